// Stand-in for Minecraft's UniformLootNumberProvider (net.minecraft.loot.provider.number.UniformLootNumberProvider): only what arcane_spells uses.
package net.minecraft;

public record class_5662(float min, float max) implements class_5658 {
    public static class_5662 method_32462(float min, float max) {
        return new class_5662(min, max);
    }

    // vanilla: between min and max, both included
    @Override
    public int nextInt(class_5819 random) {
        return random.method_39332(Math.round(min), Math.round(max));
    }
}
