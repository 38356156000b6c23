// Stand-in for Minecraft's ConstantLootNumberProvider (net.minecraft.loot.provider.number.ConstantLootNumberProvider): only what arcane_spells uses.
package net.minecraft;

public record class_44(float value) implements class_5658 {
    public static class_44 method_32448(float value) {
        return new class_44(value);
    }

    @Override
    public int nextInt(class_5819 random) {
        return Math.round(value);
    }
}
