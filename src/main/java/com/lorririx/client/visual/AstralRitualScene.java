package com.lorririx.client.visual;

import com.lorririx.astral.AstralRitual;
import com.lorririx.network.AstralRitualPayload;
import com.lorririx.registry.ModParticles;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * The client half of the Astral Gate ceremony, started by {@link AstralRitualPayload}. Over the
 * circuit the six sockets light one by one and join into a ring; over the ignition they pour into
 * the opening, which flares as the gate opens. For the player who lit the gate the scene is
 * cinematic: the hands stay hidden while it runs.
 */
public final class AstralRitualScene {
    /** Ticks between two sockets lighting up: the sixth lights at tick 40, inside the circuit. */
    private static final int LIGHT_STEP = 8;
    private static final List<Scene> SCENES = new ArrayList<>();

    private AstralRitualScene() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(AstralRitualPayload.ID,
            (payload, context) -> start(payload));
        ClientTickEvents.END_CLIENT_TICK.register(AstralRitualScene::tick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> SCENES.clear());
    }

    /** {@code true} while a scene this player started is running. */
    public static boolean isCinematic() {
        for (Scene scene : SCENES) {
            if (scene.cinematic) {
                return true;
            }
        }
        return false;
    }

    private static void start(AstralRitualPayload payload) {
        // A new start at the same core replaces the old scene instead of doubling it.
        SCENES.removeIf(scene -> scene.core.equals(payload.core()));
        SCENES.add(new Scene(payload.core(), payload.facing(), payload.cinematic()));
    }

    private static void tick(class_310 client) {
        if (client.field_1687 == null) {
            SCENES.clear();
            return;
        }
        // Paused: the scene waits with the world.
        if (client.method_1493()) {
            return;
        }
        SCENES.removeIf(scene -> !scene.step());
    }

    private static final class Scene {
        final class_2338 core;
        final boolean cinematic;
        final class_243[] sockets = new class_243[AstralRitual.SOCKET_COUNT];
        /** Middle of the opening, three above the core. */
        final class_243 heart;
        /** Top face of the core, the foot of the opening. */
        final class_243 base;
        int age;

        Scene(class_2338 core, class_2350 facing, boolean cinematic) {
            this.core = core;
            this.cinematic = cinematic;
            for (int i = 0; i < sockets.length; i++) {
                sockets[i] = class_243.method_24953(AstralRitual.socket(core, facing, i));
            }
            this.heart = class_243.method_24953(core.method_10086(3));
            this.base = class_243.method_24953(core).method_1031(0, 0.5, 0);
        }

        /** Plays one tick; {@code false} once the scene is over. */
        boolean step() {
            if (age < AstralRitual.CIRCUIT_TICKS) {
                circuit();
            } else {
                ignition(age - AstralRitual.CIRCUIT_TICKS);
            }
            return ++age < AstralRitual.DURATION;
        }

        private void circuit() {
            int next = age / LIGHT_STEP;
            if (age % LIGHT_STEP == 0 && next < sockets.length) {
                Fx.flash(sockets[next], 0.9f, 0x9FF0FF, 6);
                Fx.burst(ModParticles.STAR, sockets[next], 10, 0.12, 0.3f, 0xFFFFFF, 0x9FF0FF, 14);
            }
            if (age % 4 == 0) {
                // Each lit socket feeds the next; the last link closes the ring once all six burn.
                int lit = Math.min(sockets.length, next + 1);
                int links = lit == sockets.length ? lit : lit - 1;
                for (int i = 0; i < links; i++) {
                    Fx.line(ModParticles.GLOW, sockets[i], sockets[(i + 1) % sockets.length], 4, 0.05, 0.3f,
                        0x9FF0FF, 0x5A6CFF, 10);
                }
            }
            if (age % 3 == 0) {
                Fx.converge(ModParticles.RUNE, heart, 1.6, 2, 0.04f, 0.3f, 0xB0BCFF, 0x5A6CFF, 14);
            }
        }

        private void ignition(int t) {
            float p = t / (float) AstralRitual.IGNITION_TICKS;
            if (t % 2 == 0) {
                // The gathering tightens and the glow at the heart swells towards the opening.
                Fx.converge(ModParticles.STAR, heart, 2.6 - 1.2 * p, 6, 0.06f, 0.3f, 0xFFFFFF, 0x9FF0FF, 12);
                Fx.flash(heart, 0.6f + 1.8f * p, 0x9FF0FF, 3);
            }
            if (t % 6 == 0) {
                for (class_243 socket : sockets) {
                    Fx.line(ModParticles.SPARK, socket, heart, 3, 0.05, 0.22f, 0xDCE4FF, 0x5A6CFF, 8);
                }
            }
            if (t % 8 == 0) {
                Fx.column(ModParticles.GLOW, base, 0.8, 5.0, 6, 0.04, 0.35f, 0x9FF0FF, 0x5A6CFF, 18);
            }
            // The last tick: the gate opens.
            if (t == AstralRitual.IGNITION_TICKS - 1) {
                Fx.flash(heart, 3.5f, 0xFFFFFF, 10);
                Fx.burst(ModParticles.STAR, heart, 40, 0.35, 0.4f, 0xFFFFFF, 0x5A6CFF, 24);
                Fx.wave(base, 3.0, 14, 0x9FF0FF, 0x5A6CFF);
            }
        }
    }
}
