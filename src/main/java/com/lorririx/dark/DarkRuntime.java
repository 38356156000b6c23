package com.lorririx.dark;

import com.lorririx.LorriRix;
import com.lorririx.mana.ManaManager;
import com.lorririx.spells.Vfx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Persistent state + tick + event hooks shared by the dark spell tree.
 *
 * <ul>
 *   <li><b>Tasks</b> — {@link Task}s pumped once per tick in their world until
 *       they end.</li>
 *   <li><b>Marks</b> — damage amplification, optionally jumping to the nearest
 *       hostile when the marked entity dies.</li>
 *   <li><b>Lich/Pact buffs</b> and a damage hook that drives Step Strike and the
 *       task lifesteals.</li>
 *   <li><b>Crowd control</b> — frightened mobs flee.</li>
 * </ul>
 */
public final class DarkRuntime {

    /**
     * All state lives in the static maps below, so the class is never instantiated.
     */
    private DarkRuntime() {}

    /** Anything pumped once per tick in its world until it returns false. */
    public interface Task {
        /** Pump this task for tick {@code age}; return false to end it. */
        boolean tick(class_3218 world, long age);
        /**
         * Tasks are matched to worlds by reference, so a task only ever runs in the exact world
         * object it returns.
         */
        class_3218 world();
        /** Fired when a living entity dies in this task's world. */
        default void onDeath(class_1309 dead, class_1282 source) {}
        /** Multiplier on healing for {@code entity}. */
        default float healFactor(class_1309 entity) { return 1f; }
        /** Lifesteal fraction this task grants {@code attacker}. */
        default float lifesteal(class_1657 attacker) { return 0f; }
        /** Whether this task silences {@code entity}. */
        default boolean silences(class_1309 entity) { return false; }
    }

    /**
     * until is an absolute tick from now() and is inclusive: the mark still applies on that tick.
     * owner is kept so forget() can drop a player's marks.
     */
    private record Mark(long until, float factor, UUID owner, boolean jumps) {}

    /**
     * One list holds the tasks for every world; each world's tick skips entries from other worlds.
     */
    private static final List<TaskEntry> TASKS = new ArrayList<>();
    private static final Map<UUID, Mark> MARKS = new HashMap<>();
    private static final Map<UUID, Long> STEP_STRIKE = new HashMap<>();
    /**
     * Stored as mutable arrays so onDeath can extend form[0] in place without re-putting the
     * entry.
     */
    private static final Map<UUID, long[]> LICH = new HashMap<>();     // {until, upgrade}
    private static final Map<UUID, long[]> PACT = new HashMap<>();     // {until, upgrade}

    private static final class TaskEntry {
        final Task task;
        /**
         * Starts at 0 and is bumped after each pump, so a task's first tick sees age 0.
         */
        long age;
        TaskEntry(Task task) { this.task = task; }
    }

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(DarkRuntime::tick);
        ServerLivingEntityEvents.AFTER_DEATH.register(DarkRuntime::onDeath);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> clear());
        // On disconnect, the player's buffs are dropped, along with every mark they own.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> forget(handler.method_32311().method_5667()));
    }

    /** Drop everything (server stop). */
    public static void clear() {
        TASKS.clear();
        MARKS.clear();
        STEP_STRIKE.clear();
        LICH.clear();
        PACT.clear();
    }

    /** Queue a task to be pumped once per tick in its world. */
    public static void start(Task task) {
        TASKS.add(new TaskEntry(task));
    }

    private static long now(class_1297 entity) {
        // Without a server the clock reads 0, so expiry times set and checked then are relative to
        // 0.
        return entity.method_5682() == null ? 0 : entity.method_5682().method_3780();
    }

    // --------------------------------------------------------------- tick / tasks

    private static void tick(class_3218 world) {
        // Marks, pacts and Step Strike expire lazily when read, so they need no per-tick work.
        // Expired lich entries stay in LICH until forget or clear, so this loop keeps running.
        if (TASKS.isEmpty() && LICH.isEmpty()) return;

        // Iterate a snapshot so a task may safely schedule new ones while it runs.
        List<TaskEntry> current = new ArrayList<>(TASKS);
        // A task started during this loop is not in the snapshot, so it is first pumped on the
        // next tick.
        for (TaskEntry entry : current) {
            if (entry.task.world() != world) continue;
            boolean alive;
            try {
                // The age advances even if tick throws.
                alive = entry.task.tick(world, entry.age++);
            } catch (RuntimeException e) {
                LorriRix.LOGGER.warn("A dark spell task failed: {}", e.toString());
                // A throwing task is logged once and dropped rather than retried every tick.
                alive = false;
            }
            if (!alive) TASKS.remove(entry);
        }

        // Lich form keeps this effect cleared.
        for (class_3222 player : world.method_18456()) {
            if (isLich(player) && player.method_6059(class_1294.field_5920)) {
                player.method_6016(class_1294.field_5920);
            }
        }
    }

    // ----------------------------------------------------------------- marks

    public static void mark(class_1309 target, class_3222 owner, int ticks, float factor, boolean jumps) {
        // Replaces any earlier mark on the target, including its owner and expiry.
        MARKS.put(target.method_5667(), new Mark(now(target) + ticks, factor, owner.method_5667(), jumps));
    }

    public static boolean isMarked(class_1309 target) {
        Mark mark = MARKS.get(target.method_5667());
        return mark != null && mark.until() >= now(target);
    }

    // -------------------------------------------------------------- buffs

    public static void stepStrike(class_3222 player, int ticks) {
        STEP_STRIKE.put(player.method_5667(), now(player) + ticks);
    }

    public static void lich(class_3222 player, int ticks, int upgrade) {
        // Recasting resets both the expiry and the upgrade level.
        LICH.put(player.method_5667(), new long[]{ now(player) + ticks, upgrade });
    }

    public static boolean isLich(class_3222 player) {
        long[] form = LICH.get(player.method_5667());
        return form != null && form[0] >= now(player);
    }

    /** The lich upgrade level, or -1 when not in lich form. */
    public static int lichLevel(class_3222 player) {
        return isLich(player) ? (int) LICH.get(player.method_5667())[1] : -1;
    }

    public static void pact(class_3222 player, int ticks, int upgrade) {
        PACT.put(player.method_5667(), new long[]{ now(player) + ticks, upgrade });
    }

    public static boolean inPact(class_3222 player) {
        long[] pact = PACT.get(player.method_5667());
        return pact != null && pact[0] >= now(player);
    }

    /** The pact upgrade level, or -1 outside a pact. */
    public static int pactLevel(class_3222 player) {
        return inPact(player) ? (int) PACT.get(player.method_5667())[1] : -1;
    }

    /** True when any active task in its world has silenced {@code entity}. */
    public static boolean silenced(class_1309 entity) {
        for (TaskEntry entry : TASKS) {
            if (entry.task.world() == entity.method_37908() && entry.task.silences(entity)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------ damage / heal

    /** Marks amplify it, Step Strike spends itself to multiply it, task lifesteal heals the attacker from it. */
    public static float onDamage(class_1309 target, class_1282 source, float amount) {
        // Client-side calls and zero or negative damage pass through unchanged, and no Step Strike
        // charge is spent.
        if (target.method_37908().field_9236 || amount <= 0) return amount;

        float result = amount;
        Mark mark = MARKS.get(target.method_5667());
        if (mark != null) {
            // An expired mark is only removed when its target is next hit. Example: factor 1.5
            // turns 10 damage into 15.
            if (mark.until() >= now(target)) result *= mark.factor();
            else MARKS.remove(target.method_5667());
        }

        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_3222 player) {
            Long strike = STEP_STRIKE.get(player.method_5667());
            // The charge is spent only when the player is both entities on the source. An expired
            // charge is still spent, just without the bonus.
            if (strike != null && source.method_5526() == player) {
                STEP_STRIKE.remove(player.method_5667());
                // Stacks with a mark: 10 becomes 15, then 22.5.
                if (strike >= now(player)) result *= 1.5f;
            }
            float steal = 0;
            for (TaskEntry entry : TASKS) {
                // The strongest single lifesteal applies; values from several tasks are not added.
                if (entry.task.world() == player.method_37908()) steal = Math.max(steal, entry.task.lifesteal(player));
            }
            // Heals from the amplified damage, so 22.5 at 0.2 steal gives 4.5. Hurting yourself
            // heals nothing.
            if (steal > 0 && target != player) player.method_6025(result * steal);
        }
        return result;
    }

    /** Active tasks in the entity's world can scale down its heals. */
    public static float onHeal(class_1309 entity, float amount) {
        // The lowest factor wins. Starting from 1 means a task can only reduce heals, never boost
        // them.
        if (entity.method_37908().field_9236 || TASKS.isEmpty()) return amount;
        float factor = 1f;
        for (TaskEntry entry : TASKS) {
            if (entry.task.world() == entity.method_37908()) factor = Math.min(factor, entry.task.healFactor(entity));
        }
        return amount * factor;
    }

    // ------------------------------------------------------------- death hooks

    private static void onDeath(class_1309 dead, class_1282 source) {
        if (!(dead.method_37908() instanceof class_3218 world)) return;

        // Notify this world's tasks before the mark hops and clears.
        for (TaskEntry entry : new ArrayList<>(TASKS)) {
            if (entry.task.world() == world) entry.task.onDeath(dead, source);
        }

        // The mark is always removed here; a non-jumping or expired mark simply ends with its
        // target.
        Mark mark = MARKS.remove(dead.method_5667());
        if (mark != null && mark.jumps() && mark.until() >= now(dead)) {
            // A jumping mark leaps to the nearest hostile within 8 blocks, keeping its expiry.
            class_1309 next = null;
            // Squared radius, compared against squared distances. The search box reaches past 8
            // blocks at its corners, so the strict comparison also trims those.
            double best = 8 * 8;
            for (class_1309 e : world.method_8390(class_1309.class,
                    dead.method_5829().method_1014(8),
                    c -> c.method_5805() && c != dead && !c.method_5667().equals(mark.owner())
                            && c instanceof class_1569)) {
                double d = e.method_5858(dead);
                if (d < best) { best = d; next = e; }
            }
            if (next != null) {
                // The same record moves over with its expiry, factor, owner and jump flag, so it
                // can keep jumping on later deaths.
                MARKS.put(next.method_5667(), mark);
                Vfx.send(world, "curse_mark", 4, next.method_19538(), next.method_19538(), 1f,
                        (int) (mark.until() - now(dead)), next.method_5628());
            }
        }

        if (source.method_5529() instanceof class_3222 killer && killer != dead) {
            long[] form = LICH.get(killer.method_5667());
            if (form != null && form[0] >= now(killer) && form[1] >= 3) form[0] += 40; // lich upgrade 3+ extends the form on kills
            // Soul Eater passive: +4 mana per level for kills whose last dark hit was the killer's.
            if (DarkEffects.lastDarkHit(dead) == killer.method_5667()) {
                int eater = AbyssAtlas.passive(killer, "soul_eater");
                // Example: soul_eater level 2 grants 8 mana.
                if (eater > 0) ManaManager.addCurrent(killer, 4 * eater);
            }
        }
    }

    // ------------------------------------------------------------ crowd control

    /** Panic: send the mob running 10 blocks directly away from {@code from}. */
    public static void flee(class_1314 mob, class_243 from, double speed) {
        class_243 away = mob.method_19538().method_1020(from);
        // A mob standing within 0.1 block of the source has no usable direction, so it flees along
        // +x instead of normalising a near-zero vector.
        away = away.method_1027() < 0.01 ? new class_243(1, 0, 0) : away.method_1029();
        class_243 goal = mob.method_19538().method_1019(away.method_1021(10));
        mob.method_5980(null);
        mob.method_5942().method_6337(goal.field_1352, goal.field_1351, goal.field_1350, speed);
    }

    /** Forget everything about a player (disconnect). */
    public static void forget(UUID player) {
        LICH.remove(player);
        PACT.remove(player);
        STEP_STRIKE.remove(player);
        // Marks this player placed are removed from whichever entities carry them.
        MARKS.entrySet().removeIf(entry -> entry.getValue().owner().equals(player));
    }
}
