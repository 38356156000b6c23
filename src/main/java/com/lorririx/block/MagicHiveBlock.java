/*
 * Raises a honey level from 0 to 5 on random ticks, but only while at least one magic bee is
 * within 14 blocks. At level 5 a player can trade one of a particular item for a magic honey
 * bottle, which resets the level to 0. Random ticks stop once the level reaches 5, so it never
 * goes past its cap. On placement the hive is turned to face the player.
 */
package com.lorririx.block;

import com.lorririx.mob.MagicBeeEntity;
import com.lorririx.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * Fills with honey while magic bees are nearby — the more of them tend its
 * combs, the faster it fills, until it can be bottled.
 */
public class MagicHiveBlock extends class_2248 {
    /**
     * Level 5 means full: random ticks stop there, and bottling requires it.
     */
    public static final class_2758 HONEY_LEVEL = class_2758.method_11867("honey_level", 0, 5);
    public static final class_2753 FACING = class_2741.field_12481;

    public MagicHiveBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(HONEY_LEVEL, 0).method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(HONEY_LEVEL, FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Opposite of the player's horizontal facing, so the front looks back at whoever placed
        // it.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return state.method_11654(HONEY_LEVEL) < 5;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Counts every magic bee in a box reaching 14 blocks out from the hive; the filter accepts
        // every bee found.
        int bees = world.method_8390(MagicBeeEntity.class,
                new class_238(pos).method_1014(14), bee -> true).size();
        // With one bee the roll is nextInt(2), so 1 in 2. With two or more it is nextInt(1), which
        // is always 0, so every random tick fills. Bees beyond two add nothing.
        if (bees == 0 || random.method_43048(Math.max(1, 3 - Math.min(bees, 2))) != 0) return;
        // Adds one level. Random ticks only occur below 5, so the value stays within 0..5.
        world.method_8501(pos, state.method_11657(HONEY_LEVEL, state.method_11654(HONEY_LEVEL) + 1));
        world.method_8396(null, pos, class_3417.field_20609, class_3419.field_15245, 0.5f, 1.4f);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        if (state.method_11654(HONEY_LEVEL) >= 5 && stack.method_31574(class_1802.field_8469)) {
            if (!world.field_9236) {
                stack.method_57008(1, player);
                class_1799 honey = new class_1799(ModItems.MAGIC_HONEY_BOTTLE);
                // If the inventory cannot take the bottle, it is dropped by the player instead.
                if (!player.method_31548().method_7394(honey)) player.method_7328(honey, false);
                world.method_8501(pos, state.method_11657(HONEY_LEVEL, 0));
                world.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1f, 1f);
            }
            return class_9062.method_55644(world.field_9236);
        }
        return class_9062.field_47731;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // A full hive drips in 1 of 4 display ticks. The drip appears just above the bottom, inset
        // 0.2 from each side.
        if (state.method_11654(HONEY_LEVEL) >= 5 && random.method_43048(4) == 0) {
            world.method_8406(class_2398.field_20534,
                    pos.method_10263() + 0.2 + random.method_43058() * 0.6, pos.method_10264() + 0.05,
                    pos.method_10260() + 0.2 + random.method_43058() * 0.6, 0, 0, 0);
        }
        // Now and then a particle drifts up from the top.
        if (random.method_43048(10) == 0) {
            // The second particle spawns in 1 of 10 display ticks, up to 0.3 above the top, and
            // rises slowly.
            world.method_8406(class_2398.field_11207, pos.method_10263() + random.method_43058(),
                    pos.method_10264() + 1 + random.method_43058() * 0.3, pos.method_10260() + random.method_43058(),
                    0, 0.02, 0);
        }
    }
}
