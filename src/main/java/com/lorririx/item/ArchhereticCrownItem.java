/*
 * Defines a helmet whose MANA_BONUS and DARK_DISCOUNT values appear in its tooltip, plus a static
 * check for the head slot. While the item sits in an inventory on the server, it reapplies a
 * status effect to its wearer every 80 world ticks at night. That happens only when this exact
 * stack is in the head slot.
 */
package com.lorririx.item;

import com.lorririx.block.Abyss;
import com.lorririx.registry.ModArmorMaterials;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * «Корона Архиеретика» — шлем ветки Бездны. Даёт бонус маны и скидку на
 * заклинания Тьмы, а ночью накладывает на носящего эффект.
 */
public class ArchhereticCrownItem extends class_1738 {

    // Бонус маны от короны.
    public static final int MANA_BONUS = 40;
    // Скидка в процентах на заклинания Тьмы.
    public static final int DARK_DISCOUNT = 15;

    public ArchhereticCrownItem() {
        // The head slot type is used both as the armor slot and to scale durability by the
        // multiplier 33.
        super(ModArmorMaterials.ARCHHERETIC_CROWN, class_1738.class_8051.field_41934,
                new class_1792.class_1793()
                        .method_7895(class_1738.class_8051.field_41934.method_56690(33))
                        .method_7894(class_1814.field_8904));
    }

    /** Надета ли корона на голову игрока. */
    public static boolean worn(class_1657 player) {
        // Only the item type in the head slot is checked, so any crown stack counts, unlike the
        // tick handler, which compares the exact stack.
        return player.method_6118(class_1304.field_6169).method_7909() instanceof ArchhereticCrownItem;
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (world.field_9236 || !(entity instanceof class_1657 player)) return;
        // Раз в 80 тиков ночью надетая корона обновляет эффект носящему.
        if (world.method_8510() % 80L == 0L
                && player.method_6118(class_1304.field_6169) == stack
                && Abyss.isNight(world)) {
            // The effect lasts 300 ticks while the refresh comes every 80, so it does not lapse
            // during the night and runs out at most 300 ticks after night ends; the flags make it
            // ambient, without particles, with an icon.
            player.method_6092(new class_1293(class_1294.field_5925, 300, 0, true, false, true));
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The values are passed as arguments to translation keys, so changing the constants
        // updates the tooltip text.
        tooltip.add(class_2561.method_43469("tooltip.arcane_spells.archheretic_crown.mana", MANA_BONUS)
                .method_27692(class_124.field_1078));
        tooltip.add(class_2561.method_43469("tooltip.arcane_spells.archheretic_crown.dark", DARK_DISCOUNT)

                .method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43471("tooltip.arcane_spells.archheretic_crown.night")
                .method_27692(class_124.field_1080));

    }
}
