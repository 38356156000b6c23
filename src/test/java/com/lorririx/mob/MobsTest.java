/*
 * Spawns the mod's mobs near a joined player and drives them with host ticks and typed lines, then
 * checks targets, health, items and positions. Each test starts a fresh Host. join snapshots the
 * overworld's entities, and clear discards every other entity except the player once the test
 * ends. The helpers spawn, at and hurt are shorthands: spawn places a mob at y 64, at teleports
 * the player with a tp line, and hurt compares method_6032 with method_6063.
 */
package com.lorririx.mob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.book.BookManager;
import com.lorririx.entity.SeatEntity;
import com.lorririx.network.AssignSlotPayload;
import com.lorririx.progress.ProgressManager;
import com.lorririx.ranks.MageRank;
import com.lorririx.registry.ModItems;

import host.Host;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's mobs, spawned, hit and used as the player does it in the start (x 500..560). */
class MobsTest {
    private Host host;
    private class_3222 player;
    /**
     * Entities present right after join. clear spares these.
     */
    private final Set<class_1297> before = new HashSet<>();

    @BeforeEach
    void join() {
        host = Host.start();
        player = host.join();
        before.addAll(host.overworld.entities());
    }

    /** Every entity the test made goes, so no mob wanders into another test. */
    @AfterEach
    void clear() {
        // Discards each entity that is neither in the snapshot nor the player.
        host.overworld.entities().stream().filter(e -> !before.contains(e) && e != player).forEach(class_1297::method_31472);
        host.tick(1);
    }

    /**
     * Unchecked cast: T comes from the caller's declared type, so a mismatch only fails where the
     * result is used.
     */
    @SuppressWarnings("unchecked")
    private <T extends class_1297> T spawn(String type, int x, int z) {
        return (T) host.spawn(type, new class_2338(x, 64, z));
    }

    private void at(int x, int z) {
        host.line("tp " + x + " 64 " + z);
    }

    /**
     * True once method_6032 is below method_6063, however small the drop.
     */
    private boolean hurt(class_1309 e) {
        return e.method_6032() < e.method_6063();
    }

    @Test
    void mageCastsAtAZombieButLeavesPlayersAlone() {
        // The player stands 40 blocks off on both axes, away from the fight.
        at(540, 40);
        class_1308 mage = spawn("arcane_spells:mage", 500, 0);
        class_1309 zombie = spawn("zombie", 508, 0);
        // Ticks until the zombie is hurt, at most 400 times, so the test moves on as soon as a
        // spell lands.
        for (int i = 0; i < 400 && !hurt(zombie); i++) host.tick(1);
        assertEquals(zombie, mage.method_5968());
        assertTrue(hurt(zombie), "a spell hit the zombie");
        assertFalse(hurt(player));
    }

    @Test
    void hereticHuntsMagesAndRetaliatesAgainstThePlayer() {
        at(500, 0);
        class_1308 heretic = spawn("arcane_spells:heretic", 504, 0);
        // A second heretic stands 8 blocks from a mage at z 80, far from the player.
        class_1308 hunter = spawn("arcane_spells:heretic", 530, 80);
        class_1308 mage = spawn("arcane_spells:mage", 538, 80);
        host.tick(40);
        // Forty ticks next to the player without a hit leave the near heretic without a target.
        assertNull(heretic.method_5968(), "no player is hunted unprovoked");
        assertEquals(mage, hunter.method_5968());
        // The player attacks the heretic by its id, and 100 ticks give it time to strike back.
        host.line("attack " + heretic.method_5628());
        host.tick(100);
        assertEquals(player, heretic.method_5968());
        assertTrue(hurt(player));
    }

    @Test
    void bearRetaliatesOnlyWhenHit() {
        at(500, 0);
        class_1308 bear = spawn("arcane_spells:magic_bear", 503, 0);
        assertEquals(40, bear.method_6063());
        // Sixty ticks beside the player without a hit leave the bear without a target.
        host.tick(60);
        assertNull(bear.method_5968());
        bear.method_5859(503.5, 64, 0.5); // back within reach after its wandering
        // The reply reports health, and 39.0/40.0 means the player's hit did 1.
        assertTrue(host.line("attack " + bear.method_5628()).contains("health 39.0/40.0"));
        host.tick(30);
        assertEquals(player, bear.method_5968());
        // 13 is 20 minus one swipe of 7.
        assertEquals(13, player.method_6032(), "one 7-damage swipe");
    }

    @Test
    void magicCowGivesMagicMilkAndBreedsMagicCalves() {
        at(500, 0);
        class_1308 cow = spawn("arcane_spells:magic_cow", 502, 0);
        class_1308 other = spawn("arcane_spells:magic_cow", 504, 2);
        host.line("give bucket");
        // A bucket used on the cow becomes MAGIC_MILK_BUCKET in the main hand.
        host.line("useon " + cow.method_5628());
        assertTrue(player.method_6047().method_31574(ModItems.MAGIC_MILK_BUCKET));
        // Two wheat, one fed to each cow in turn.
        host.line("give wheat 2");
        host.line("useon " + cow.method_5628());
        host.line("useon " + other.method_5628());
        host.tick(100);
        // Counts magic cows within 16 blocks of the first cow that pass method_6109. Exactly one
        // calf is expected.
        List<MagicCowEntity> calves = host.overworld.method_8390(MagicCowEntity.class, new class_238(cow.method_24515()).method_1014(16),
                class_1309::method_6109);
        assertEquals(1, calves.size());
        host.line("give bucket");
        host.line("useon " + calves.getFirst().method_5628());
        assertTrue(player.method_6047().method_31574(class_1802.field_8550), "a calf gives no milk");
    }

    @Test
    void beeFliesStingsAndFillsAHiveThatABottleEmptiesAtLevelFive() {
        at(500, 0);
        // The near hive is a few blocks from the bee's spawn. The far one is 32 blocks off on x.
        host.line("place arcane_spells:magic_hive 510 64 3");
        host.line("place arcane_spells:magic_hive 540 64 3");
        class_1308 bee = spawn("arcane_spells:magic_bee", 508, 0);
        // Random tick speed is 4096 for 40 ticks and is reset to 3 in finally, whatever happens
        // while ticking.
        host.overworld.randomTickSpeed = 4096;
        try {
            host.tick(40);
        } finally {
            host.overworld.randomTickSpeed = 3;
        }
        assertTrue(host.line("look 510 64 3").contains("honey_level=5"));
        assertTrue(host.line("look 540 64 3").contains("honey_level=0"), "no bee within 14 blocks");
        host.line("give glass_bottle");
        // Using a bottle on the empty far hive leaves the glass bottle in hand.
        host.line("useon 540 64 3");
        assertTrue(player.method_6047().method_31574(class_1802.field_8469), "not full yet");
        // The full hive drops to honey level 0, and a MAGIC_HONEY_BOTTLE appears somewhere in the
        // inventory.
        assertTrue(host.line("useon 510 64 3").contains("honey_level=0"));
        assertTrue(player.method_31548().method_55753(s -> s.method_31574(ModItems.MAGIC_HONEY_BOTTLE)));
        // Waits up to 800 ticks for the bee to rise above 64.5, half a block over its spawn
        // height.
        for (int i = 0; i < 800 && bee.method_23318() < 64.5; i++) host.tick(1);
        assertTrue(bee.method_23318() > 64.5, "the bee flies");
        // Puts the player 2 blocks from the bee so the attack reaches it, then allows 60 ticks for
        // the sting.
        player.method_5859(bee.method_23317(), 64, bee.method_23321() + 2);
        host.line("attack " + bee.method_5628());
        host.tick(60);
        assertTrue(hurt(player), "it stings back");
    }

    @Test
    void wispDriftsOneToTwoBlocksAboveTheGround() {
        at(540, 40);
        class_1308 wisp = spawn("arcane_spells:astral_wisp", 515, 0);
        class_243 start = wisp.method_19538();
        // First waits, up to 200 ticks, for the wisp to rise above 64.5.
        for (int i = 0; i < 200 && wisp.method_23318() < 64.5; i++) host.tick(1);
        // high starts at 0 and low at 99, so the first sample replaces both.
        double high = 0, low = 99;
        // Samples the height 20 times, every 20 ticks, for 400 ticks in all.
        for (int i = 0; i < 20; i++) {
            host.tick(20);
            high = Math.max(high, wisp.method_23318());
            low = Math.min(low, wisp.method_23318());
        }
        assertTrue(wisp.method_19538().method_1022(start) > 1, "it drifted");
        // Every sample lies between 64.4 and 66.6, one to two blocks over y 64 with a small
        // margin.
        assertTrue(low > 64.4 && high < 66.6, low + ".." + high);
    }

    @Test
    void cometCrabGuardsLungesAndRecovers() {
        at(550, 0);
        CometCrabEntity crab = spawn("arcane_spells:comet_crab", 550, 6);
        Set<Byte> phases = new HashSet<>();
        // Waits up to 200 ticks for the crab, 6 blocks from the player, to enter GUARD.
        for (int i = 0; i < 200 && crab.phase() != CometCrabEntity.GUARD; i++) host.tick(1);
        assertEquals(player, crab.method_5968());
        host.line("attack " + crab.method_5628());
        // From 20, a hit of 1 cut to 28 % leaves 19.72. The 1e-4 tolerance absorbs float error.
        assertEquals(20 - 0.28F, crab.method_6032(), 1e-4, "a frontal hit on the guard does 28 %");
        // Records the crab's phase each tick until the player is hurt or 300 ticks pass.
        for (int i = 0; i < 300 && !hurt(player); i++) {
            host.tick(1);
            phases.add(crab.phase());
        }
        assertTrue(phases.containsAll(Set.of(CometCrabEntity.LUNGE, CometCrabEntity.RECOVER)), phases.toString());
        assertTrue(hurt(player), "a lunge hits");
    }

    @Test
    void wraithFightsForItsSummonerAndVanishesWithoutOne() {
        at(520, 20);
        host.line("op");
        host.give("arcane_spells:ability_book", 1);
        BookManager.set(player, BookManager.get(player).withRank(MageRank.MASTER.ordinal()));
        host.line("/spells learn wraith_summon");
        ClientPlayNetworking.send(new AssignSlotPayload(0, "arcane_spells:wraith_summon"));
        host.line("/mana set 500");
        // Casting slot 1 leaves exactly one wraith within 4 blocks of the player.
        host.line("key cast_slot_1");
        List<WraithEntity> wraiths = host.overworld.method_8390(WraithEntity.class, new class_238(player.method_24515()).method_1014(4), e -> true);
        assertEquals(1, wraiths.size());
        class_1309 zombie = spawn("zombie", 524, 24);
        // The player hits a zombie 4 blocks away on both axes, and the wraith then targets it.
        host.line("attack " + zombie.method_5628());
        host.tick(60);
        assertEquals(zombie, wraiths.getFirst().method_5968());
        // Below 19 means more than the player's single hit of 1 landed.
        assertTrue(zombie.method_6032() < 19, "the wraith struck too");

        WraithEntity stray = spawn("arcane_spells:wraith", 530, 0);
        host.tick(20);
        // A wraith spawned directly has no summoner and is removed within 20 ticks.
        assertTrue(stray.method_31481(), "no summoner, no wraith");
    }

    @Test
    void cursedBoltHomesInPassesHereticsAndCannotBeSwatted() {
        class_1308 zombie = spawn("zombie", 533, 17);
        class_1308 heretic = spawn("arcane_spells:heretic", 530, 4);
        zombie.method_5977(true);
        heretic.method_5977(true);
        // The bolt starts at z 0.5 and moves +z at 0.45 per tick straight through the heretic at z
        // 4, aimed at the zombie at (533, 17), with 8 as its last argument.
        CursedBoltEntity bolt = new CursedBoltEntity(host.overworld, player, new class_243(530.5, 65, 0.5), new class_243(0, 0, 0.45), zombie, 8);
        host.overworld.method_8649(bolt);
        // method_5643 for 5 returns false on the bolt.
        assertFalse(bolt.method_5643(host.overworld.method_48963().method_48831(), 5));
        host.tick(30);
        assertTrue(bolt.method_31481());
        // 12 is 20 minus the bolt's 8, so it turned off its straight path onto the zombie.
        assertEquals(12, zombie.method_6032(), "it turned onto the zombie");
        assertFalse(hurt(heretic));
    }

    @Test
    void modMobsStepOutOfWallsWhereVanillaOnesSuffocate() {
        // Two-high stone columns at x 505 and x 508, exactly where the bear and the zombie spawn.
        host.line("place stone 505 64 10");
        host.line("place stone 505 65 10");
        host.line("place stone 508 64 10");
        host.line("place stone 508 65 10");
        class_1308 bear = spawn("arcane_spells:magic_bear", 505, 10);
        class_1308 zombie = spawn("zombie", 508, 10);
        host.tick(3);
        assertFalse(hurt(bear));
        // The bear is no longer in the block it spawned in. The zombie stays put and is hurt.
        assertFalse(bear.method_24515().equals(new class_2338(505, 64, 10)));
        assertTrue(hurt(zombie));
    }

    @Test
    void throneSeatsAnArchhereticSlayerUntilHeStandsUp() {
        at(512, 2);
        host.line("place arcane_spells:archheretic_throne 512 64 0");
        // With no kills, using the throne replies with a refusal.
        assertTrue(host.line("useon 512 64 0").contains("Defeat the Archheretic first"));
        // A single archheretic_kills count unlocks it.
        ProgressManager.set(player, ProgressManager.get(player).withCounter("archheretic_kills", 1));
        host.line("useon 512 64 0");
        assertTrue(player.method_5854() instanceof SeatEntity);
        class_1297 seat = player.method_5854();
        host.tick(5);
        assertFalse(seat.method_31481());
        player.method_5848();
        // After method_5848 and one tick, the empty seat is removed.
        host.tick(1);
        assertTrue(seat.method_31481(), "an empty seat goes");
    }
}
