package com.lorririx.client.visual;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_638;

/**
 * Reproduz um efeito sonoro composto de camadas.
 * <p>O volume de cada camada é multiplicado pelo {@code sound_volume} da config.
 */
public final class Sfx {

    /** Camada de som do efeito, com atraso opcional em ticks. */
    public record Layer(class_3414 sound, float volume, float pitch, int delay) {}

    private Sfx() {}

    /** Camada imediata (sem atraso). */
    public static Layer layer(class_3414 sound, float volume, float pitch) {
        return new Layer(sound, volume, pitch, 0);
    }

    /** Camada com atraso em ticks (sincroniza com a animação do efeito). */
    public static Layer layer(class_3414 sound, float volume, float pitch, int delayTicks) {
        return new Layer(sound, volume, pitch, delayTicks);
    }

    /** Toca as camadas em {@code at}: imediatas já; atrasadas pelo PRÓPRIO tempo de cada camada. */
    public static void play(class_243 at, Layer... layers) {
        for (Layer layer : layers) {
            // A delay of zero or less plays the layer at once. A positive delay runs on the
            // manager's tick clock, so it waits while the game is paused and is discarded when
            // pending tasks are cleared.
            if (layer.delay() <= 0) {
                one(at, layer);
            } else {
                SpellVisualManager.later(layer.delay(), () -> one(at, layer));
            }
        }
    }

    private static void one(class_243 at, Layer layer) {
        class_638 world = class_310.method_1551().field_1687;
        float volume = layer.volume() * VisualConfig.soundVolume();
        // The config multiplier is applied before the cut-off, so a sound_volume of 0 silences
        // every layer. The world is read when the layer plays, not when it is scheduled.
        if (world == null || volume <= 0.001f) {
            return;
        }
        world.method_8486(at.field_1352, at.field_1351, at.field_1350, layer.sound(),
            class_3419.field_15248, volume, layer.pitch(), false);
    }
}
