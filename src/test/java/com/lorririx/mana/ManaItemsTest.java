/*
 * Each test starts a host with an opped player and reads current mana from ManaManager after
 * commands, ticks and item uses. The maximum in these tests is 100.
 */
package com.lorririx.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.registry.ModEffects;

import host.Host;
import net.minecraft.class_1802;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mana over time and the items that restore it, used as the player uses them in the start. */
class ManaItemsTest {
    private Host host;

    @BeforeEach
    void join() {
        host = Host.start();
        host.join();
        host.line("op");
    }

    private int mana() {
        return ManaManager.get(host.player).current();
    }

    @Test
    void manaRegeneratesUpToTheMaximum() {
        host.line("/mana set 95");
        host.tick(120);
        assertEquals(100, mana(), "three regenerations of 2, stopped at the maximum");
    }

    @Test
    void astralCrystalRestoresManaAndIsRefusedWhenFull() {
        host.line("/mana set 10");
        host.line("give arcane_spells:astral_crystal 2");
        host.line("use");
        // The astral crystal fills mana from 10 to the 100 maximum and uses up one of the two.
        assertEquals(100, mana());
        assertEquals(1, host.player.method_6047().method_7947());
        host.tick(40);
        // At full mana the use is refused, and the stack keeps its last crystal.
        assertTrue(host.line("use").contains("Your mana is already full"));
        assertEquals(1, host.player.method_6047().method_7947());
    }

    @Test
    void manaCrystalRestoresByUseAndByItsKey() {
        host.line("/mana set 10");
        host.line("give arcane_spells:mana_crystal 2");
        host.line("use");
        // A mana crystal adds 50: 10 becomes 60.
        assertEquals(60, mana());
        host.tick(20);
        host.line("/mana set 55");
        host.line("key use_mana_crystal");
        assertEquals(100, mana(), "55 (or 57 after a regeneration) + 50, capped");
        // The key uses the last crystal, so the held stack is empty.
        assertTrue(host.player.method_6047().method_7960());
    }

    @Test
    void manaDrinkGivesManaFlowAndReturnsTheBottle() {
        host.line("give arcane_spells:magic_honey_bottle");
        host.line("use");
        // Drinking applies MANA_FLOW with method_5578 at 0 and leaves class_1802.field_8469 in
        // hand.
        assertEquals(0, host.player.method_6112(ModEffects.MANA_FLOW).method_5578());
        assertTrue(host.player.method_6047().method_31574(class_1802.field_8469));
        host.line("/mana set 10");
        host.tick(40);
        // 40 ticks from 10 reach 14, one regeneration of 4 instead of 2.
        assertEquals(14, mana(), "Mana Flow doubles the regeneration");
    }
}
