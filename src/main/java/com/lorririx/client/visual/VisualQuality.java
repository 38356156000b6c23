/*
 * Quality presets that bundle a particle multiplier, effect and particle limits, a distance limit
 * and a detail factor, and can be parsed from config text.
 */
package com.lorririx.client.visual;

import java.util.Locale;

/**
 * Пресет качества визуала. Влияет на плотность частиц, лимиты одновременных
 * эффектов и частиц, дальность рендера и детализацию.
 */
public enum VisualQuality {
    LOW(0.25f, 8, 600, 40, 0.5f),
    MEDIUM(0.6f, 16, 1600, 64, 0.8f),
    HIGH(1.0f, 32, 3600, 96, 1.0f);

    public final float particles;
    public final int maxEffects;
    public final int maxParticles;
    public final double maxDistance;
    public final float detail;

    VisualQuality(float particles, int maxEffects, int maxParticles, double maxDistance, float detail) {
        this.particles = particles;
        this.maxEffects = maxEffects;
        this.maxParticles = maxParticles;
        this.maxDistance = maxDistance;
        this.detail = detail;
    }

    /**
     * Locale.ROOT keeps the lowercase name the same whatever the system locale.
     */
    public String configName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Trims and lowercases the text and accepts English or Russian level names. It returns
     * fallback for null or any other text, so configName output always parses back.
     */
    public static VisualQuality parse(String value, VisualQuality fallback) {
        if (value == null) return fallback;
        return switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "low", "низкое" -> LOW;
            case "medium", "среднее" -> MEDIUM;
            case "high", "высокое" -> HIGH;
            default -> fallback;
        };
    }
}
