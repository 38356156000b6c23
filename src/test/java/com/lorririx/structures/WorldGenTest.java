/*
 * Calls the mod's world-generation checks directly on hand-built structure starts, flat terrain
 * and proto chunks, then checks registry contents. It covers the seeded magic zones and the biomes
 * they replace, the height fitting and entrance grading of the astral ruins, the site tests for
 * the mage hut and the cathedral, tree clearing, the village temple loot pool and the block items.
 * site makes a one-piece start, ground makes the terrain, biome looks up registry entries, and
 * chunkWith puts a registered start into a proto chunk inside a radius-1 region that the
 * carve-step hooks receive.
 */
package com.lorririx.structures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.LorriRix;
import com.lorririx.registry.ModBiomes;
import com.lorririx.registry.ModItems;

import com.mojang.datafixers.util.Pair;
import host.Host;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_141;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2839;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_3784;
import net.minecraft.class_3790;
import net.minecraft.class_39;
import net.minecraft.class_4766;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5662;
import net.minecraft.class_6544;
import net.minecraft.class_6643;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_77;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9761;
import net.minecraft.class_9762;
import org.junit.jupiter.api.Test;

/** World generation the mod's own code answers and the decorative blocks, on sites made in the stand-in (x 600..700). */
class WorldGenTest {
    /**
     * JUnit makes a new instance for each test method, so world and noise always come from that
     * test's own host.
     */
    private final Host host = Host.start();
    private final class_3218 world = host.overworld;
    private final class_7138 noise = world.method_14178().method_41248();

    /** A one-piece start of the mod's structure with its piece's corner at (x, y, z). */
    private class_3449 site(String structure, int x, int y, int z) {
        // The start's chunk comes from the corner by a 4-bit shift: (600, 40) gives chunk (37, 2).
        // The start holds no structure; chunkWith rebuilds it with the registered one.
        return new class_3449(null, new class_1923(x >> 4, z >> 4), List.of(new class_3790(host.server.method_27727(),
                new class_3784(LorriRix.id(structure)), new class_2338(x, y, z), class_2470.field_11467, new class_2338(19, 12, 19))));
    }

    /** Terrain made in the stand-in: stone up to 63 (surface 64), up to {@code hill} - 1 where z < 0. */
    private class_2794 ground(int hill) {
        // Terrain depends only on position: ground(67) is stone up to y 66 where z < 0 and up to
        // 63 elsewhere.
        return new class_2794(world.method_14178().method_12129().getBiomeSource(), (x, y, z) -> y < (z < 0 ? hill : 64)
                ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564());
    }

    private class_6880<class_1959> biome(class_5321<class_1959> key) {
        class_2378<class_1959> biomes = host.server.method_30611().method_30530(class_7924.field_41236);
        // The biome is looked up by the key's id in the server's registry.
        return biomes.method_47983(biomes.method_10223(key.method_29177()));
    }

    private static List<Boolean> zones() {
        List<Boolean> zones = new java.util.ArrayList<>();
        // 625 samples, every 64 blocks from x 0 to 39936, along z 600.
        for (int x = 0; x < 40000; x += 64) zones.add(ModBiomes.isMagicAt(x, 600));
        return zones;
    }

    @Test
    void magicZonesFollowTheOverworldSeedAndReplaceGentleBiomesOnly() {
        List<Boolean> zones = zones();
        long magic = zones.stream().filter(m -> m).count();
        // Some of the 625 samples are magic, but fewer than a third.
        assertTrue(magic > 0 && magic < zones.size() / 3, magic + " of " + zones.size());
        // A different seed must move the zones, and firing the world-load event must bring back
        // the overworld's seed and with it the first list.
        ModBiomes.setSeed(1);
        assertNotEquals(zones, zones());
        ServerWorldEvents.LOAD.invoker().onWorldLoad(host.server, world);
        assertEquals(zones, zones(), "the overworld's seed sets the zones again");
        // Three of these biomes are replaced and two are not.
        assertTrue(ModBiomes.replaces(biome(class_1972.field_9451)));
        assertTrue(ModBiomes.replaces(biome(class_1972.field_9475)), "#is_forest");
        assertTrue(ModBiomes.replaces(biome(class_1972.field_9420)), "#is_taiga");
        assertFalse(ModBiomes.replaces(biome(class_1972.field_9423)));
        assertFalse(ModBiomes.replaces(biome(class_1972.field_9424)));
    }

    @Test
    void astralRuinsSettleOntoALevelApproachOrAreRefused() {
        class_3449 ruins = site("astral_ruins", 600, 63, 40);
        // Over flat ground with its surface at 64, the start at y 63 is accepted and moved down 2,
        // to 61.
        assertTrue(AstralRuinsPlacement.align(ruins, ground(64), noise, world));
        assertEquals(61, ((class_3790) ruins.method_14963().getFirst()).method_16648().method_10264(), "shifted down 2");
        // Seven blocks higher, at 70, the start is refused.
        assertFalse(AstralRuinsPlacement.align(site("astral_ruins", 600, 70, 40), ground(64), noise, world), "too far above");
        assertFalse(AstralRuinsPlacement.align(site("astral_ruins", 600, 61, 0), ground(67), noise, world), "the ground falls away under the floor");
    }

    @Test
    void mageHutNeedsAWalkablePathAndTheCathedralADryDarkForest() {
        // Over the same ground the hut has a walkable approach at y 56 but not at 60.
        assertTrue(MageHutPlacement.hasWalkableApproach(site("mage_hut", 620, 56, 40), ground(64), noise, world));
        assertFalse(MageHutPlacement.hasWalkableApproach(site("mage_hut", 620, 60, 40), ground(64), noise, world));
        // Both generators share the terrain of ground(64) and differ only in the single biome that
        // every parameter range from -1 to 1 maps to.
        class_6544.class_6546 any = class_6544.class_6546.method_38121(-1, 1);
        class_6544.class_4762 everywhere = new class_6544.class_4762(any, any, any, any, any, any, 0L);
        class_2794 darkForest = new class_2794(new class_4766(List.of(Pair.of(everywhere, biome(class_1972.field_9475)))), ground(64)::terrainAt);
        class_2794 plains = new class_2794(new class_4766(List.of(Pair.of(everywhere, biome(class_1972.field_9451)))), ground(64)::terrainAt);
        class_3449 cathedral = site("abyss_cathedral", 640, 64, 40);
        assertTrue(CathedralPlacement.isSuitable(cathedral, darkForest, darkForest.getBiomeSource(), noise, world));
        assertFalse(CathedralPlacement.isSuitable(cathedral, plains, plains.getBiomeSource(), noise, world));
    }

    /** A proto chunk at the carve step holding the start of the structure (registered from its data file) and a ground layer. */
    private class_9762<class_9761> chunkWith(class_2960 structure, class_3449 start, class_2839 chunk, class_2680 ground) {
        // The structure is fetched from the server registry by id, so the start put in the chunk
        // names the registered structure, not the empty one that site builds.
        class_3195 registered = host.server.method_30611().method_30530(class_7924.field_41246).method_10223(structure);
        class_1923 pos = chunk.method_12004();
        chunk.setStructureStart(registered, new class_3449(registered, pos, start.method_14963()));
        // The chunk gets both a start and a reference at its own chunk position.
        chunk.addStructureReference(registered, pos.method_8324());
        // Lays the ground block across the whole chunk at y 63.
        for (class_2338 p : class_2338.method_10097(new class_2338(pos.method_8326(), 63, pos.method_8328()), new class_2338(pos.method_8327(), 63, pos.method_8329()))) {
            chunk.method_12010(p, ground, false);
        }
        // A region of radius 1 around the chunk: the given chunk sits at its centre, and any other
        // position gets a new proto chunk at the carve step.
        return new class_9762<>(pos.field_9181, pos.field_9180, 1, (x, z) -> new class_9761(x == pos.field_9181 && z == pos.field_9180 ? chunk
                : new class_2839(new class_1923(x, z), world, class_2806.CARVERS)));
    }

    @Test
    void astralRuinsEntranceIsGradedAndShieldedFromCaves() {
        // Chunk (41, 2) spans x 656 to 671 and z 32 to 47, so the ruins' corner at (656, 36) falls
        // inside it.
        class_2839 chunk = new class_2839(new class_1923(41, 2), world, class_2806.CARVERS);
        class_9762<class_9761> chunks = chunkWith(AstralRuinsPlacement.ID, site("astral_ruins", 656, 64, 36), chunk, class_2246.field_10219.method_9564());
        AstralRuinsPlacement.protectEntrance(host.server.method_30611(), chunk, chunks);
        // In the strip before the door at x 664, the ground at z 35 is built up to grass at 66
        // over dirt, and at z 33 to grass at 64 with air above, so it steps down from z 35 to z
        // 33.
        assertEquals(class_2246.field_10219, chunk.method_8320(new class_2338(664, 66, 35)).method_26204(), "graded up to the door");
        assertEquals(class_2246.field_10566, chunk.method_8320(new class_2338(664, 65, 35)).method_26204());
        assertEquals(class_2246.field_10219, chunk.method_8320(new class_2338(664, 64, 33)).method_26204());
        assertTrue(chunk.method_8320(new class_2338(664, 65, 33)).method_26215());
        assertTrue(chunk.method_8320(new class_2338(660, 64, 35)).method_26215(), "only the strip before the door");
        // The mask uses chunk-local coordinates, so local (4, 0) is world (660, 32); it covers
        // (660, 57, 32) and (670, 68, 38) but not x 659, y 56 or y 69.
        class_6643 mask = chunk.method_28510(class_2893.class_2894.field_13169);
        assertTrue(mask.get(4, 57, 0) && mask.get(14, 68, 6));
        assertFalse(mask.get(4, 69, 0) || mask.get(3, 60, 0) || mask.get(4, 56, 0));
    }

    @Test
    void treesAroundACathedralAreCleared() {
        // Chunk (43, 2) starts at x 688, and the cathedral's corner is at x 694.
        class_2839 chunk = new class_2839(new class_1923(43, 2), world, class_2806.field_12805);
        class_9762<class_9761> chunks = chunkWith(CathedralPlacement.ID, site("abyss_cathedral", 694, 64, 40), chunk, class_2246.field_10340.method_9564());
        class_2680 log = class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "oak_log")).method_9564();
        class_2680 leaves = class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "oak_leaves")).method_9564();
        for (int y = 64; y < 68; y++) chunk.method_12010(new class_2338(690, y, 36), y < 67 ? log : leaves, false);
        chunk.method_12010(new class_2338(691, 64, 36), class_2246.field_10340.method_9564(), false);
        chunk.method_12010(new class_2338(688, 64, 36), log, false);
        CathedralPlacement.clearTrees(host.server.method_30611(), chunk, chunks);
        // The column at 690 is 4 blocks out of the piece, and all of it is cleared, leaves
        // included, while the stone at 691 stays.
        for (int y = 64; y < 68; y++) assertTrue(chunk.method_8320(new class_2338(690, y, 36)).method_26215(), "cleared at " + y);
        assertFalse(chunk.method_8320(new class_2338(691, 64, 36)).method_26215(), "stone stays");
        // At 688, 694 - 688 = 6 blocks out, the log is beyond the clearing.
        assertEquals(log, chunk.method_8320(new class_2338(688, 64, 36)), "6 blocks out of the piece");
    }

    @Test
    void villageTempleLootHoldsTheModsPool() {
        class_52 table = host.server.lootTable(class_39.field_17109);
        // Only the last pool is read, and each entry is cast to class_77 to reach its item, weight
        // and functions.
        List<class_77> entries = table.pools().getLast().entries().stream().map(class_77.class::cast).toList();
        assertEquals(List.of(ModItems.ARCANE_CLOTH, class_1802.field_27063, ModItems.MANA_CRYSTAL, ModItems.CELESTIAL_THREAD),
                entries.stream().map(class_77::item).toList());
        // The weights total 96, so each pick chooses the first entry 40 times in 96.
        assertEquals(List.of(40, 30, 20, 6), entries.stream().map(class_77::weight).toList());
        assertEquals(new class_5662(1, 2), ((class_141) entries.get(2).functions().getFirst()).count());
    }

    @Test
    void everyModBlockButThePortalHasItsItemAndDecorativeOnesPlace() {
        host.join();
        for (class_2960 id : class_7923.field_41175.method_10235()) {
            // For each block in the mod's namespace, the item registry must hold the same id
            // exactly when the block is not astral_portal.
            if (id.method_12836().equals("arcane_spells")) assertEquals(!id.method_12832().equals("astral_portal"), class_7923.field_41178.method_10250(id), id.toString());
        }
        host.line("place arcane_spells:heretic_brick_stairs 600 64 80");
        host.line("place arcane_spells:glowing_altar 601 64 80");
        assertTrue(host.line("look 600 64 80").contains("arcane_spells:heretic_brick_stairs"));
        assertEquals(15, world.method_8320(new class_2338(601, 64, 80)).method_26213());
    }
}
