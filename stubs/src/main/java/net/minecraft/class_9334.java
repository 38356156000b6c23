// Stand-in for Minecraft's DataComponentTypes (net.minecraft.component.DataComponentTypes): only what arcane_spells uses.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<Boolean> field_49641 = of("enchantment_glint_override");
    public static final class_9331<class_1844> field_49651 = of("potion_contents");
    public static final class_9331<class_2561> field_50239 = of("item_name");

    private class_9334() {
    }

    /**
     * These keys hold only an id; Minecraft's carry codecs.
     */
    private static <T> class_9331<T> of(String path) {
        return new class_9331.Named<>(class_2960.method_60655("minecraft", path));
    }
}
