package com.lorririx.client.particles;

import com.lorririx.registry.ModParticles;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2400;
import net.minecraft.class_4002;

/**
 * Registers the engine particle factory for every arcane particle type.
 * Each type gets a default look; spawners can still retune everything
 * per particle through the builder. A type->sprite-provider map is
 * populated at registration time so the builder can spawn particles
 * directly.
 */
public final class ParticleFactories {
    private static final Map<class_2400, class_4002> SPRITES = new HashMap<>();

    private ParticleFactories() {}

    public static class_4002 sprites(class_2400 type) {
        return SPRITES.get(type);
    }

    public static void register() {
        // One factory per type in ModParticles.all(); each one captures its own type and provider.
        for (class_2400 type : ModParticles.all()) {
            ParticleFactoryRegistry.getInstance().register(type, provider -> {
                // Filled when the registry hands over the provider, not when register() runs, so
                // sprites() returns null before that.
                SPRITES.put(type, provider);
                return (effect, world, x, y, z, vx, vy, vz) -> {
                    // {color, life, sizePct} with light drag, no gravity
                    // and a size ramp down to zero.
                    int[] look = defaultLook(type);
                    // A sizePct of 30 becomes 0.3 here, which ArcaneParticle halves to 0.15.
                    return new ArcaneParticle(world, x, y, z, provider)
                            .life(look[1])
                            .look(look[2] / 100.0f, 0.0f, look[0], -1, 1.0f, 2, 0.4f)
                            .motion(vx, vy, vz, 0.96f, 0.0f, 0.0f)
                            .shape(false, true, true, 0.0f);
                };
            });
        }
    }

    // Default look per type as {color, life, sizePct}.
    private static int[] defaultLook(class_2400 type) {
        // Matched by reference with ==. The array holds color, life in ticks and size percent.
        if (type == ModParticles.EMBER) return new int[] { 0xFF8A2A, 24, 30 };
        if (type == ModParticles.SPARK) return new int[] { 0xFFF0A0, 14, 28 };
        if (type == ModParticles.FROST) return new int[] { 0xBDE8FF, 30, 30 };
        if (type == ModParticles.STAR) return new int[] { 0xFFF6C0, 26, 32 };
        if (type == ModParticles.RUNE) return new int[] { 0xB890FF, 40, 60 };
        if (type == ModParticles.VOID) return new int[] { 0x7A3CC8, 30, 50 };
        if (type == ModParticles.BOLT) return new int[] { 0xC8D8FF, 8, 60 };
        if (type == ModParticles.HEAL) return new int[] { 0x8CFFA0, 30, 30 };
        if (type == ModParticles.WAVE) return new int[] { 0xFFFFFF, 20, 120 };
        if (type == ModParticles.SHARD) return new int[] { 0xB0E0FF, 24, 36 };
        if (type == ModParticles.AURORA) return new int[] { 0x66FFC8, 40, 90 };
        if (type == ModParticles.SUNBURST) return new int[] { 0xFFD060, 18, 80 };
        if (type == ModParticles.MIST) return new int[] { 0xD8D8E0, 40, 90 };
        // Any type from ModParticles.all() not matched above gets white, 20 ticks and sizePct 40.
        return new int[] { 0xFFFFFF, 20, 40 };
    }
}
