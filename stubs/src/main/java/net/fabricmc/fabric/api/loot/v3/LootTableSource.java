// Stand-in for Fabric API's LootTableSource (net.fabricmc.fabric.api.loot.v3.LootTableSource): where a loot table came from; only what arcane_spells uses.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
    VANILLA(true),
    REPLACED(false),
    MOD(true),
    DATA_PACK(false);

    private final boolean builtin;

    LootTableSource(boolean builtin) {
        this.builtin = builtin;
    }

    public boolean isBuiltin() {
        return builtin;
    }
}
