// Stand-in for Minecraft's DamageTypeTags (net.minecraft.registry.tag.DamageTypeTags): only what arcane_spells uses.
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42241 = of("bypasses_armor");
    class_6862<class_8110> field_42246 = of("is_fire");

    private static class_6862<class_8110> of(String path) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_60655("minecraft", path));
    }
}
