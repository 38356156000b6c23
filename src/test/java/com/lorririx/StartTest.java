/*
 * Checks the shared in-JVM Host from start to respawn: starting registers the mod's items,
 * abilities and key bindings, joining sends the player's mana to the client, /reload sends the
 * constellation graph again, and dying keeps mana and progress across respawn. Each test calls
 * Host.start() and drives the game with console lines, then compares server data with the
 * client-side statics.
 */
package com.lorririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.client.ClientManaState;
import com.lorririx.constellation.ConstellationDef;
import com.lorririx.constellation.ConstellationRegistry;
import com.lorririx.mana.ManaData;
import com.lorririx.mana.ManaManager;
import com.lorririx.progress.ProgressData;
import com.lorririx.progress.ProgressManager;
import com.lorririx.registry.ModItems;
import com.lorririx.spells.AbilityRegistry;

import host.Host;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** The host's start (entrypoints, content, join), /reload and death and respawn. */
class StartTest {

    @Test
    void startRunsBothEntrypointsAndSyncsManaToTheClient() {
        Host host = Host.start();
        assertEquals(ModItems.MANA_CRYSTAL, class_7923.field_41178.method_10223(LorriRix.id("mana_crystal")));
        assertEquals(95, AbilityRegistry.sorted().size());
        assertTrue(KeyBindingHelper.keyBindings().stream().anyMatch(k -> k.method_1431().equals("key.arcane_spells.cast_slot_1")));

        // An impossible (-1, -1) value goes in first, so equality afterwards can only come from
        // the sync sent when the player joins.
        ClientManaState.set(new ManaData(-1, -1));
        host.join();
        assertEquals(ManaManager.get(host.player), ClientManaState.get());
    }

    @Test
    void reloadResendsTheConstellationGraphToTheOnlinePlayer() {
        Host host = Host.start();
        host.join();
        // Snapshot taken after the join and before the reload, to compare with what the reload
        // sends back.
        List<ConstellationDef> loaded = ConstellationRegistry.all();
        // Server and client share ConstellationRegistry in this JVM: the client's copy is emptied once the reload's
        // handlers have run, so only the graph sent to the player fills it again.
        int[] reloads = {0};
        // A one-element array because the lambda can only capture effectively final locals.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, manager, success) -> {
            reloads[0]++;
            ConstellationRegistry.set(List.of());
        });
        // /reload needs operator rights, so "op" comes first.
        host.line("op");
        host.line("/reload");
        // One end-of-reload event also shows the listener ran and emptied the registry before the
        // comparison below.
        assertEquals(1, reloads[0]);
        assertEquals(loaded, ConstellationRegistry.all());
    }

    @Test
    void deathKeepsManaAndProgressThroughRespawnAndResyncsTheClient() {
        Host host = Host.start();
        class_3222 dead = host.join();
        // Learning fireball gives the one progress point checked later. Teleporting to y -200 and
        // ticking 100 lets the void kill the player.
        for (String line : List.of("op", "/spells learn fireball", "/mana set 42", "tp 0 -200 0", "tick 100")) host.line(line);
        assertTrue(dead.method_29504());
        ManaData mana = ManaManager.get(dead);
        ProgressData progress = ProgressManager.get(dead);
        // Reset again, so the last assertion can only pass if respawning resent mana.
        ClientManaState.set(new ManaData(-1, -1));
        host.line("respawn");
        // Respawning builds a new player object, so equal data below means it was carried over
        // from the dead one.
        assertNotSame(dead, host.player);
        assertEquals(mana, ManaManager.get(host.player));
        // Read from the snapshot taken before respawn: the learned spell counts as one point.
        assertEquals(1, progress.points());
        assertEquals(progress, ProgressManager.get(host.player));
        assertEquals(mana, ClientManaState.get());
    }
}
