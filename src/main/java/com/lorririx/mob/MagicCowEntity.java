/*
 * Extends class_1430 with two overrides. Interacting with a field_8550 item swaps it for a magic
 * milk bucket. Breeding always produces the mod's own cow type.
 */
package com.lorririx.mob;

import com.lorririx.registry.ModItems;
import com.lorririx.registry.ModMobs;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_5328;

/** Cow that gives magic milk when milked with a bucket. */
public class MagicCowEntity extends class_1430 {

    public MagicCowEntity(class_1299<? extends MagicCowEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // Both tests must pass. A field_8550 item on a mob where method_6109 is true falls through
        // to the parent behavior.
        if (held.method_31574(class_1802.field_8550) && !this.method_6109()) {
            player.method_5783(class_3417.field_14691, 1.0F, 1.2F);
            // class_5328.method_30012 works out the resulting stack from the held one, and the
            // result is written back into the same hand.
            class_1799 filled = class_5328.method_30012(held, player, new class_1799(ModItems.MAGIC_MILK_BUCKET));
            player.method_6122(hand, filled);
            return class_1269.method_29236(this.method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    @Override
    public class_1430 method_6483(class_3218 world, class_1296 entity) {
        // Ignores the partner argument, so any pairing yields a fresh ModMobs.MAGIC_COW.
        return ModMobs.MAGIC_COW.method_5883(world);
    }
}
