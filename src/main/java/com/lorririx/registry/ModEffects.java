/*
 * Registers the Mana Flow effect while the class initialises, as an anonymous subclass built with
 * a category constant and a fixed colour value; the empty register() only triggers that.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/** The Mana Flow effect. */
public final class ModEffects {

    public static final class_6880<class_1291> MANA_FLOW = class_2378.method_47985(
            class_7923.field_41174,
            LorriRix.id("mana_flow"),
            new class_1291(class_4081.field_18271, 0x58C8FF) {});

    private ModEffects() {
    }

    public static void register() {
    }
}
