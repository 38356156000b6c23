/*
 * Checks spawn lists and placement rules, each test on a freshly started host with nothing shared
 * between tests. The first test reads biome spawn lists and probes class_1317.method_20638 for six
 * mod mobs at a ground spot and an air spot. The second records a village start in the world, then
 * steps time in 1200-tick checks and counts heretics around its temple. The third samples the
 * comet crab's rule many times to measure its roll, then tests the cap with two crabs nearby.
 */
package com.lorririx.mob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.registry.ModBiomes;
import com.lorririx.registry.ModMobs;

import host.Host;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_238;
import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_3784;
import net.minecraft.class_3790;
import net.minecraft.class_7045;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

/** Where the mod's mobs may spawn: the spawn rules, the mage's biome spawn and the crab's own rule. */
class SpawnsTest {

    @Test
    void theMageJoinsEveryOverworldBiomeAndEveryModMobSpawnsOnlyOnGround() {
        Host host = Host.start();
        class_3218 world = host.overworld;
        class_2378<class_1959> biomes = host.server.method_30611().method_30530(class_7924.field_41236);
        // A spawn entry with weight 2 and group size 1 to 2. Equality lets contains find it in
        // each list.
        class_1959.SpawnEntry mage = new class_1959.SpawnEntry(ModMobs.MAGE, 2, 1, 2);
        world.method_14178().method_12129().getBiomeSource().method_28443().forEach(biome ->
                assertTrue(biome.comp_349().spawns(class_1311.field_6294).contains(mage), biome.toString()));
        // class_1972.field_9451 lists the mage and nothing else in this category.
        assertEquals(List.of(mage), biomes.method_10223(net.minecraft.class_1972.field_9451.method_29177()).spawns(class_1311.field_6294));
        assertEquals(4, biomes.method_10223(ModBiomes.MAGIC_FOREST.method_29177()).spawns(class_1311.field_6294).size(), "cow, bear, bee and mage");
        assertFalse(biomes.method_10223(com.lorririx.LorriRix.id("astral_realm")).spawns(class_1311.field_6294).contains(mage));

        // Same column, 16 blocks apart: y 64 is ground and y 80 is air.
        class_2338 ground = new class_2338(520, 64, 60), air = new class_2338(520, 80, 60);
        // COMET_CRAB is left out because its rule rolls. The third test covers it.
        for (class_1299<?> type : List.of(ModMobs.ASTRAL_WISP, ModMobs.MAGIC_BEAR, ModMobs.MAGIC_COW, ModMobs.MAGIC_BEE, ModMobs.MAGE, ModMobs.HERETIC)) {
            assertTrue(class_1317.method_20638(type, world, class_3730.field_16459, ground, world.method_8409()), type.toString());
            assertFalse(class_1317.method_20638(type, world, class_3730.field_16459, air, world.method_8409()), type.toString());
        }
    }

    @Test
    void hereticsGatherAroundAVillageTempleAndThenLetItRest() {
        Host host = Host.start();
        class_3218 world = host.overworld;
        host.join();
        host.line("tp 530 64 400");
        // a plains village made in the stand-in, its temple recorded in the world as world generation records a start
        class_2960 id = class_2960.method_60655("minecraft", "village_plains");
        class_2960 temple = class_2960.method_60655("minecraft", "village/plains/houses/plains_temple_3");
        class_2378<class_3195> structures = host.server.method_30611().method_30530(class_7924.field_41246);
        // Registers village_plains as a single-piece structure on the temple when the registry
        // lacks it. Otherwise it reuses the registered one.
        class_3195 village = structures.method_10250(id) ? structures.method_10223(id)
                : class_2378.method_10230(structures, id, new class_3195.Single(temple, 0, 1, 80));
        class_7045.field_37045.add(id);
        // Records a start in chunk (33, 25) with one 9x9x9 piece at (536, 64, 406). Its middle,
        // near (540.5, 68, 410.5), is the point the searches and distances below use.
        world.method_27056().add(new class_3449(village, new class_1923(33, 25), List.of(new class_3790(host.server.method_27727(),
                new class_3784(temple), new class_2338(536, 64, 406), class_2470.field_11467, new class_2338(9, 9, 9)))));
        List<HereticEntity> heretics = List.of();
        // Up to 25 checks, each ticking to the next multiple of 1200 in world time. At time 1500
        // that is 900 ticks, to 2400.
        for (int check = 0; check < 25 && heretics.isEmpty(); check++) {
            host.tick(1200 - (int) (world.method_8510() % 1200));
            heretics = world.method_8390(HereticEntity.class, new class_238(new class_2338(540, 68, 410)).method_1014(110), e -> true);
        }
        assertTrue(heretics.size() == 2 || heretics.size() == 3, heretics.toString());
        for (HereticEntity heretic : heretics) {
            double distance = Math.hypot(heretic.method_23317() - 540.5, heretic.method_23321() - 410.5);
            // The bounds 38 and 102 leave a margin around the 40..100 ring.
            assertTrue(distance > 38 && distance < 102, "40 to 100 blocks from the temple: " + distance);
            assertTrue(heretic.method_5739(host.player) > 24);
            // Discards each heretic so that any later heretic in the box would be a new one.
            heretic.method_31472();
        }
        // Three more periods, 3600 ticks in all, must bring no new heretics into the 110-block
        // box.
        host.tick(1200 * 3);
        assertTrue(world.method_8390(HereticEntity.class, new class_238(new class_2338(540, 68, 410)).method_1014(110), e -> true).isEmpty(),
                "the temple rests 12000 ticks");
    }

    @Test
    void cometCrabsSpawnNaturallyOneTimeInFourAndAtMostTwoToABox() {
        Host host = Host.start();
        class_3218 world = host.overworld;
        class_2338 ground = new class_2338(540, 64, 60);
        int allowed = 0;
        // 400 natural rolls at one ground spot. One in four gives about 100, and 60..140 allows
        // for the spread.
        for (int i = 0; i < 400; i++) {
            if (class_1317.method_20638(ModMobs.COMET_CRAB, world, class_3730.field_16459, ground, world.method_8409())) allowed++;
        }
        assertTrue(allowed > 60 && allowed < 140, allowed + " of 400");
        // With class_3730.field_16469 the rule passes without the roll.
        assertTrue(class_1317.method_20638(ModMobs.COMET_CRAB, world, class_3730.field_16469, ground, world.method_8409()), "a spawner needs no roll");
        // Each crab is about 11.2 blocks from the probe, offset 5 on x and 10 on z.
        List<class_1297> crabs = List.of(host.spawn("arcane_spells:comet_crab", new class_2338(545, 64, 70)),
                host.spawn("arcane_spells:comet_crab", new class_2338(535, 64, 50)));
        for (int i = 0; i < 40; i++) {
            // With two crabs nearby, all 40 rolls fail, so the cap holds whatever the roll gives.
            assertFalse(class_1317.method_20638(ModMobs.COMET_CRAB, world, class_3730.field_16459, ground, world.method_8409()));
        }
        crabs.forEach(class_1297::method_31472);
    }
}
