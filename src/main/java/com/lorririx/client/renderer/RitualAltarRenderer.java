/*
 * Draws the altar's held item floating and spinning above the block, plus a ring of shard items
 * evenly spaced around it. The ring orbits three times faster once ready() is true. All motion is
 * derived from world time plus tickDelta, so the renderer keeps no animation state of its own.
 */
package com.lorririx.client.renderer;

import com.lorririx.block.RitualAltarBlockEntity;
import com.lorririx.registry.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

/** Renders the offering and the orbiting shards. */
public class RitualAltarRenderer implements class_827<RitualAltarBlockEntity> {
    /**
     * One shared stack is reused for every shard draw.
     */
    private static final class_1799 SHARD = new class_1799(ModItems.SOUL_SHARD);

    public RitualAltarRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(RitualAltarBlockEntity altar, float tickDelta, class_4587 matrices,
            class_4597 providers, int light, int overlay) {
        // Time is read from the world, so nothing is drawn before the block entity has one.
        if (altar.method_10997() == null) return;
        float time = altar.method_10997().method_8510() + tickDelta;
        class_918 items = class_310.method_1551().method_1480();
        if (!altar.item().method_7960()) {
            // Each push is popped before the next item is drawn, so transforms never accumulate
            // across items.
            matrices.method_22903();
            // Centered on the block 1.25 up, bobbing by 0.05 times method_15374 of time * 0.1.
            matrices.method_22904(0.5, 1.25 + 0.05 * class_3532.method_15374(time * 0.1F), 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 2.0F));
            matrices.method_22905(0.7F, 0.7F, 0.7F);
            items.method_23178(altar.item(), class_811.field_4318, 15728880,
                    class_4608.field_21444, matrices, providers, altar.method_10997(), 0);
            matrices.method_22909();
        }
        // When shards is 0 the loop body never runs, so the division by shards below is never
        // reached.
        int shards = altar.shards();
        for (int i = 0; i < shards; i++) {
            // Each shard is offset by 2π/shards from the shared base angle; e.g. 4 shards sit at
            // 0, π/2, π and 3π/2, a quarter turn apart.
            double angle = time * (altar.ready() ? 0.12 : 0.04) + i * Math.PI * 2 / shards;
            matrices.method_22903();
            // Circle of radius 0.42 around the block center at height 1.12, just below the
            // offering.
            matrices.method_22904(0.5 + Math.cos(angle) * 0.42, 1.12,
                    0.5 + Math.sin(angle) * 0.42);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 4.0F));
            matrices.method_22905(0.35F, 0.35F, 0.35F);
            // The last argument is i + 1, so each shard gets a value different from the others and
            // from the offering's 0.
            items.method_23178(SHARD, class_811.field_4318, 15728880,
                    class_4608.field_21444, matrices, providers, altar.method_10997(), i + 1);
            matrices.method_22909();
        }
    }
}
