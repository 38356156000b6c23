/*
 * One test runs the fireball visuals command and waits up to 40 ticks for a SpellVisualEntity
 * among the client world's entities, also comparing total particle counts before and after. The
 * other sends two AstralRitualPayloads to the player and checks that only the one with the true
 * flag makes the scene cinematic, for exactly AstralRitual.DURATION ticks.
 */
package com.lorririx.client.visual;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.astral.AstralRitual;
import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.network.AstralRitualPayload;

import host.Host;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import java.util.stream.StreamSupport;
import org.junit.jupiter.api.Test;

/** Spell visuals on the client: the server's visual payload reaches Fx's particles and Entities' visual entities. */
class VisualsTest {

    @Test
    void visualsTestPlaysTheSpellsParticlesAndVisualEntity() {
        Host host = Host.start();
        host.join();
        // Sums the counts over every entry in added(), so a new particle of any type raises the
        // total.
        int before = host.client.field_1713.added().values().stream().mapToInt(Integer::intValue).sum();
        host.line("/arcane visuals test fireball");
        boolean entity = false;
        // The loop stops on the first tick the entity shows up; 40 ticks caps the wait.
        for (int i = 0; i < 40 && !entity; i++) {
            host.tick(1);
            entity = StreamSupport.stream(host.client.field_1687.method_18112().spliterator(), false)
                    .anyMatch(e -> e instanceof SpellVisualEntity);
        }
        int after = host.client.field_1713.added().values().stream().mapToInt(Integer::intValue).sum();
        assertTrue(after > before, "Fx spawned particles");
        assertTrue(entity, "Entities spawned a spell visual entity");
    }

    @Test
    void ritualSceneIsCinematicForTheLighterForItsLength() {
        Host host = Host.start();
        host.join();
        class_2338 core = new class_2338(410, 64, 0);
        ServerPlayNetworking.send(host.player, new AstralRitualPayload(core, class_2350.field_11043, false));
        host.flush();
        assertFalse(AstralRitualScene.isCinematic(), "a watcher's scene is not cinematic");
        ServerPlayNetworking.send(host.player, new AstralRitualPayload(core, class_2350.field_11043, true));
        host.flush();
        assertTrue(AstralRitualScene.isCinematic());
        // Still cinematic after DURATION - 1 ticks and over after one more, which pins the scene's
        // length exactly.
        host.tick(AstralRitual.DURATION - 1);
        assertTrue(AstralRitualScene.isCinematic());
        host.tick(1);
        assertFalse(AstralRitualScene.isCinematic());
    }
}
