/*
 * Drinkable item whose use lasts 40 ticks with a configurable use action. When drinking finishes,
 * server players trigger the consume-item criterion and the item-used statistic. On the server the
 * mana flow effect is applied with the configured duration and amplifier, and then the empty
 * container is handled.
 */
package com.lorririx.item;

import com.lorririx.registry.ModEffects;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_174;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5328;

/**
 * Напиток маны: даёт {@link ModEffects#MANA_FLOW} на {@link #duration} тиков
 * и возвращает пустую посуду {@link #remainder}.
 */
public class ManaDrinkItem extends class_1792 {

    private final int duration;
    private final int amplifier;
    private final class_1792 remainder;
    private final class_1839 action;

    public ManaDrinkItem(class_1792.class_1793 settings, int duration, int amplifier, class_1792 remainder, class_1839 action) {
        super(settings);
        this.duration = duration;
        this.amplifier = amplifier;
        this.remainder = remainder;
        this.action = action;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (user instanceof class_3222 player) {
            class_174.field_1198.method_8821(player, stack);
            player.method_7259(class_3468.field_15372.method_14956(this));
        }
        if (!world.field_9236) {
            user.method_6092(new class_1293(ModEffects.MANA_FLOW, duration, amplifier));
        }
        // Creative players keep the full stack and receive no remainder item.
        if (user instanceof class_1657 player && player.method_56992()) {
            return stack;
        }
        stack.method_57008(1, user);
        // If this was the last item, the remainder replaces the stack in hand; otherwise the
        // remainder goes into the inventory, or is dropped when it does not fit.
        if (stack.method_7960()) {
            return new class_1799(remainder);
        }
        if (user instanceof class_1657 player) {
            class_1799 empty = new class_1799(remainder);
            if (!player.method_31548().method_7394(empty)) {
                player.method_7328(empty, false);
            }
        }
        return stack;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 40;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return action;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Starts the 40-tick use, and completing it calls method_7861 above.
        return class_5328.method_29282(world, user, hand);
    }
}
