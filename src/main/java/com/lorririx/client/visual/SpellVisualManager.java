package com.lorririx.client.visual;

import com.lorririx.LorriRix;
import com.lorririx.client.particles.ArcaneParticle;
import com.lorririx.network.SpellVisualPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Orquestra todo o pipeline visual do cliente: recebe o {@link SpellVisualPayload}, resolve o
 * {@link SpellVisual} da habilidade, respeita o limite de efeitos simultâneos, agenda execuções
 * atrasadas e roda os ticks dos efeitos ativos.
 *
 * <p>Com o jogo pausado nada é simulado.
 */
public final class SpellVisualManager {

    private static final List<VisualEffect> ACTIVE = new ArrayList<>();
    private static final List<Task> TASKS = new ArrayList<>();
    private static long clock;

    // estatísticas de diagnóstico
    private static int started;
    private static int dropped;
    private static int peakEffects;
    private static int peakParticles;
    private static long tickNanosMax;
    private static long tickNanosSum;
    private static long tickCount;

    private SpellVisualManager() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(SpellVisualPayload.ID,
            (payload, context) -> handle(payload));
        ClientTickEvents.END_CLIENT_TICK.register(SpellVisualManager::tick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
    }

    private static void handle(SpellVisualPayload payload) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }
        SpellVisual visual = SpellVisualRegistry.get(payload.spell());
        if (visual == null) {
            return;
        }
        // fase 11: pedido de demonstração
        if (payload.phase() == 11) {
            runDemo(visual, payload.from(), payload.to(), payload.entity());
            return;
        }
        dispatch(visual, new VisualContext(payload.spell(), payload.phase(), payload.from(),
            payload.to(), payload.radius(), payload.duration(), payload.entity(), false));
    }

    public static void dispatch(SpellVisual visual, VisualContext context) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || !isNear(client, context)) {
            return; // longe demais não justifica processar nem um frame
        }
        try {
            visual.play(context);
        } catch (RuntimeException e) {
            LorriRix.LOGGER.error("Visual of {} failed in phase {}", context.spell(),
                context.phase(), e);
        }
    }

    /** O efeito importa se estiver perto da câmera ou se for o próprio jogador. */
    private static boolean isNear(class_310 client, VisualContext context) {
        class_243 camera = client.field_1773.method_19418().method_19326();
        double limit = VisualConfig.quality().maxDistance;
        class_1657 player = client.field_1724;
        // The local player's own effects always pass, even when both endpoints are beyond
        // maxDistance.
        if (player != null && context.entity() == player.method_5628()) {
            return true;
        }
        // Either endpoint in range is enough. A long beam whose target alone is near the camera
        // still plays.
        return camera.method_1022(context.from()) <= limit
            || camera.method_1022(context.to()) <= limit;
    }

    /**
     * Demonstração: dispara o {@link VisualContext} sintético de cada
     * {@link SpellVisual.DemoEvent} no respectivo atraso, usando o {@link #dispatch} comum
     * (mesmo descarte à distância).
     */
    public static void runDemo(SpellVisual visual, class_243 origin, class_243 look, int entityId) {
        for (SpellVisual.DemoEvent event : visual.demo(origin, look, entityId)) {
            VisualContext context = new VisualContext(visual.id(), event.phase(),
                event.from(), event.to(), event.radius(), event.duration(), event.entity(), true);
            if (event.delay() <= 0) {
                dispatch(visual, context);
            } else {
                later(event.delay(), () -> dispatch(visual, context));
            }
        }
    }

    /** Registra um efeito já construído. Respeita o cap de efeitos simultâneos. */
    static void spawn(VisualEffect effect) {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) {
            return;
        }
        // At the cap the effect is counted as dropped and never stored, so begin and tick never
        // run for it.
        if (ACTIVE.size() >= VisualConfig.quality().maxEffects) {
            dropped++;
            return;
        }
        // The effect is added before begin so it counts toward the peak. If begin throws, it is
        // taken out again and its anchor removed, but started stays incremented.
        ACTIVE.add(effect);
        started++;
        peakEffects = Math.max(peakEffects, ACTIVE.size());
        try {
            effect.begin(world);
        } catch (RuntimeException e) {
            LorriRix.LOGGER.error("Visual effect {} failed to start", effect.id, e);
            ACTIVE.remove(effect);
            effect.remove();
        }
    }

    /** Executa {@code action} após {@code ticks} ticks do cliente (no mínimo 1). */
    public static void later(int ticks, Runnable action) {
        // The minimum of 1 is needed because clock is incremented before due tasks are checked.
        // For example, at clock 100, later(0) is due at 101 and runs on the next unpaused tick.
        TASKS.add(new Task(clock + Math.max(1, ticks), action));
    }

    private static void tick(class_310 client) {
        class_638 world = client.field_1687;
        if (world == null) {
            if (!ACTIVE.isEmpty() || !TASKS.isEmpty()) {
                clear();
            }
            return;
        }
        // Returning before clock++ means scheduled delays count only unpaused ticks.
        if (client.method_1493()) {
            return; // jogo pausado: congela tudo, inclusive a idade dos efeitos
        }

        long begin = System.nanoTime();
        clock++;

        // 1) agendamentos vencidos
        if (!TASKS.isEmpty()) {
            // Due tasks are collected first and run afterwards because an action may call later()
            // and append to TASKS. Appending during the iterator pass would throw
            // ConcurrentModificationException. A task added here is due at clock+1 or later, so it
            // never runs in this same tick.
            List<Task> due = new ArrayList<>();
            Iterator<Task> iterator = TASKS.iterator();
            while (iterator.hasNext()) {
                Task task = iterator.next();
                if (task.due() <= clock) {
                    due.add(task);
                    iterator.remove();
                }
            }
            for (Task task : due) {
                try {
                    task.action().run();
                } catch (RuntimeException e) {
                    LorriRix.LOGGER.error("Delayed visual action failed", e);
                }
            }
        }

        // 2) efeitos ativos
        for (int i = 0; i < ACTIVE.size(); i++) {
            VisualEffect effect = ACTIVE.get(i);
            try {
                effect.tick(world);
            } catch (RuntimeException e) {
                LorriRix.LOGGER.error("Visual effect {} failed", effect.id, e);
                // The effect is only marked finished here. It is removed in the cleanup step
                // below, so the indices in this loop stay valid.
                effect.remove();
            }
        }

        // 3) limpeza
        ACTIVE.removeIf(effect -> {
            if (effect.isFinished()) {
                effect.remove();
                return true;
            }
            return false;
        });

        long took = System.nanoTime() - begin;
        tickNanosMax = Math.max(tickNanosMax, took);
        tickNanosSum += took;
        tickCount++;
        peakParticles = Math.max(peakParticles, ArcaneParticle.alive);
    }

    /** Para e remove tudo. */
    public static void clear() {
        for (VisualEffect effect : ACTIVE) {
            effect.remove();
        }
        ACTIVE.clear();
        TASKS.clear();
    }

    /** Número de efeitos ativos agora. */
    public static int activeEffects() {
        return ACTIVE.size();
    }

    /** {@code true} quando não há efeitos ativos nem ações agendadas. */
    public static boolean idle() {
        return ACTIVE.isEmpty() && TASKS.isEmpty();
    }

    // ==================================================================================
    // Diagnóstico
    // ==================================================================================

    /** Linha única com as estatísticas acumuladas desde o último reset. */
    public static String stats() {
        return String.format(
            "started=%d dropped=%d peakEffects=%d peakParticles=%d aliveParticles=%d "
                + "tickAvg=%.3fms tickMax=%.3fms",
            started, dropped, peakEffects, peakParticles, ArcaneParticle.alive,
            tickCount == 0 ? 0.0 : (tickNanosSum / (double) tickCount) / 1e6,
            tickNanosMax / 1e6);
    }

    /** Zera as estatísticas. */
    public static void resetStats() {
        started = 0;
        dropped = 0;
        peakEffects = 0;
        peakParticles = 0;
        tickNanosMax = 0;
        tickNanosSum = 0;
        tickCount = 0;
    }

    private record Task(long due, Runnable action) {}
}
