// Stand-in for Minecraft's LootPoolEntry (net.minecraft.loot.entry.LootPoolEntry) and its Builder: one entry of a loot pool.
package net.minecraft;

public abstract class class_79 {
    // host: vanilla expand and generate, the stacks this entry gives when picked
    public abstract void generate(class_5819 random, java.util.function.Consumer<class_1799> out);

    public abstract static class class_80<T extends class_80<T>> {
        // build
        public abstract class_79 method_419();
    }
}
