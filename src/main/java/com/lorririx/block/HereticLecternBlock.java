/*
 * Lets a player lay one codex on the lectern by using it, take the codex back by sneaking with an
 * empty hand, and otherwise read for a reward granted once per day. That day is tracked in the
 * player's progress data. Any non-sneaking server-side use counts as a reading. A rewarded reading
 * sets POWERED, updates comparators and queues a tick 40 ticks later that clears it, giving a
 * brief full-strength comparator pulse. The book is stored in the block entity, while HAS_BOOK in
 * the block state mirrors it for comparator output and particles.
 */
package com.lorririx.block;

import com.lorririx.dark.AbyssAtlas;
import com.lorririx.progress.ProgressData;
import com.lorririx.progress.ProgressManager;
import com.lorririx.registry.ModItems;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * A lectern that can hold an abyss codex, placed by use and taken back while sneaking.
 * Reading it once per day grants two soul shards, reveals the atlas and sends a
 * short comparator pulse; a fresh lectern may also hand out a codex of its own.
 */
public class HereticLecternBlock extends class_2248 implements class_2343 {
    /**
     * Reuses vanilla boolean properties; the constructor makes both false in the default state.
     */
    public static final class_2746 HAS_BOOK = class_2741.field_17393;
    public static final class_2746 POWERED = class_2741.field_12484;

    /** Progress counter holding the last day a reading was rewarded. */
    private static final String DAY_COUNTER = "lectern_day";

    public HereticLecternBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(HAS_BOOK, false).method_11657(POWERED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(HAS_BOOK, POWERED);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HereticLecternBlockEntity(pos, state);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // Only the codex may rest upon it. Sneaking with an item in hand never reaches the block, so it is placed by
        // a plain use.
        if (stack.method_31574(ModItems.ABYSS_CODEX)
                && !state.method_11654(HAS_BOOK)
                && world.method_8321(pos) instanceof HereticLecternBlockEntity lectern) {
            // The block entity gets a one-item copy before the held stack is reduced, and HAS_BOOK
            // is set at the same time so the state matches the stored book.
            if (!world.field_9236) {
                lectern.setBook(stack.method_46651(1));
                stack.method_57008(1, player);
                world.method_8501(pos, state.method_11657(HAS_BOOK, true));
                world.method_8396(null, pos, class_3417.field_17482, class_3419.field_15245, 1f, 0.8f);
            }
            // Success result on the client and consume result on the server, with all changes made
            // server-side.
            return class_9062.method_55644(world.field_9236);
        }
        // Any other item, or a lectern that already holds a book, falls through to method_55766.
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client reports success without checking anything; every outcome is decided on the
        // server.
        if (world.field_9236) return class_1269.field_5812;
        if (!(player instanceof class_3222 serverPlayer)
                || !(world.method_8321(pos) instanceof HereticLecternBlockEntity lectern)) return class_1269.field_5811;

        // Sneaking takes the waiting book back.
        if (player.method_5715() && state.method_11654(HAS_BOOK)) {
            // A copy of the stored book is handed over before the slot is emptied. HAS_BOOK is
            // cleared, so comparator output drops from 1 to 0.
            Abyss.give(player, lectern.book().method_7972());
            lectern.setBook(class_1799.field_8037);
            world.method_8501(pos, state.method_11657(HAS_BOOK, false));
            world.method_8396(null, pos, class_3417.field_17481, class_3419.field_15245, 1f, 0.8f);
            return class_1269.field_21466;
        }

        world.method_8396(null, pos, class_3417.field_17481, class_3419.field_15245, 1f, 0.6f);
        // takeFresh runs first, so the fresh flag is spent on the first reading whether or not the
        // roll succeeds. nextInt(100) < 15 passes for 15 of the 100 values.
        if (lectern.takeFresh() && world.method_8409().method_43048(100) < 15) {
            // The first reading of a fresh lectern sometimes yields a codex.
            Abyss.give(serverPlayer, new class_1799(ModItems.ABYSS_CODEX));
            serverPlayer.method_7353(class_2561.method_43471("message.arcane_spells.lectern_codex"), false);
        }

        ProgressData data = ProgressManager.get(serverPlayer);
        // Day number plus one, clamped so the cast and the addition cannot overflow. Day 0 gives
        // 1, and any day at or above Integer.MAX_VALUE - 1 gives Integer.MAX_VALUE. For
        // non-negative days the value is at least 1, so it never equals a counter value of 0.
        int today = (int) Math.min(Integer.MAX_VALUE - 1, Abyss.day((class_3218) world)) + 1;
        // A repeat reading on the same day only shows an action-bar message and grants nothing.
        if (data.counter(DAY_COUNTER) == today) {
            serverPlayer.method_7353(class_2561.method_43471("message.arcane_spells.lectern_read_today"), true);
            return class_1269.field_21466;
        }
        // The day is recorded before any reward is handed out.
        ProgressManager.set(serverPlayer, data.withCounter(DAY_COUNTER, today));
        Abyss.give(serverPlayer, new class_1799(ModItems.SOUL_SHARD, 2));
        AbyssAtlas.reveal(serverPlayer);
        world.method_8396(null, pos, class_3417.field_15019, class_3419.field_15245, 0.7f, 0.8f);
        // POWERED goes on and comparators update now; the tick queued 40 ticks ahead turns it off
        // again.
        world.method_8501(pos, state.method_11657(POWERED, true));
        world.method_8455(pos, this);
        world.method_39279(pos, this, 40);
        return class_1269.field_21466;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Acts only while POWERED is set, so a tick that arrives after it is already false changes
        // nothing.
        if (state.method_11654(POWERED)) {
            world.method_8501(pos, state.method_11657(POWERED, false));
            world.method_8455(pos, this);
        }
    }

    @Override
    protected boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // Full signal just after a reading; a waiting book gives 1.
        return state.method_11654(POWERED) ? 15 : (state.method_11654(HAS_BOOK) ? 1 : 0);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Drops the book only when the block becomes a different block, not when its own
        // properties such as HAS_BOOK or POWERED change.
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof HereticLecternBlockEntity lectern
                && !lectern.book().method_7960()) {
            class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                    lectern.book());
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Particles drift down onto it, more often while a book rests there.
        if (random.method_43048(state.method_11654(HAS_BOOK) ? 2 : 5) != 0) return;
        // Odds are 1 in 2 with a book and 1 in 5 without. Each particle starts 1.6 above the block
        // and falls with a random sideways drift of up to 0.5.
        world.method_8406(class_2398.field_11215,
                pos.method_10263() + 0.5, pos.method_10264() + 1.6, pos.method_10260() + 0.5,
                random.method_43058() - 0.5, -0.6 - random.method_43058() * 0.3, random.method_43058() - 0.5);
    }
}
