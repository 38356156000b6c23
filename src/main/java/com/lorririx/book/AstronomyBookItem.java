package com.lorririx.book;

import com.lorririx.constellation.MenuManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * The astronomy book: using it opens the star map, the same as the open-astronomy-book key. Its
 * use on the astral return altar is handled by AstralGateway, so only the plain use is overridden.
 */
public class AstronomyBookItem extends class_1792 {
    public AstronomyBookItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The client passes; the server syncs the graph and book and sends the open packet.
        if (level.field_9236 || !(player instanceof class_3222 sp)) {
            return class_1271.method_22430(stack);
        }
        MenuManager.open(sp, MenuManager.ASTRONOMY);
        return class_1271.method_22427(stack);
    }
}
