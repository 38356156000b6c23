// Stand-in for Minecraft's ConditionalLootFunction (net.minecraft.loot.function.ConditionalLootFunction) and its Builder: a loot function.
package net.minecraft;

public abstract class class_120 {
    // host: vanilla apply, the function applied to a stack the table made
    public abstract class_1799 apply(class_1799 stack, class_5819 random);

    public abstract static class class_121<T extends class_121<T>> {
        // build
        public abstract class_120 method_515();
    }
}
