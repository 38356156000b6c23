// Stand-in for Minecraft's LootTable (net.minecraft.loot.LootTable) and its Builder: only what arcane_spells uses; a table keeps its pools and rolls them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = List.copyOf(pools);
    }

    // builder (host: the table builder handed to Fabric's LootTableEvents.MODIFY)
    public static class_53 method_324() {
        return new class_53();
    }

    public List<class_55> pools() {
        return pools;
    }

    // host: vanilla generateLoot: every pool's loot
    public void generateLoot(class_5819 random, java.util.function.Consumer<class_1799> out) {
        pools.forEach(pool -> pool.addGeneratedLoot(random, out));
    }

    @Override
    public String toString() {
        return "LootTable" + pools;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            pools.add(pool.method_355());
            return this;
        }

        // build
        public class_52 method_338() {
            return new class_52(pools);
        }
    }
}
