// Stand-in for Minecraft's ParticleFactory (net.minecraft.client.particle.ParticleFactory): only what arcane_spells uses (filled by lambdas).
package net.minecraft;

@FunctionalInterface
public interface class_707<T extends class_2394> {
    class_703 createParticle(T parameters, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ);
}
