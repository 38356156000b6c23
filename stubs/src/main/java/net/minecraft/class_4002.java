// Stand-in for Minecraft's SpriteProvider (net.minecraft.client.particle.SpriteProvider): only what arcane_spells uses.
package net.minecraft;

public interface class_4002 {
    class_1058 method_18139(class_5819 random);

    // Internal: the sprite for this point of a particle's life (the real getSprite(int, int)).
    class_1058 spriteForAge(int age, int maxAge);
}
