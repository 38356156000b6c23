/*
 * Checks world generation as a joined player meets it: the eye of the abyss naming the direction
 * and distance of the nearest cathedral, and the hooks that clear trees around the cathedral and
 * build up the ground before the astral ruins' door once chunks generate. Each test joins first.
 */
package com.lorririx.structures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/**
 * Chunks generated around the player: the seed-0 cathedrals at chunks (-37, -45), (-116, -187) and (-27, -187), astral ruins at
 * (-26, -187), far from the other areas' sites. The eye of the abyss and the carve and light hooks through them.
 */
class GenerationTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final Host host = Host.start();

    @Test
    void eyeFindsTheNearestCathedralSiteThoughNoChunkNearItIsGenerated() {
        host.join();
        assertTrue(host.line("give arcane_spells:eye_of_abyss").contains("Eye of the Abyss"));
        // 932 blocks from the start, then 49 after teleporting near the site at chunk (-116,
        // -187), whose blocks begin at x -1856, z -2992.
        assertTrue(host.line("use").contains("The cathedral lies north-west, 932 blocks away"));
        host.line("tp -1830 64 -2950");
        host.line("tick 100");
        assertTrue(host.line("use").contains("The cathedral lies north-west, 49 blocks away"));
    }

    private class_2248 block(int x, int y, int z) {
        return host.overworld.method_8320(new class_2338(x, y, z)).method_26204();
    }

    @Test
    void carveGradesTheRuinsApproachAndLightClearsTreesAroundTheCathedral() {
        host.join();
        host.line("place minecraft:oak_log -420 64 -2980");
        host.line("place minecraft:oak_log -410 64 -2975");
        // These four blocks are emptied first, so any grass or dirt found there afterwards comes
        // from the grading.
        for (String at : new String[] {"-409 63", "-409 62", "-410 63", "-410 62"}) host.line("place minecraft:air " + at + " -2991");
        host.line("tp -400 64 -2960");
        assertFalse(host.overworld.method_8320(new class_2338(-423, 64, -2985)).method_26215(), "the cathedral's piece is placed");
        // Chunk (-27, -187) covers x -432 to -417, so the log at -420 stands in the cathedral's
        // chunk, while -410 lies in the ruins' chunk.
        assertEquals(class_2246.field_10124, block(-420, 64, -2980), "cleared within 5 blocks of the cathedral");
        assertFalse(host.overworld.method_8320(new class_2338(-410, 64, -2975)).method_26215(), "farther out the log stays");
        assertEquals(class_2246.field_10219, block(-409, 63, -2991), "the row before the ruins' door is built up to 63");
        assertEquals(class_2246.field_10566, block(-409, 62, -2991));
        assertEquals(class_2246.field_10219, block(-410, 62, -2991), "the next row to 62");
        assertEquals(class_2246.field_10124, block(-410, 63, -2991));
    }
}
