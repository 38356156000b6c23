package com.lorririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.client.ClientManaState;
import com.lorririx.mana.ManaData;
import com.lorririx.mana.ManaManager;
import com.lorririx.registry.ModItems;
import com.lorririx.spells.AbilityRegistry;

import host.Host;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** The host's start: both entrypoints run, the content is registered and the joined player's client gets its mana. */
class StartTest {

    @Test
    void startRunsBothEntrypointsAndSyncsManaToTheClient() {
        Host host = Host.start();
        assertEquals(ModItems.MANA_CRYSTAL, class_7923.field_41178.method_10223(LorriRix.id("mana_crystal")));
        assertEquals(95, AbilityRegistry.sorted().size());
        assertTrue(KeyBindingHelper.keyBindings().stream().anyMatch(k -> k.method_1431().equals("key.arcane_spells.cast_slot_1")));

        ClientManaState.set(new ManaData(-1, -1));
        host.join();
        assertEquals(ManaManager.get(host.player), ClientManaState.get());
    }
}
