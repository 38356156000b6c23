// Stand-in for Minecraft's SoundCategory (net.minecraft.sound.SoundCategory): only what arcane_spells uses.
package net.minecraft;

public enum class_3419 {
    field_15245("block"),
    field_15251("hostile"),
    field_15248("player");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
