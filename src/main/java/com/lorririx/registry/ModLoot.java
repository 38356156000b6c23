/*
 * Hooks Fabric's loot-table modify event so that one extra pool is appended to a single loot
 * table. register() adds a listener that acts only on the built-in table class_39.field_17109 and
 * ignores every other key and source. The pool's weighted item entries are built by entry(). Each
 * call to register() adds another listener, and each listener appends its own pool.
 */
package com.lorririx.registry;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_141;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_39;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_5662;
import net.minecraft.class_77;
import net.minecraft.class_85;

/** Подмешиваем наш лут в ванильную лут-таблицу через Fabric API. */
public final class ModLoot {

    private ModLoot() {}

    /**
     * Builds an item entry with the given selection weight and a count set uniformly between min
     * and max. For example, entry(MANA_CRYSTAL, 20, 1, 2) drops one or two crystals when it is
     * picked.
     */
    private static class_85.class_86<?> entry(class_1792 item, int weight, int min, int max) {
        return class_77.method_411(item).method_437(weight)
                .method_438(class_141.method_621(class_5662.method_32462(min, max)));
    }

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Добавляем магические ресурсы отдельным пулом во встроенную таблицу.
            if (source.isBuiltin() && class_39.field_17109.equals(key)) {
                // The pool makes a single roll, so exactly one entry is picked by weight. The
                // weights total 40+30+20+6 = 96, which gives ARCANE_CLOTH 40/96 ≈ 42%,
                // class_1802.field_27063 30/96 ≈ 31%, MANA_CRYSTAL 20/96 ≈ 21% and
                // CELESTIAL_THREAD 6/96 = 6.25%.
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0F))
                        .method_351(entry(ModItems.ARCANE_CLOTH, 40, 1, 3))
                        .method_351(entry(class_1802.field_27063, 30, 1, 3))
                        .method_351(entry(ModItems.MANA_CRYSTAL, 20, 1, 2))
                        .method_351(entry(ModItems.CELESTIAL_THREAD, 6, 1, 1)));
            }
        });
    }
}
