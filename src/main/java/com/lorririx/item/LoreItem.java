package com.lorririx.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/**
 * Item of the Archheretic branch with one flavour line in its tooltip, translated from
 * {@code tooltip.arcane_spells.<item path>.lore}. Subclasses add their own use and tick behaviour.
 */
public class LoreItem extends class_1792 {

    public LoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The key comes from the registered id, so soul_shard reads
        // tooltip.arcane_spells.soul_shard.lore.
        String path = class_7923.field_41178.method_10221(this).method_12832();
        tooltip.add(class_2561.method_43471("tooltip.arcane_spells." + path + ".lore")
                .method_27692(class_124.field_1064));
    }
}
