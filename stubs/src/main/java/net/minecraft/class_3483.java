// Stand-in for Minecraft's EntityTypeTags (net.minecraft.registry.tag.EntityTypeTags): only what arcane_spells uses.
package net.minecraft;

public final class class_3483 {
    public static final class_6862<class_1299<?>> field_46232 = class_6862.method_40092(class_7923.field_41177.method_30517(),
            class_2960.method_60655("minecraft", "undead"));

    static {
        // vanilla's undead tag, as far as the stand-in's own types go
        field_46232.add(class_2960.method_60655("minecraft", "zombie"));
    }

    private class_3483() {
    }
}
