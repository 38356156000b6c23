/*
 * On server use, the staff asks DarkEffects.smallEclipse to act for the player; only when that
 * returns true does it start a 2400-tick cooldown and take one durability point from the stack in
 * the used hand.
 */
package com.lorririx.item;

import com.lorririx.dark.DarkEffects;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Жезл затмения: вызывает малое затмение; при успехе уходит на перезарядку
 * и теряет единицу прочности.
 */
public class EclipseStaffItem extends LoreItem {

    public static final int COOLDOWN = 2400; // 2 минуты
    public static final float DARK_BONUS = 1.15f;

    public EclipseStaffItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.field_9236 || !(user instanceof class_3222 player)) {
            return class_1271.method_29237(stack, true);
        }
        if (!DarkEffects.smallEclipse(player)) {
            return class_1271.method_22431(stack);
        }
        user.method_7357().method_7906(this, COOLDOWN);
        // The equipment slot is chosen from the hand: the main hand maps to the mainhand slot and
        // anything else to the offhand, so breakage hits the slot the staff was used from.
        stack.method_7970(1, player, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        return class_1271.method_29237(stack, false);
    }
}
