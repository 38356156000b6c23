// Stand-in for Minecraft's LootNumberProvider (net.minecraft.loot.provider.number.LootNumberProvider): a number a loot table draws (kept, not rolled).
package net.minecraft;

public interface class_5658 {
}
