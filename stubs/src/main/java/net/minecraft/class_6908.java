// Stand-in for Minecraft's BiomeTags (net.minecraft.registry.tag.BiomeTags): only what arcane_spells uses.
package net.minecraft;

public final class class_6908 {
    public static final class_6862<class_1959> field_36517 = of("is_forest");
    public static final class_6862<class_1959> field_36515 = of("is_taiga");

    private class_6908() {
    }

    private static class_6862<class_1959> of(String path) {
        return class_6862.method_40092(class_7924.field_41236, class_2960.method_60655("minecraft", path));
    }
}
