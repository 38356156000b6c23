/*
 * Item bound to one MantleTier. The tier sets its durability and rarity at construction, and the
 * tooltip shows the tier's mana bonus, quality and level followed by a fixed empowerment line.
 */
package com.lorririx.armor;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

public class MantleItem extends class_1738 {

    private final MantleTier tier;

    public MantleItem(MantleTier tier, class_6880<class_1741> material) {
        // Durability comes from the slot type scaled by the tier's durabilityMultiplier, so an
        // ASTRAL mantle (42) outlasts a SIMPLE one (15).
        super(material, class_1738.class_8051.field_41935,
                new class_1792.class_1793()
                        .method_7895(class_1738.class_8051.field_41935.method_56690(tier.durabilityMultiplier()))
                        .method_7894(tier.rarity()));
        this.tier = tier;
    }

    public MantleTier tier() {
        return tier;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43469("tooltip.arcane_spells.mantle.mana", tier.manaBonus())
                .method_27692(class_124.field_1078));
        tooltip.add(class_2561.method_43469("tooltip.arcane_spells.mantle.quality", tier.quality(), tier.level())
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.arcane_spells.mantle.empowers")
                .method_27692(class_124.field_1064));
    }
}
