/*
 * Consumable that, on server use, raises current mana by RESTORE, capped at the base maximum, and
 * refuses when current mana is already at or above max. On success it removes one item outside
 * creative mode and starts a 40-tick cooldown. It also plays a sound and spawns 60 particles
 * around the player.
 */
package com.lorririx.mana;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Астральный кристалл — восстанавливает до {@link #RESTORE} маны, но не выше
 * максимума. Расходуется при использовании (кроме творческого режима).
 */
public class AstralCrystalItem extends class_1792 {

    public static final int RESTORE = 250;
    public static final int COOLDOWN = 40; // 2 с

    public AstralCrystalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client gets a pass result, and mana changes only on the server.
        if (world.field_9236 || !(user instanceof class_3222 player)) {
            return class_1271.method_22430(stack);
        }
        ManaData mana = ManaManager.get(player);
        // Current mana can exceed max through extra bars, so the check is against max rather than
        // capacity, and the crystal never fills extra bars.
        if (mana.current() >= mana.max()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.mana_full"), true);
            return class_1271.method_22431(stack);
        }
        // For example, with max 100 and current 80, min(100, 330) = 100, so only 20 is restored;
        // setCurrent then normalizes the value and syncs it.
        ManaManager.setCurrent(player, Math.min(mana.max(), mana.current() + RESTORE));
        if (!player.method_7337()) {
            stack.method_7934(1);
        }
        user.method_7357().method_7906(this, COOLDOWN);
        class_3218 serverWorld = player.method_51469();
        serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14627, class_3419.field_15248, 1.0F, 0.9F);
        serverWorld.method_14199(class_2398.field_11215,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 60, 0.6, 0.9, 0.6, 0.8);
        return class_1271.method_22427(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        // COOLDOWN / 20 converts ticks to whole seconds for the tooltip, so 40 ticks shows as 2.
        tooltip.add(class_2561.method_43469("tooltip.arcane_spells.astral_crystal", RESTORE, COOLDOWN / 20)
                .method_27692(class_124.field_1078));
    }
}
