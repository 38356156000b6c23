/*
 * Builds and registers armor materials while the class initialises: one per mantle tier through
 * register(MantleTier), plus a separate crown material assembled inline. Each tier material gives
 * defence to one piece type only and is repaired with Arcane Cloth. The crown gives 3 to a
 * different single piece type, has enchantability 25 and toughness 2.0, and is repaired with
 * Cursed Gold. Other code finds a tier's holder through of(tier), and calling the empty register()
 * is what forces these static fields to be built.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.armor.MantleTier;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_1935;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * One armor material per mantle tier, each repaired with Arcane Cloth.
 *
 * <p>The Archheretic Crown uses its own material, repaired with Cursed Gold.
 */
public final class ModArmorMaterials {

    /**
     * Fields initialise in declaration order, so the six tier materials are registered before the
     * crown. Each tier's registry id and layer id both come from tier.path(), so two tiers with
     * the same path would produce the same id.
     */
    public static final class_6880<class_1741> SIMPLE = register(MantleTier.SIMPLE);
    public static final class_6880<class_1741> IMPROVED = register(MantleTier.IMPROVED);
    public static final class_6880<class_1741> MAGICAL = register(MantleTier.MAGICAL);
    public static final class_6880<class_1741> ARCHMAGICAL = register(MantleTier.ARCHMAGICAL);
    public static final class_6880<class_1741> ABYSS = register(MantleTier.ABYSS);
    public static final class_6880<class_1741> ASTRAL = register(MantleTier.ASTRAL);

    /** The Archheretic Crown: helmet-only defence with some toughness. */
    public static final class_6880<class_1741> ARCHHERETIC_CROWN = class_2378.method_47985(
            class_7923.field_48976,
            LorriRix.id("archheretic_crown"),
            new class_1741(
                    crownDefense(),
                    25,
                    class_3417.field_14761,
                    () -> class_1856.method_8091(new class_1935[]{ModItems.CURSED_GOLD_INGOT}),
                    List.of(new class_1741.class_9196(LorriRix.id("archheretic_crown"))),
                    2.0F, 0.0F));

    private ModArmorMaterials() {
    }

    /** The registered holder for a tier's mantle material. */
    public static class_6880<class_1741> of(MantleTier tier) {
        // A switch expression over an enum with no default must name every constant, so adding a
        // tier to MantleTier without a case here stops compilation instead of returning null.
        return switch (tier) {
            case SIMPLE -> SIMPLE;
            case IMPROVED -> IMPROVED;
            case MAGICAL -> MAGICAL;
            case ARCHMAGICAL -> ARCHMAGICAL;
            case ABYSS -> ABYSS;
            case ASTRAL -> ASTRAL;
        };
    }

    /**
     * Every piece type becomes a key and only field_41934 maps to 3, so the crown's table never
     * lacks an entry; the EnumMap keeps the keys in enum order.
     */
    private static Map<class_1738.class_8051, Integer> crownDefense() {
        Map<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
        for (class_1738.class_8051 type : class_1738.class_8051.values()) {
            defense.put(type, type == class_1738.class_8051.field_41934 ? 3 : 0);
        }
        return defense;
    }

    private static class_6880<class_1741> register(MantleTier tier) {
        class_2960 id = LorriRix.id(tier.path());
        Map<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
        // Iterating values() gives every piece type an entry; for a tier whose defense() is 6,
        // field_41935 maps to 6 and each other type maps to 0.
        for (class_1738.class_8051 type : class_1738.class_8051.values()) {
            // Only the chest piece carries the tier's defence; every other piece gets none.
            defense.put(type, type == class_1738.class_8051.field_41935 ? tier.defense() : 0);
        }
        // The repair ingredient is a supplier lambda, so ModItems.ARCANE_CLOTH is read only when
        // the ingredient is first asked for, not while this class initialises.
        class_1741 material = new class_1741(
                defense,
                tier.enchantability(),
                class_3417.field_14581,
                () -> class_1856.method_8091(new class_1935[]{ModItems.ARCANE_CLOTH}),
                List.of(new class_1741.class_9196(id)),
                0.0F, 0.0F);
        // Registers the material under the tier's id and returns the holder that the static field
        // keeps.
        return class_2378.method_47985(class_7923.field_48976, id, material);
    }

    /** Forces class initialisation so the materials are registered. */
    public static void register() {
    }
}
