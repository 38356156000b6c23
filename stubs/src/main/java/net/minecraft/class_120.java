// Stand-in for Minecraft's ConditionalLootFunction (net.minecraft.loot.function.ConditionalLootFunction) and its Builder: a loot function (kept, not applied).
package net.minecraft;

public abstract class class_120 {
    public abstract static class class_121<T extends class_121<T>> {
        // build
        public abstract class_120 method_515();
    }
}
