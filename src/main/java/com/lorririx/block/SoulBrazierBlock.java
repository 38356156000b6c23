/*
 * Implements a block with a lit flag that buffs nearby players and suppresses undead while
 * burning. Using a Soul Shard on an unlit brazier spends one and starts a chain of scheduled ticks
 * every 20 ticks. Each tick records, in a static map shared by every brazier, the server tick
 * until which each living player within 6 blocks counts as boosted, and gives undead in range a
 * short glow while putting out their fire. boosts() reads that map. Random ticks restart a lost
 * chain, and the chain ends once the brazier is unlit, either through extinguish or through using
 * either of two items on it.
 */
package com.lorririx.block;

import com.lorririx.registry.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3483;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * The Soul Brazier. Lit with a Soul Shard, it boosts every player within {@value #RADIUS} blocks
 * while it burns, and undead within range glow and have their fire put out. Water puts it out.
 * The per-player boost is tracked here and queried through {@link #boosts}.
 */
public class SoulBrazierBlock extends class_2248 {
    /**
     * Defaults to false in the constructor, so a newly placed brazier is unlit.
     */
    public static final class_2746 LIT = class_2741.field_12548;
    /** Boost radius, blocks. */
    public static final int RADIUS = 6;
    /**
     * Interval between scheduled ticks, and also the base of each player's boost expiry.
     */
    private static final int PERIOD = 20;
    /** playerUuid to server tick until which the brazier keeps boosting them. */
    private static final Map<UUID, Long> BOOSTED = new HashMap<>();

    public SoulBrazierBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590((class_2680) method_9595().method_11664().method_11657(LIT, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIT);
    }

    /** Whether this player was within range of a lit brazier on one of its recent ticks. */
    public static boolean boosts(class_3222 player) {
        // Example: refreshed at server tick 1000, until is 1025, so boosts() is still true at tick
        // 1025 and false from 1026.
        Long until = BOOSTED.get(player.method_5667());
        return until != null && until >= player.method_5682().method_3780();
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        boolean lit = state.method_11654(LIT);
        // Lighting applies only to an unlit brazier. World changes, shard use and sounds happen on
        // the server only, while both sides return the same side-dependent result.
        if (!lit && stack.method_31574(ModItems.SOUL_SHARD)) {
            if (!world.field_9236) {
                stack.method_57008(1, player);
                world.method_8501(pos, state.method_11657(LIT, true));
                // Starts the tick chain, and method_9588 reschedules itself from then on.
                world.method_39279(pos, this, PERIOD);
                world.method_8396(null, pos, class_3417.field_15013, class_3419.field_15245, 0.8F, 0.6F);
                world.method_8396(null, pos, class_3417.field_23060.comp_349(), class_3419.field_15245, 1.0F, 0.8F);
            }
            return class_9062.method_55644(world.field_9236);
        }
        // Extinguishing through use applies only while lit. Everything else falls through to the
        // default result below.
        if (lit && (stack.method_31574(class_1802.field_8705) || stack.method_31574(class_1802.field_8574))) {
            if (!world.field_9236) extinguish(world, pos, state);
            return class_9062.method_55644(world.field_9236);
        }
        return class_9062.field_47731;
    }

    /** Puts out a lit brazier. */
    public static void extinguish(class_1937 world, class_2338 pos, class_2680 state) {
        // Checks both the block type and LIT, so callers can pass any state, and an unlit brazier
        // makes no sound.
        if (state.method_26204() instanceof SoulBrazierBlock && state.method_11654(LIT)) {
            world.method_8501(pos, state.method_11657(LIT, false));
            world.method_8396(null, pos, class_3417.field_15102, class_3419.field_15245, 1.0F, 0.8F);
        }
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        // Random ticks happen only while lit. method_9514 relies on this to revive the scheduled
        // chain.
        return state.method_11654(LIT);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Reschedules only when no tick is already pending here, so the chain is restored without
        // stacking duplicate ticks.
        if (!world.method_14196().method_8674(pos, this)) world.method_39279(pos, this, PERIOD);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // An unlit brazier returns without rescheduling, which is what ends the chain.
        if (!state.method_11654(LIT)) return;
        class_238 area = new class_238(pos).method_1014(RADIUS);
        // now + 25: five ticks of slack over the 20-tick period, so a player in range stays
        // boosted between refreshes.
        long until = world.method_8503().method_3780() + PERIOD + 5;
        for (class_3222 player
                : world.method_8390(class_3222.class, area, p -> p.method_5805())) {
            BOOSTED.put(player.method_5667(), until);
        }
        // Expired entries are pruned only after the map passes 64 players, so it can hold stale
        // entries until then.
        if (BOOSTED.size() > 64) BOOSTED.values().removeIf(t -> t < world.method_8503().method_3780());
        // Undead in range glow and are extinguished.
        for (class_1309 undead : world.method_8390(class_1309.class, area,
                e -> e.method_5864().method_20210(class_3483.field_46232))) {
            // 30 ticks of glowing outlasts the 20-tick period, so the glow stays continuous while
            // the mob remains in range.
            undead.method_6092(new class_1293(class_1294.field_5918, 30, 0, true, false));
            undead.method_5646();
        }
        world.method_39279(pos, this, PERIOD);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Client-side display only, and nothing shows while unlit.
        if (!state.method_11654(LIT)) return;
        world.method_8406(class_2398.field_22246,
            pos.method_10263() + 0.2 + random.method_43058() * 0.6,
            pos.method_10264() + 1.0,
            pos.method_10260() + 0.2 + random.method_43058() * 0.6, 0, 0.03, 0);
        // A second particle on about one call in 5, and the crackle sound on one in 8.
        if (random.method_43048(5) == 0) {
            world.method_8406(class_2398.field_23114, pos.method_10263() + 0.5, pos.method_10264() + 1.1,
                pos.method_10260() + 0.5, 0, 0.05, 0);
        }
        if (random.method_43048(8) == 0) {
            world.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_14993, class_3419.field_15245, 0.6F, 0.7F, false);
        }
    }
}
