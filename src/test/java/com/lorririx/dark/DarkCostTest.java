/*
 * The first test casts shadow bolt from slot 1 at 300 mana, once before and once after using the
 * archheretic crown, then passes night time and checks an effect on the player. The second calls
 * DarkCost.price directly with a base of 40, changing passives, current mana, method_6033 and
 * DarkRuntime states in turn. It expects a two-number Price or null.
 */
package com.lorririx.dark;

import static com.lorririx.dark.AbyssPlay.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.mana.ManaManager;
import com.lorririx.network.AssignSlotPayload;
import com.lorririx.progress.ProgressManager;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityRegistry;

import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** What a dark spell costs: the crown on a real cast and at night, then the pricing rules one by one. */
class DarkCostTest {

    private static Ability ability(String id) {
        return AbilityRegistry.get("arcane_spells:" + id).orElseThrow();
    }

    private static void passive(class_3222 player, String id, int level) {
        ProgressManager.set(player, ProgressManager.get(player).withCounter(DarkCatalog.passiveKey(id), level));
    }

    @Test
    void crownLowersDarkSpellCostAndGivesNightVision() {
        Host host = Host.start();
        host.join();
        run(host, "op", "/spells learn shadow_bolt", "give arcane_spells:ability_book");
        // The slot is bound by sending the client's own assign payload, not through the book
        // screen.
        ClientPlayNetworking.send(new AssignSlotPayload(0, "arcane_spells:shadow_bolt"));
        run(host, "/mana set 300", "key cast_slot_1");
        // Without the crown the cast costs 8: 300 becomes 292.
        assertEquals(292, ManaManager.get(host.player).current());
        // Cooldowns are reset so the second cast is not blocked; one tick passes between using the
        // crown and casting, which then costs 7.
        run(host, "/arcane cooldowns reset", "give arcane_spells:archheretic_crown", "use", "tick", "/mana set 300", "key cast_slot_1");
        assertEquals(293, ManaManager.get(host.player).current());
        run(host, "time night", "tick 80", "time day");
        assertTrue(host.player.method_6059(class_1294.field_5925));
    }

    @Test
    void pricingRules() {
        Host host = Host.start();
        class_3222 player = host.join();
        Ability bolt = ability("shadow_bolt"), fireball = ability("fireball");
        ManaManager.setCurrent(player, 50);
        // With no passives, the price is the full base of 40 and a second value of 0.
        assertEquals(new DarkCost.Price(40, 0), DarkCost.price(player, bolt, 40));
        passive(player, DarkCatalog.ROOT, 1);
        ProgressManager.set(player, ProgressManager.get(player).withRewarded("abyss_heart_ii"));
        run(host, "give arcane_spells:archheretic_crown", "use");
        assertEquals(new DarkCost.Price(30, 0), DarkCost.price(player, bolt, 40));
        // With the root passive, the abyss_heart_ii reward and the crown, shadow bolt drops to 30
        // while fireball stays at 40.
        assertEquals(new DarkCost.Price(40, 0), DarkCost.price(player, fireball, 40));

        ManaManager.setCurrent(player, 12);
        // At 12 mana a 40 cost spell is priced null.
        assertNull(DarkCost.price(player, fireball, 40));
        passive(player, "dark_reserve", 1);
        assertNull(DarkCost.price(player, bolt, 40));
        passive(player, "dark_reserve", 2);
        // dark_reserve 1 still gives null; at level 2 the bolt is priced at the 12 mana left.
        assertEquals(new DarkCost.Price(12, 0), DarkCost.price(player, bolt, 40));
        passive(player, "dark_reserve", 0);
        passive(player, "blood_price", 1);
        // blood_price 1 prices the bolt at 12 and a second value of 4.
        assertEquals(new DarkCost.Price(12, 4), DarkCost.price(player, bolt, 40));
        player.method_6033(5);
        // After method_6033(5) on the player, the same blood-price cast is priced null.
        assertNull(DarkCost.price(player, bolt, 40));

        DarkRuntime.lich(player, 100, 2);
        // In lich state the bolt costs 0 as the first value and 2.1 as the second.
        assertEquals(new DarkCost.Price(0, 2.1f), DarkCost.price(player, bolt, 40));
        DarkRuntime.pact(player, 100, 0);
        // In pact state even fireball costs nothing on both values.
        assertEquals(new DarkCost.Price(0, 0), DarkCost.price(player, fireball, 40));
    }
}
