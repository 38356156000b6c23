// Stand-in for Minecraft's BlockTags (net.minecraft.registry.tag.BlockTags): only what arcane_spells uses.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15475 = of("logs");
    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_20339 = of("flowers");
    public static final class_6862<class_2248> field_44471 = of("replaceable");

    private class_3481() {
    }

    private static class_6862<class_2248> of(String path) {
        return class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_60655("minecraft", path));
    }
}
