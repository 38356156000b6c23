/*
 * Looks up the tier of the MantleItem in one equipment slot of a player and exposes that tier's
 * stats. Each lookup reads the slot again, and each stat is 0 when that slot holds no MantleItem.
 */
package com.lorririx.armor;

import java.util.Optional;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/** The mantle a player is wearing, if any. */
public final class MantleStats {

    private MantleStats() {
    }

    public static Optional<MantleTier> equipped(class_1657 player) {
        // Only this slot is checked, so a MantleItem held anywhere else counts as no mantle.
        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (chest.method_7909() instanceof MantleItem mantle) {
            return Optional.of(mantle.tier());
        }
        return Optional.empty();
    }

    public static int quality(class_1657 player) {
        // Quality and level are at least 1 for every tier, so a 0 here always means no mantle;
        // manaBonus can be 0 from config, so it cannot be read that way.
        return equipped(player).map(MantleTier::quality).orElse(0);
    }

    public static int level(class_1657 player) {
        return equipped(player).map(MantleTier::level).orElse(0);
    }

    public static int manaBonus(class_1657 player) {
        return equipped(player).map(MantleTier::manaBonus).orElse(0);
    }

    /** Power of the worn mantle, or 0 without one. */
    public static int empowerment(class_1657 player) {
        return equipped(player).map(MantleTier::power).orElse(0);
    }
}
