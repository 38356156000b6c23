// Stand-in for Minecraft's Items (net.minecraft.item.Items): only what arcane_spells uses (and AIR, the empty item), registered in Registries.ITEM.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8606 = register("bone", new class_1792.class_1793());
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792.class_1793());
    /**
     * Bottle, buckets and pickaxe are plain items here; in Minecraft their own classes fill or
     * place water and mine as tools.
     */
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792.class_1793());
    public static final class_1792 field_8550 = register("bucket", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8705 = register("water_bucket", new class_1792.class_1793().method_7896(field_8550).method_7889(1));
    public static final class_1792 field_8574 = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "potion"),
            new class_1812(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22024 = register("netherite_pickaxe", new class_1792.class_1793().method_7895(2031));
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792.class_1793());
    // host: wheat, the cows' breeding food
    static final class_1792 WHEAT = register("wheat", new class_1792.class_1793());

    private class_1802() {
    }

    private static class_1792 register(String path, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792(settings));
    }
}
