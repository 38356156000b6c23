package com.lorririx.client.visual;

import java.util.List;

import net.minecraft.class_243;

/**
 * Efeito visual completo de uma habilidade. Cada habilidade tem uma implementação, que trata
 * as fases que conhece.
 */
public interface SpellVisual {

    /** ID da habilidade que este efeito representa. */
    String id();

    /** Toca o efeito da fase recebida. Fases que a habilidade ignora simplesmente não fazem nada. */
    void play(VisualContext context);

    /**
     * Efeito sintético para a demonstração: um ou mais eventos com tempos e posições
     * sintéticos.
     */
    List<DemoEvent> demo(class_243 origin, class_243 look, int entityId);

    /**
     * Evento da demonstração: dispara {@code phase} com origem/destino sintéticos ({@code from ->
     * to}) após {@code delay} ticks, com raio e duração próprios.
     */
    record DemoEvent(int delay, int phase, class_243 from, class_243 to, float radius, int duration, int entity) {}
}
