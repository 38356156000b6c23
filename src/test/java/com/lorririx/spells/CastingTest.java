/*
 * Drives the spells end to end through a started host: each test builds a caster with a rank and
 * bound spells, presses cast keys, then checks the chat text, the mana taken, cooldowns, the HUD
 * drawing or the effect on the world. caster must run first, since it creates the host and player
 * that send, press and zombie use. press leaves the mana difference in the shared field spent,
 * which the assertions read right after it. Keys are numbered from 1 and slots from 0, so key 1
 * casts slot 0. Each test puts its caster at its own x, from 200 to 260.
 */
package com.lorririx.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.LorriRix;
import com.lorririx.book.BookManager;
import com.lorririx.client.ClientCooldowns;
import com.lorririx.mana.ManaManager;
import com.lorririx.network.AssignSlotPayload;
import com.lorririx.network.BuyUpgradePayload;
import com.lorririx.network.PromoteRankPayload;
import com.lorririx.network.TrainAbilityPayload;
import com.lorririx.ranks.MageRank;

import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

/** Casting from the cast keys (the spell families too), each as the player does it in the start. */
class CastingTest {
    private Host host;
    private class_3222 player;
    /**
     * Mana lost by the last press, written only by press and read right after it.
     */
    private int spent;

    /** A fresh op player at (x, 64, 0.5) facing +z with the book, the spells learned and bound to slots 1.. as the book binds them. */
    private void caster(int x, MageRank rank, String... spells) {
        host = Host.start();
        player = host.join();
        host.line("op");
        host.line("/arcane cooldowns reset"); // they are kept per player id, which is the same on every join
        player.method_5859(x + 0.5, 64, 0.5);
        host.give("arcane_spells:ability_book", 1);
        // The rank goes into the book data as the enum's ordinal, so the order of the MageRank
        // constants decides the stored rank number.
        BookManager.set(player, BookManager.get(player).withRank(rank.ordinal()));
        for (int i = 0; i < spells.length; i++) {
            host.line("/spells learn " + spells[i]);
            // Spell i is bound to slot i through the same payload the book sends, so key i + 1
            // casts it.
            send(new AssignSlotPayload(i, "arcane_spells:" + spells[i]));
        }
    }

    private void send(class_8710 payload) {
        // Every payload goes out through the client networking API and is followed by host.flush,
        // which is why tests call send rather than sending directly.
        ClientPlayNetworking.send(payload);
        host.flush();
    }

    /** Presses a cast key on a tick without mana regeneration, so `spent` is the cast's own price. */
    private String press(int slot) {
        // When the server's counter plus one is divisible by 40 (79 gives 80), one extra tick runs
        // first; the counter then reads 80, and 81 is not divisible, so the press falls off that
        // tick.
        if ((host.server.method_3780() + 1) % 40 == 0) host.tick(1);
        int before = ManaManager.get(player).current();
        String out = host.line("key cast_slot_" + slot);
        // Before minus after: a 24-mana cast with no regeneration gives 24, and a refused cast
        // gives 0.
        spent = before - ManaManager.get(player).current();
        return out;
    }

    private class_1309 zombie(int x, int z) {
        return (class_1309) host.spawn("zombie", new class_2338(x, 64, z));
    }

    @Test
    void refusalsGiveTheirMessageAndChargeNothing() {
        caster(200, MageRank.NOVICE);
        // With no spells bound, slot 0 is empty.
        assertTrue(press(1).contains("This slot is empty"));
        // a slot still naming a spell the player no longer knows (the book itself refuses to bind one)
        BookManager.set(player, BookManager.get(player).withSlot(0, LorriRix.id("fireball")));
        assertTrue(press(1).contains("You don't know this spell"));
        host.line("/spells learn fireball");
        host.line("/spells learn spark");
        // Both spells are now known, but the caster is still Novice and fireball wants Amateur.
        assertTrue(press(1).contains("Needs rank Amateur"));
        assertEquals(0, spent);
        // The promotion has to reach Amateur, or the mana check below is never reached.
        send(new PromoteRankPayload());
        host.line("/mana set 23");
        // 23 is one short of fireball's 24.
        assertTrue(press(1).contains("Not enough mana (24 needed)"));
        assertEquals(0, spent);
        host.line("/mana set 108");
        press(1);
        assertEquals(24, spent);
        // An immediate second press meets the cooldown; the text may read 3.0 or 2.9 seconds.
        assertTrue(press(1).matches("(?s).*On cooldown: (3.0|2.9) s.*"));
        assertEquals(0, spent);
    }

    @Test
    void fireballHurtsAZombieAhead() {
        caster(205, MageRank.AMATEUR, "fireball");
        class_1309 zombie = zombie(205, 6);
        press(1);
        assertTrue(zombie.method_6032() < 20, "health " + zombie.method_6032());
    }

    @Test
    void castChargesManaAndTheCooldownReachesTheHud() {
        caster(210, MageRank.NOVICE, "spark");
        press(1);
        assertEquals(6, spent);
        // This 14 is the same gap that tenCastsRaiseMastery waits between casts.
        assertEquals(14, SpellCooldowns.remaining(player, LorriRix.id("spark")));
        assertTrue(ClientCooldowns.remainingMs("arcane_spells:spark") > 0);
        assertTrue(host.draw().matches("(?s).*\"0\\.[1-7]\".*"), "the slot shows the seconds left");
    }

    @Test
    void healingRestoresHealthAndRefusesAtFull() {
        caster(215, MageRank.NOVICE, "healing");
        assertTrue(press(1).contains("Your health is already full"));
        assertEquals(0, spent);
        player.method_6033(10);
        press(1);
        // From 10 health the cast restores 4 and costs 25 mana.
        assertEquals(14, player.method_6032());
        assertEquals(25, spent);
    }

    @Test
    void shieldGivesItsEffectsAndTheTimer() {
        caster(220, MageRank.AMATEUR, "shield");
        press(1);
        assertTrue(player.method_6059(class_1294.field_5907));
        assertTrue(host.draw().contains("\"6.0s\""), "the HUD shows the shield's time left");
    }

    @Test
    void teleportMovesAheadAndRefusesWhenBlocked() {
        caster(225, MageRank.YOUNG_MAGE, "teleport");
        press(1);
        // The cast starts at z 0.5 and lands 8 blocks ahead, at 8.5.
        assertEquals(8.5, player.method_23321(), 1e-6);
        host.tick(100);
        // Stone at feet and head height at z 9, right in front of the caster at 8.5, blocks the
        // way, so the position must not change and no mana is taken.
        host.place("stone", new class_2338(225, 64, 9));
        host.place("stone", new class_2338(225, 65, 9));
        assertTrue(press(1).contains("The way is blocked"));
        assertEquals(0, spent);
        assertEquals(8.5, player.method_23321(), 1e-6);
    }

    @Test
    void flightLetsTheCasterFlyThenWarnsAndEnds() {
        caster(230, MageRank.MASTER, "flight");
        press(1);
        assertTrue(player.method_31549().field_7478);
        // The warning comes within 340 ticks of the cast and the end within 400 (340 + 60).
        assertTrue(host.line("tick 340").contains("Your flight is ending!"));
        assertTrue(host.line("tick 60").contains("Your flight has ended"));
        assertFalse(player.method_31549().field_7478);
        assertTrue(player.method_6059(class_1294.field_5906));
    }

    @Test
    void oneSpellOfEachFamilyActsOnItsTarget() {
        caster(235, MageRank.YOUNG_MAGE);
        host.line("/mana set 1000");
        // Each spell in turn takes slot 0, so key 1 always casts the newest one, and 1000 mana
        // keeps cost from refusing any of them.
        for (String spell : new String[] {"star_spark", "soul_chain", "wyrm_claw", "fire_comet", "shadow_bolt"}) {
            host.line("/spells learn " + spell);
            send(new AssignSlotPayload(0, "arcane_spells:" + spell));
            class_1309 zombie = zombie(235, 3);
            press(1);
            host.tick(40);
            // Health is checked 40 ticks after the cast, not on the press tick, and each spell has
            // its own freshly spawned zombie.
            assertTrue(zombie.method_6032() < 20, spell + " left health " + zombie.method_6032());
            zombie.method_31472();
        }
    }

    @Test
    void tenCastsRaiseMastery() {
        caster(240, MageRank.NOVICE, "spark");
        String out = "";
        // Each press is followed by 14 ticks, the cooldown spark showed right after a cast, so
        // none of the ten presses is refused.
        for (int i = 0; i < 10; i++, host.tick(14)) out = press(1);
        assertEquals(2, AbilityLevels.level(player, LorriRix.id("spark")));
        assertTrue(out.contains("Spark reached level 2!"));
    }

    @Test
    void magicResistLowersOnlyMagicDamage() {
        caster(245, MageRank.NOVICE);
        host.line("/arcane points add 3");
        send(new BuyUpgradePayload("shield_boost"));
        send(new BuyUpgradePayload("magic_resist"));
        player.method_5643(host.overworld.method_48963().method_48831(), 10);
        // From 20 health, 10 magic damage leaves 10.5, so 9.5 was taken: the hit was cut by 0.5,
        // or 5%.
        assertEquals(10.5f, player.method_6032(), 1e-4);
        player.field_6008 = 0;
        player.method_5643(host.overworld.method_48963().generic(), 10);
        // Generic damage is taken in full: 10.5 - 10 = 0.5.
        assertEquals(0.5f, player.method_6032(), 1e-4);
    }

    @Test
    void archetypeSpellsShowDamageInTheBook() {
        caster(250, MageRank.NOVICE, "wyrm_claw");
        host.line("key open_ability_book");
        host.click(70, 70, false, false);
        host.click(150, 103, false, false);
        host.type("wyrm");
        host.click(150, 121, false, false);
        assertTrue(host.draw().contains("Damage: 6.0"));
    }

    @Test
    void masteryLowersManaCostAndCooldown() {
        caster(255, MageRank.AMATEUR, "fireball");
        host.line("/arcane points add 20");
        for (int i = 0; i < 4; i++) send(new TrainAbilityPayload("arcane_spells:fireball"));
        // Each payload raises the level by one: 1 + 4 = 5.
        assertEquals(5, AbilityLevels.level(player, LorriRix.id("fireball")));
        press(1);
        // Fireball's 24 mana at level 1 becomes 21 at level 5.
        assertEquals(21, spent);
        assertEquals(50, SpellCooldowns.remaining(player, LorriRix.id("fireball")));
    }

    @Test
    void cooldownReductionShortensTheCooldown() {
        caster(258, MageRank.AMATEUR, "fireball");
        host.line("/arcane points add 30");
        for (int i = 0; i < 8; i++) send(new BuyUpgradePayload("cooldown_reduction"));
        press(1);
        assertEquals(46, SpellCooldowns.remaining(player, LorriRix.id("fireball")));
    }

    @Test
    void freeCastsSkipThePriceOnly() {
        caster(260, MageRank.NOVICE, "spark");
        host.line("/arcane points add 40");
        for (String up : new String[] {"cooldown_reduction", "combo_power", "mana_economy", "mana_economy",
                "mana_economy", "mana_economy", "mana_economy"}) send(new BuyUpgradePayload(up));
        int free = 0;
        for (int i = 0; i < 150; i++) {
            host.line("/mana set 100");
            host.line("/arcane cooldowns reset");
            // The cost is worked out from the current level on each pass, because mastery from
            // earlier casts can raise the level during the loop.
            int cost = AbilityLevels.manaCost(6, AbilityLevels.level(player, LorriRix.id("spark")));
            boolean said = press(1).contains("Free cast!");
            // A paid cast must cost exactly the level's price and must not also claim to be free.
            assertTrue(spent == 0 || spent == cost && !said, "cast " + i + " spent " + spent);
            if (spent == 0) free++;
        }
        // At a 10% chance, 150 casts expect about 15 free ones; the wide bounds keep the random
        // count from failing the test.
        assertTrue(free > 0 && free < 50, free + " free casts of 150 at 10%");
        // 150 xp after 150 casts means each cast adds one, free or not.
        assertEquals(150, AbilityLevels.xp(player, LorriRix.id("spark")), "free casts still count");
    }
}
