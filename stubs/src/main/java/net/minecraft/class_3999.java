// Stand-in for Minecraft's ParticleTextureSheet (net.minecraft.client.particle.ParticleTextureSheet): only what arcane_spells uses.
package net.minecraft;

public interface class_3999 {
    class_3999 field_17829 = new class_3999() {
        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };
}
