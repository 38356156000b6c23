// Stand-in for Minecraft's LootNumberProvider (net.minecraft.loot.provider.number.LootNumberProvider): a number a loot table draws.
package net.minecraft;

public interface class_5658 {
    // host: vanilla nextInt(LootContext), drawn from the context's random
    int nextInt(class_5819 random);
}
