// Stand-in for Minecraft's Difficulty (net.minecraft.world.Difficulty): only what arcane_spells uses, plus NORMAL, the world's default.
package net.minecraft;

public enum class_1267 {
    field_5801("peaceful"),
    field_5802("normal");

    private final String name;

    class_1267(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
