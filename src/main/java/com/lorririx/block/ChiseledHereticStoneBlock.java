/*
 * Day and night tracking block: LIT is set from Abyss.isNight at placement and corrected on any
 * random tick where it disagrees. The switch therefore follows nightfall and dawn only once a
 * random tick lands. While lit, display ticks emit eye particles from a random horizontal side
 * that is not covered.
 */
package com.lorririx.block;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.joml.Vector3f;

/**
 * Chiseled Heretic Stone. Its carved eyes light up at night and go dark by day, giving off
 * particles on open sides while lit.
 */
public class ChiseledHereticStoneBlock extends class_2248 {

    public static final class_2746 LIT = class_2741.field_12548;
    /**
     * Red dust of size 0.7 for the eye particles.
     */
    private static final class_2390 EYE = new class_2390(new Vector3f(1.0f, 0.23f, 0.3f), 0.7f);

    public ChiseledHereticStoneBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(LIT, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIT);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(LIT, Abyss.isNight(ctx.method_8045()));
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return true;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        boolean night = Abyss.isNight(world);
        // The state is written only when it differs, with flag 2, which sends the change to
        // clients without neighbour updates.
        if (state.method_11654(LIT) != night) world.method_8652(pos, state.method_11657(LIT, night), 2);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Unlit blocks show nothing. Lit blocks try on one display tick in three.
        if (!state.method_11654(LIT) || random.method_43048(3) != 0) return;
        class_2350 side = class_2350.class_2353.field_11062.method_10183(random);
        // A side covered by a block that passes the opaque-cube test shows no particle.
        if (world.method_8320(pos.method_10093(side)).method_26216(world, pos.method_10093(side))) return;
        // For the north side (x step 0, z step -1), x is the centre plus up to ±0.125 of jitter
        // and z is the centre minus 0.55, just outside the face. The jitter always runs along the
        // face, never away from it.
        double x = pos.method_10263() + 0.5 + side.method_10148() * 0.55 + (random.method_43058() - 0.5) * 0.25 * Math.abs(side.method_10165());
        double z = pos.method_10260() + 0.5 + side.method_10165() * 0.55 + (random.method_43058() - 0.5) * 0.25 * Math.abs(side.method_10148());
        world.method_8406(EYE, x, pos.method_10264() + 0.5, z, 0.0, 0.01, 0.0);
    }
}
