package com.lorririx.item;

import com.lorririx.dark.AbyssAtlas;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Проклятый том: при использовании обучает случайному ещё не известному
 * тёмному заклинанию. Расходуется только при успехе (кроме творческого режима).
 */
public class CursedTomeItem extends class_1792 {

    public CursedTomeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.field_9236 || !(user instanceof class_3222 player)) {
            return class_1271.method_22430(stack);
        }
        // learnRandom sends its own messages and syncs. When every dark spell is known it returns
        // false and the tome is kept.
        if (!AbyssAtlas.learnRandom(player)) {
            return class_1271.method_22431(stack);
        }
        // Creative players keep the tome; otherwise exactly one is used up.
        if (!player.method_7337()) {
            stack.method_7934(1);
        }
        return class_1271.method_22427(stack);
    }
}
