/*
 * Spreading block: each random tick passes a one-in-four roll and then spreads only if a ritual
 * altar, cursed obelisk or abyss seal is found in the nearby box. It picks one random position
 * among the 27 around and including itself. That position is converted only if it is the single
 * block type checked and the block above fails the opaque-cube test. Tagged or listed plants
 * standing on the converted block are then broken without drops.
 */
package com.lorririx.block;

import com.lorririx.registry.ModBlocks;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.joml.Vector3f;

/**
 * Blood Moss. Near a ritual altar, cursed obelisk or abyss seal it slowly spreads to neighbouring
 * blocks and breaks the small plants growing on top of them.
 */
public class BloodMossBlock extends class_2248 {

    private static final class_2390 SPORE = new class_2390(new Vector3f(0.66f, 0.14f, 0.24f), 0.6f);

    public BloodMossBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return true;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // The cheap roll comes first, so the sanctum scan runs on only about a quarter of ticks.
        if (random.method_43048(4) != 0 || !nearSanctum(world, pos)) return;
        // Each axis offset is -1, 0 or 1, so the moss's own position can be picked too, and it
        // then fails the type check.
        class_2338 target = pos.method_10069(random.method_43048(3) - 1, random.method_43048(3) - 1, random.method_43048(3) - 1);
        if (!world.method_8320(target).method_27852(class_2246.field_10219)) return;
        if (world.method_8320(target.method_10084()).method_26216(world, target.method_10084())) return;
        world.method_8501(target, method_9564());
        class_2680 above = world.method_8320(target.method_10084());
        if (above.method_26164(class_3481.field_20339) || above.method_27852(class_2246.field_10479)
                || above.method_27852(class_2246.field_10214)) {
            // Passing false breaks the plant without dropping items.
            world.method_22352(target.method_10084(), false);
        }
    }

    private static boolean nearSanctum(class_1937 world, class_2338 pos) {
        // The box spans offsets -6 to 6, -3 to 4 and -6 to 6, which is 13 by 8 by 13 or 1352
        // positions. The scan stops at the first match.
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-6, -3, -6), pos.method_10069(6, 4, 6))) {
            class_2680 s = world.method_8320(p);
            if (s.method_27852(ModBlocks.RITUAL_ALTAR) || s.method_27852(ModBlocks.CURSED_OBELISK)
                    || s.method_27852(ModBlocks.ABYSS_SEAL)) return true;
        }
        return false;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Spores appear on one display tick in twelve, and only when the block above is air.
        if (random.method_43048(12) != 0 || !world.method_8320(pos.method_10084()).method_26215()) return;
        world.method_8406(SPORE, pos.method_10263() + random.method_43058(), pos.method_10264() + 1.05,
                pos.method_10260() + random.method_43058(), 0.0, 0.02, 0.0);
    }
}
