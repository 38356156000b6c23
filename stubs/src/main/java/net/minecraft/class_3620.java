// Stand-in for Minecraft's MapColor (net.minecraft.block.MapColor): only what arcane_spells uses.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16007 = new class_3620(29, 0x251610);
    public static final class_3620 field_25704 = new class_3620(57, 0x5C191D);

    private final int id;
    private final int color;

    private class_3620(int id, int color) {
        this.id = id;
        this.color = color;
    }

    @Override
    public String toString() {
        return "MapColor[" + id + ", #" + Integer.toHexString(color) + "]";
    }
}
