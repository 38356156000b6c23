// Stand-in for Minecraft's Sprite (net.minecraft.client.texture.Sprite): only what arcane_spells uses; a named texture region.
package net.minecraft;

public class class_1058 {
    final class_2960 id;

    class_1058(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Sprite[" + id + "]";
    }
}
