package com.lorririx.client;

import com.lorririx.LorriRix;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * The starfield backdrop: nebula texture with slow parallax, plus a field
 * of small procedurally twinkling stars. All motion is time-driven (no state).
 */
public final class StarfieldRenderer {

    private static final class_2960 NEBULA = LorriRix.id("textures/gui/nebula.png");
    private static final int STARS = 240;

    /** Blue-white palette with the occasional warm star. */
    private static final int[] STAR_COLORS = {
            0xFFFFFF, 0xCFE3FF, 0xFFF1C8, 0xE2D2FF, 0xBFFFEA,
    };

    private StarfieldRenderer() {}

    /**
     * Draws the backdrop over the full screen. {@code panX}/{@code panY} gently
     * shift the parallax.
     */
    public static void draw(class_332 context, int width, int height, double panX, double panY) {
        // Dividing by 1000 turns milliseconds into seconds, so t drives every animation without
        // stored state.
        double t = class_156.method_658() / 1000.0;

        // Deep-space base gradient.
        context.method_25296(0, 0, width, height, 0xFF03040F, 0xFF150B30);

        // Nebula layer: oversized so slow drift never exposes an edge.
        int nebulaSize = (int) (Math.max(width, height) * 1.6);
        // At 1920 wide the nebula is 3072 px, leaving 576 px either side. That is far more than
        // the 40 px sway.
        int nebulaX = (int) (-(nebulaSize - width) / 2.0 + Math.sin(t * 0.07) * 40 + panX * 0.05);
        int nebulaY = (int) (-(nebulaSize - height) / 2.0 + Math.cos(t * 0.05) * 30 + panY * 0.05);
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 0.9F);
        context.method_25293(NEBULA, nebulaX, nebulaY, nebulaSize, nebulaSize, 0.0F, 0.0F,
                512, 512, 512, 512);
        // Resetting the colour here stops the 0.9 alpha from dimming later draws.
        RenderSystem.setShaderColor(1, 1, 1, 1);

        // Stars: pseudo-random positions derived from the index (no RNG state),
        // drifting via the current time with per-star parallax depth.
        for (int i = 0; i < STARS; i++) {
            // Integer overflow wraps on purpose. The same index always hashes to the same base
            // position.
            int hash = i * 1103515245 + 12345;
            hash ^= hash >>> 13;
            hash *= 1540483477;
            hash ^= hash >>> 15;

            // The low and high 16 bits give two separate coordinates, each from 0 to 1.
            double baseX = (hash & 0xFFFF) / 65535.0;
            double baseY = ((hash >>> 16) & 0xFFFF) / 65535.0;
            // Golden-ratio steps spread depths evenly between 0.15 and 1.0.
            double depth = 0.15 + 0.85 * ((i * 0.6180339887) % 1.0);

            double drift = t * 1.5 * depth;
            // floorMod wraps stars across the edges, even for negative pans. A width or height of
            // 0 throws ArithmeticException.
            int x = Math.floorMod((int) (baseX * width + panX * depth * 0.25 + drift), width);
            int y = Math.floorMod((int) (baseY * height + panY * depth * 0.25 + t * 0.8 * depth),
                    height);

            double twinkle = 0.5 + 0.5 * Math.sin(t * (0.7 + depth * 1.6) + i * 1.7);
            // The largest value is 1 * 1 * 255, so alpha fits the top byte.
            int alpha = (int) ((0.25 + 0.75 * twinkle) * (0.35 + 0.65 * depth) * 255);
            int color = (alpha << 24) | STAR_COLORS[i % STAR_COLORS.length];

            int size = depth > 0.8 ? 2 : 1;
            context.method_25294(x, y, x + size, y + size, color);
            // Stars 0, 19, 38 and so on get a cross-shaped glow at a third of their alpha.
            if (i % 19 == 0) {
                int glow = ((alpha / 3) << 24) | (color & 0xFFFFFF);
                context.method_25294(x - 2, y, x + 3, y + 1, glow);
                context.method_25294(x, y - 2, x + 1, y + 3, glow);
            }
        }
    }
}
