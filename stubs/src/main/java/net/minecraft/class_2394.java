// Stand-in for Minecraft's ParticleEffect (net.minecraft.particle.ParticleEffect): what a spawned particle is; getType names it.
package net.minecraft;

public interface class_2394 {
    // getType
    class_2396<?> method_10295();
}
