package com.lorririx.book;

import com.lorririx.constellation.MenuManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/** The ability book: using it opens the same screen as the open-ability-book key. */
public class AbilityBookItem extends class_1792 {
    public AbilityBookItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The client passes; the server opens the book the same way the key request does.
        if (level.field_9236 || !(player instanceof class_3222 sp)) {
            return class_1271.method_22430(stack);
        }
        MenuManager.open(sp, MenuManager.ABILITY_BOOK);
        return class_1271.method_22427(stack);
    }
}
