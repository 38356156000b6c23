/*
 * Registers three block-entity types at class initialisation, each built from a constructor
 * reference and bound to a single block from ModBlocks; the empty register() triggers it.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.block.AbyssSealBlockEntity;
import com.lorririx.block.HereticLecternBlockEntity;
import com.lorririx.block.RitualAltarBlockEntity;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

/** Block-entity types. */
public final class ModBlockEntities {

    /**
     * Reading ModBlocks.RITUAL_ALTAR initialises ModBlocks first if needed, so the blocks exist
     * before the types that refer to them.
     */
    public static final class_2591<RitualAltarBlockEntity> RITUAL_ALTAR =
            register("ritual_altar", RitualAltarBlockEntity::new, ModBlocks.RITUAL_ALTAR);

    public static final class_2591<HereticLecternBlockEntity> HERETIC_LECTERN =
            register("heretic_lectern", HereticLecternBlockEntity::new, ModBlocks.HERETIC_LECTERN);

    public static final class_2591<AbyssSealBlockEntity> ABYSS_SEAL =
            register("abyss_seal", AbyssSealBlockEntity::new, ModBlocks.ABYSS_SEAL);

    private ModBlockEntities() {
    }

    private static <T extends class_2586> class_2591<T> register(String path,
                                                                 class_2591.class_5559<T> factory,
                                                                 class_2248 block) {
        // The builder pairs the factory with only the given block, and null is passed to the final
        // build call.
        return class_2378.method_10230(class_7923.field_41181, LorriRix.id(path),
                class_2591.class_2592.<T>method_20528(factory, block).method_11034(null));
    }

    /** Forces class initialisation so the block-entity types are registered. */
    public static void register() {
    }
}
