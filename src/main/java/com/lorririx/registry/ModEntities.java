/*
 * Registers two entity types at class initialisation, both built with the same builder chain and
 * differing only in size and the integer passed to method_27299 (1 versus 10); the empty
 * register() triggers it.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.entity.SeatEntity;
import com.lorririx.entity.SpellVisualEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Entity types. */
public final class ModEntities {

    /**
     * Uses exactly the same flag calls as the seat, so whatever those calls mean for the seat
     * applies here too.
     */
    public static final class_1299<SpellVisualEntity> SPELL_VISUAL = register(
            "spell_visual",
            class_1299.class_1300.<SpellVisualEntity>method_5903(SpellVisualEntity::new, class_1311.field_17715)
                    .method_17687(0.5F, 0.5F)
                    .method_27299(1)
                    .method_5904()
                    .method_5901()
                    .method_19947());

    /** A near-zero-sized seat entity; not summonable and not saved. */
    public static final class_1299<SeatEntity> SEAT = register(
            "seat",
            class_1299.class_1300.<SeatEntity>method_5903(SeatEntity::new, class_1311.field_17715)
                    .method_17687(0.01F, 0.01F)
                    .method_27299(10)
                    .method_5904()
                    .method_5901()
                    .method_19947());

    private ModEntities() {
    }

    /**
     * Creates the id once and uses it both as the registry key and, as a string, for the builder's
     * final build call, so the two always match.
     */
    private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_1300<T> builder) {
        class_2960 id = LorriRix.id(path);
        return class_2378.method_10230(class_7923.field_41177, id, builder.method_5905(id.toString()));
    }

    public static void register() {
    }
}
