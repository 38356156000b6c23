/*
 * Defines a melee mob built from fixed pieces. Five attribute values are set, including
 * field_23718 at 0.4, which the other mobs here leave unset. Goal setup mirrors MageEntity but
 * uses class_1366 in place of the spell goal. There are three sound overrides and a method_5712
 * override with a quiet fixed sound.
 */
package com.lorririx.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Polar-bear-style brute that fights back when attacked. */
public class MagicBearEntity extends class_1314 {

    public MagicBearEntity(class_1299<? extends MagicBearEntity> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 5;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 40.0D)
                .method_26868(class_5134.field_23719, 0.25D)
                .method_26868(class_5134.field_23721, 7.0D)
                .method_26868(class_5134.field_23718, 0.4D)
                .method_26868(class_5134.field_23717, 20.0D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // The melee goal runs at speed factor 1.25, above the 0.7 given to class_1394 at priority
        // 5.
        this.field_6201.method_6277(1, new class_1366(this, 1.25D, true));
        this.field_6201.method_6277(5, new class_1394(this, 0.7D));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(7, new class_1376(this));
        // This is the only field_6185 entry. Unlike MageEntity, there is no predicate-based
        // search, so targets come only from whatever class_1399 supplies.
        this.field_6185.method_6277(1, new class_1399(this));
    }

    @Override
    protected class_3414 method_5994() { return class_3417.field_15078; }
    @Override
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_15107; }
    @Override
    protected class_3414 method_6002() { return class_3417.field_15209; }
    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Ignores both pos and state, so every step plays field_15036 at volume 0.15 and pitch
        // 1.0, whatever block is underfoot.
        this.method_5783(class_3417.field_15036, 0.15f, 1.0f);
    }
}
