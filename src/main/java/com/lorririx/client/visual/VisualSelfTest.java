/*
 * Runs an automatic demo pass over the visuals on the client when an environment variable is set.
 * A state machine drives it at the end of each client tick. register builds the queue and hooks
 * the callbacks. tick waits for the world, then plays each queued visual through
 * SpellVisualManager.runDemo and waits until the manager is idle or a timeout passes. It pauses,
 * optionally stress-tests everything at once, then stops. All state is static, and screenshots are
 * requested in tick but written from the end-of-frame callback through pendingShot.
 */
package com.lorririx.client.visual;

import com.lorririx.LorriRix;
import com.lorririx.client.particles.ArcaneParticle;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_5498;
import net.minecraft.class_746;

/**
 * Автоматический прогон для отладки визуала.
 *
 * Запуск: переменная окружения {@code ARCANE_VISUAL_SELFTEST=1}.
 *
 * После входа в мир по очереди крутит все способности из реестра через
 * {@link SpellVisualManager#runDemo} и пишет статистику в лог.
 *
 * Флаги окружения:
 * <ul>
 *   <li>{@code ARCANE_VISUAL_SELFTEST_SHOTS=1} — скриншоты
 *       на 6/22/50 тиках каждой способности</li>
 *   <li>{@code ARCANE_VISUAL_SELFTEST_EXIT=1} — закрыть клиент после теста</li>
 *   <li>{@code ARCANE_VISUAL_SELFTEST_STRESS=1} — стресс: все эффекты
 *       одновременно × 3 цикла, статистика через {@link SpellVisualManager#stats}</li>
 *   <li>{@code ARCANE_VISUAL_SELFTEST_ONLY=a,b} — только перечисленные id</li>
 * </ul>
 */
public final class VisualSelfTest {
    private VisualSelfTest() {}

    /**
     * The order is WAIT, then START, RUN and GAP for each queued visual, then optionally STRESS
     * and STRESS_WAIT, and finally DONE.
     */
    private enum State { WAIT, START, RUN, GAP, STRESS, STRESS_WAIT, DONE }

    private static final int[] SHOT_TICKS = {6, 22, 50};
    private static State state = State.WAIT;
    private static List<SpellVisual> queue = new ArrayList<>();
    private static int index;
    private static int timer;
    private static boolean shots;
    private static boolean exit;
    private static boolean stress;
    /**
     * Counts visuals that threw from runDemo or passed the 600-tick limit.
     */
    private static int failures;
    private static boolean finished;
    /**
     * Holds a requested screenshot name until the next end-of-frame callback writes it and sets it
     * back to null.
     */
    private static String pendingShot;

    public static boolean enabled() {
        // Only the exact value "1" turns this or any other flag on.
        return "1".equals(System.getenv("ARCANE_VISUAL_SELFTEST"));
    }

    public static void register() {
        if (!enabled()) return;
        shots = "1".equals(System.getenv("ARCANE_VISUAL_SELFTEST_SHOTS"));
        exit = "1".equals(System.getenv("ARCANE_VISUAL_SELFTEST_EXIT"));
        stress = "1".equals(System.getenv("ARCANE_VISUAL_SELFTEST_STRESS"));
        String only = System.getenv("ARCANE_VISUAL_SELFTEST_ONLY");

        // ONLY is split on commas and compared exactly, so spaces become part of the id, and a
        // blank value keeps every visual. The queue follows registry order.
        for (SpellVisual visual : SpellVisualRegistry.all()) {
            if (only != null && !only.isBlank()
                && !List.of(only.split(",")).contains(visual.id())) continue;
            queue.add(visual);
        }

        ClientTickEvents.END_CLIENT_TICK.register(VisualSelfTest::tick);
        WorldRenderEvents.LAST.register(ctx -> {
            // скриншот снимаем в конце отрисовки кадра
            if (pendingShot != null) takePendingShot(class_310.method_1551());
        });
        LorriRix.LOGGER.info("[visual-selftest] enabled for {} abilities", queue.size());
    }

    private static void tick(class_310 client) {
        class_746 player = client.field_1724;
        // Nothing advances without a world and player, so timers pause meanwhile, and finished
        // stops the machine for good after DONE.
        if (finished || client.field_1687 == null || player == null) return;

        switch (state) {
            case WAIT -> {
                // ждём загрузки мира, закрываем открытый экран и включаем вид от третьего лица
                client.field_1690.field_1837 = false;
                // The open screen is closed only once player.field_6012 reaches 60, and START
                // waits for 100 with no screen.
                if (client.field_1755 != null && player.field_6012 >= 60) client.method_1507(null);
                if (player.field_6012 >= 100 && client.field_1755 == null) {
                    client.field_1690.method_31043(class_5498.field_26665);
                    client.field_1690.field_1842 = true;
                    state = State.START;
                }
            }
            case START -> {
                if (index >= queue.size()) {
                    state = stress ? State.STRESS : State.DONE;
                    timer = 0;
                    return;
                }
                SpellVisual visual = queue.get(index);
                // Clearing and resetting first makes the stats logged after RUN cover this visual
                // alone.
                SpellVisualManager.clear();
                SpellVisualManager.resetStats();
                class_243 feet = player.method_19538();
                class_243 aim = aimPoint(client, player, 9.0);
                LorriRix.LOGGER.info("[visual-selftest] {} (#{}/{})", visual.id(), index + 1, queue.size());
                // A visual that throws is counted as a failure but still enters RUN, which ends
                // after 9 ticks if the manager is idle.
                try {
                    SpellVisualManager.runDemo(visual, feet, aim, player.method_5628());
                } catch (RuntimeException e) {
                    failures++;
                    LorriRix.LOGGER.error("[visual-selftest] {} FAILED to start", visual.id(), e);
                }
                timer = 0;
                state = State.RUN;
            }
            case RUN -> {
                timer++;
                if (shots) {
                    for (int tick : SHOT_TICKS) {
                        // Each shot is taken at timer 6, 22 or 50, counted from the tick after
                        // START.
                        if (timer == tick) shoot(client, queue.get(index).id() + "_" + tick);
                    }
                }
                // Idle states in the first 8 ticks do not end the run. At 601 ticks it ends
                // regardless and counts a failure.
                boolean over = (SpellVisualManager.idle() && timer > 8) || timer > 600;
                if (over) {
                    if (timer > 600) {
                        failures++;
                        LorriRix.LOGGER.error("[visual-selftest] {} did not finish in 600 ticks", queue.get(index).id());
                    }
                    LorriRix.LOGGER.info("[visual-selftest] {} done after {} ticks: {}",
                        queue.get(index).id(), timer, SpellVisualManager.stats());
                    index++;
                    timer = 0;
                    state = State.GAP;
                }
            }
            case GAP -> {
                if (++timer >= 20) state = State.START;
            }
            case STRESS -> {
                SpellVisualManager.clear();
                SpellVisualManager.resetStats();
                class_243 feet = player.method_19538();
                // Uses SpellVisualRegistry.all(), so the ONLY filter does not apply here. The
                // three waves aim at 6, 10 and 14.
                for (int wave = 0; wave < 3; wave++) {
                    for (SpellVisual visual : SpellVisualRegistry.all()) {
                        class_243 aim = aimPoint(client, player, 6 + wave * 4.0);
                        SpellVisualManager.runDemo(visual, feet, aim, player.method_5628());
                    }
                }
                LorriRix.LOGGER.info("[visual-selftest] STRESS started ({} abilities x 3)", SpellVisualRegistry.all().size());
                timer = 0;
                state = State.STRESS_WAIT;
            }
            case STRESS_WAIT -> {
                timer++;
                if (shots && (timer == 30 || timer == 90)) shoot(client, "stress_" + timer);
                if (timer % 40 == 0) {
                    LorriRix.LOGGER.info("[visual-selftest] STRESS t={} {}", timer, SpellVisualManager.stats());
                }
                // Ends once idle after more than 20 ticks, or past 1500; a timeout here is not
                // counted in failures.
                if ((SpellVisualManager.idle() && timer > 20) || timer > 1500) {
                    LorriRix.LOGGER.info("[visual-selftest] STRESS done: {}", SpellVisualManager.stats());
                    state = State.DONE;
                }
            }
            case DONE -> {
                finished = true;
                LorriRix.LOGGER.info("[visual-selftest] FINISHED: {} abilities, {} failures, particles alive {}",
                    queue.size(), failures, ArcaneParticle.alive);
                // Undoes the field_1842 setting made in WAIT; the client closes only when the EXIT
                // flag was set.
                client.field_1690.field_1842 = false;
                if (exit) client.method_1592();
            }
        }
    }

    /** Точка перед игроком: дистанция по горизонтали, высота — по карте высот, если она рядом с игроком. */
    private static class_243 aimPoint(class_310 client, class_746 player, double distance) {
        class_243 look = player.method_5828(1.0f);
        class_243 flat = new class_243(look.field_1352, 0, look.field_1350);
        // When method_1027 of the flattened look vector is below 1e-6, the fixed (0, 0, 1) is used
        // instead of method_1029 of it.
        flat = flat.method_1027() < 1e-6 ? new class_243(0, 0, 1) : flat.method_1029();
        double x = player.method_23317() + flat.field_1352 * distance;
        double z = player.method_23321() + flat.field_1350 * distance;
        int top = client.field_1687.method_8624(
            class_2902.class_2903.field_13197, (int) Math.floor(x), (int) Math.floor(z));
        // The method_8624 height is used only within 10 of method_23318. At 64, a top of 70 gives
        // 70, but 80 keeps 64.
        double y = Math.abs(top - player.method_23318()) < 10 ? top : player.method_23318();
        return new class_243(x, y, z);
    }

    private static void shoot(class_310 client, String name) {
        pendingShot = name; // файл пишется после кадра (см. WorldRenderEvents.LAST)
    }

    private static void takePendingShot(class_310 client) {
        String name = pendingShot;
        // Cleared first so each request writes one selftest_<name>.png; the message callback is
        // ignored.
        pendingShot = null;
        class_318.method_22690(
            client.field_1697,
            "selftest_" + name + ".png",
            client.method_1522(),
            text -> {});
    }
}
