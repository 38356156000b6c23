package com.lorririx.item;

import com.lorririx.constellation.MenuManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Кодекс Бездны: при использовании открывает Атлас Бездны. Это единственный
 * путь к атласу; клавиши для него нет.
 */
public class AbyssCodexItem extends class_1792 {

    public AbyssCodexItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client passes; the server syncs the book and abyss counters and sends the open packet.
        if (world.field_9236 || !(user instanceof class_3222 player)) {
            return class_1271.method_22430(stack);
        }
        MenuManager.open(player, MenuManager.ABYSS);
        return class_1271.method_22427(stack);
    }
}
