package com.lorririx.spells;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Простой отложенный запуск действий без потоков:
 * выполнение по счётчику тиков сервера.
 */
public final class ScheduledTasks {
    /**
     * Одна отложенная задача.
     */
    private record Task(int runAtTick, Runnable action) {}

    /**
     * Очередь активных задач; обрабатывается в основном потоке сервера.
     */
    private static final List<Task> TASKS = new ArrayList<>();

    private ScheduledTasks() {}

    /**
     * Планирует выполнение через указанное количество тиков (отрицательная задержка считается нулём).
     */
    public static void schedule(MinecraftServer server, int delayTicks, Runnable action) {
        // A negative delay is clamped to 0, so the task runs on the next tick() call at the
        // earliest. A delay of 5 from tick 100 gives runAtTick 105.
        TASKS.add(new Task(server.method_3780() + Math.max(0, delayTicks), action));
    }

    /**
     * Выполняет все задачи, чей срок наступил. Они удаляются из очереди до выполнения,
     * поэтому действия могут сами планировать новые задачи.
     */
    public static void tick(MinecraftServer server) {
        if (TASKS.isEmpty()) {
            return;
        }

        int now = server.method_3780();
        List<Task> due = new ArrayList<>();

        // Due tasks are moved out in one removeIf pass before any action runs. An action may
        // therefore call schedule() safely, and the task it adds waits at least until the next
        // tick() call.
        TASKS.removeIf(task -> {
            if (task.runAtTick() <= now) {
                due.add(task);

                return true;
            }

            return false;
        });

        for (Task task : due) {
            task.action().run();
        }
    }

    /**
     * Удаляет все задачи.
     */
    public static void clear() {
        TASKS.clear();
    }
}
