/*
 * Starts a host, joins a player, moves to x 900 and spawns each listed mod mob in a row before
 * running the meteor and dread_eclipse visual tests and advancing twenty ticks. It then calls
 * method_31472 on every entity that appeared since the snapshot, except the player, and ticks one
 * more frame. Every mob type and the spell visual must appear in the renderer's first-rendered
 * list.
 */
package com.lorririx.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The client's frames: every registered model layer is baked at start, and each mob and spell visual renders through its renderer (x 900). */
class RenderTest {

    @Test
    void framesRenderEveryMobAndSpellVisualThroughItsRenderer() {
        Host host = Host.start();
        class_3222 player = host.join();
        // Snapshot taken before anything is spawned, so the later cleanup reaches only what this
        // test added.
        Set<class_1297> before = new HashSet<>(host.overworld.entities());
        host.line("op");
        host.line("tp 900 64 0");
        host.tick(1); // a frame, so the camera is there
        List<String> mobs = List.of("astral_wisp", "comet_crab", "mage", "heretic", "magic_bear", "magic_cow", "magic_bee",
                "archheretic", "wraith", "cursed_bolt");
        // Mobs stand three blocks apart along x from 904; the tenth (i = 9) is at 931, 64, 6.
        for (int i = 0; i < mobs.size(); i++) host.spawn("arcane_spells:" + mobs.get(i), new class_2338(904 + 3 * i, 64, 6));
        StringBuilder out = new StringBuilder(host.line("/arcane visuals test meteor"));
        out.append(host.line("/arcane visuals test dread_eclipse")).append(host.line("tick 20"));
        host.overworld.entities().stream().filter(e -> !before.contains(e) && e != player).forEach(class_1297::method_31472);
        host.tick(1);

        // Any output line starting with "!" fails the test, and the whole output is the message.
        assertTrue(out.toString().lines().noneMatch(l -> l.startsWith("!")), out.toString());
        for (String type : mobs.stream().map(m -> "arcane_spells:" + m).toList()) assertRendered(host, type);
        assertRendered(host, "arcane_spells:spell_visual");
    }

    private static void assertRendered(Host host, String type) {
        // The trailing space means an entry for a longer id that merely starts with the type does
        // not count.
        assertTrue(host.client.field_1773.firstRendered().stream().anyMatch(r -> r.startsWith(type + " ")), type);
    }
}
