// Stand-in for Minecraft's LootTables (net.minecraft.loot.LootTables): only what arcane_spells uses.
package net.minecraft;

public final class class_39 {
    public static final class_5321<class_52> field_17109 = class_5321.method_29179(
            class_5321.<class_52>method_29180(class_2960.method_60655("minecraft", "loot_table")),
            class_2960.method_60655("minecraft", "chests/village/village_temple"));

    private class_39() {
    }

    // host: every table key above (vanilla getAll), the tables the server loads
    public static java.util.Set<class_5321<class_52>> getAll() {
        return java.util.Set.of(field_17109);
    }
}
