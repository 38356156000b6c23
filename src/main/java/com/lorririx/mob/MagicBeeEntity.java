/*
 * Defines an airborne melee mob. The constructor swaps in class_1331 as field_6207, and
 * method_5965 builds a class_1407 with three flags set. Goal setup needs no separate swim entry.
 * Each tick the mob may spawn a drifting particle on the client. Two overrides together stop fall
 * distance from being recorded or turned into damage.
 */
package com.lorririx.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1331;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1395;
import net.minecraft.class_1399;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Flying bee that stings in melee and takes no fall damage. */
public class MagicBeeEntity extends class_1314 {

    public MagicBeeEntity(class_1299<? extends MagicBeeEntity> type, class_1937 world) {
        super(type, world);
        // Replaces the field_6207 value created by the superclass constructor, with arguments 20
        // and true.
        this.field_6207 = new class_1331(this, 20, true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 8.0D)
                .method_26868(class_5134.field_23720, 0.6D)
                .method_26868(class_5134.field_23719, 0.3D)
                .method_26868(class_5134.field_23721, 2.0D)
                .method_26868(class_5134.field_23717, 16.0D);
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        // method_6332 and method_6354 are switched off and method_6331 is switched on before the
        // navigator is returned.
        class_1407 nav = new class_1407(this, world);
        nav.method_6332(false);
        nav.method_6354(false);
        nav.method_6331(true);
        return nav;
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1366(this, 1.4D, true));
        this.field_6201.method_6277(5, new class_1395(this, 1.0D));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Checked after the superclass tick, so it runs every tick while method_5805 is false.
        if (!this.method_5805()) {
            this.method_5875(false);
        }
        // Occasional client-side particle.
        if (this.method_37908().field_9236 && this.field_5974.method_43048(14) == 0) {
            this.method_37908().method_8406(class_2398.field_11207, this.method_23322(0.5), this.method_23318() + 0.2,
                    this.method_23325(0.5), 0, -0.01, 0);
        }
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // Returns false for every distance, multiplier and source, so no fall damage is ever
        // applied.
        return false;
    }

    @Override
    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        // No fall tracking.
    }

    @Override
    protected class_3414 method_5994() { return class_3417.field_20605; }
    @Override
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_20603; }
    @Override
    protected class_3414 method_6002() { return class_3417.field_20602; }
}
