package com.lorririx.client;

import com.lorririx.LorriRix;
import com.lorririx.mob.ArchhereticEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/**
 * Top-of-screen Archheretic boss bar: a framed health bar with a scrolling rune fill,
 * pulsing glow layers over the frame and emblem, and a name plate underneath.
 */
public final class ArchhereticHud {

    /**
     * Every layer is drawn as one whole W x H texture at the same origin, so they share a 220 x 40
     * canvas.
     */
    private static final class_2960 FRAME = tex("archheretic_frame");
    private static final class_2960 FRAME_GLOW = tex("archheretic_frame_glow");
    private static final class_2960 EMBLEM = tex("archheretic_emblem");
    private static final class_2960 EMBLEM_GLOW = tex("archheretic_emblem_glow");
    private static final class_2960 FILL = tex("archheretic_fill");
    private static final class_2960 PLATE = tex("archheretic_plate");
    private static final int W = 220;
    private static final int H = 40;
    private static final int TOP = 2;
    /** Pixels this bar (plus its name plate) occupies from the top of the screen. */
    private static final int HEIGHT = 60;

    /** Whether the bar was drawn on the last frame (0 hidden, 1 shown). */
    private static float shown;

    /** Where our bar currently ends from the top: 60 while shown, 0 otherwise. */
    public static float offset() {
        return shown > 0 ? HEIGHT : 0;
    }

    private ArchhereticHud() {}

    private static class_2960 tex(String name) {
        return LorriRix.id("textures/gui/bossbar/" + name + ".png");
    }

    public static void register() {
        HudRenderCallback.EVENT.register(ArchhereticHud::render);
    }

    /** The loaded Archheretic within 64 blocks, nearest to the player and not far into its death, or null. */
    private static ArchhereticEntity nearest(class_310 client) {
        ArchhereticEntity best = null;
        // Only bosses whose method_5858 value is below 64 * 64 = 4096 qualify, and a smaller value
        // replaces the current best.
        double bestDistance = 64.0 * 64.0;
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof ArchhereticEntity boss && boss.field_6213 < 84) {
                double d = boss.method_5858(client.field_1724);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = boss;
                }
            }
        }
        return best;
    }

    private static void render(class_332 graphics, class_9779 delta) {
        class_310 client = class_310.method_1551();
        // Each early return clears shown, so offset() reports 0 on any frame the bar is not drawn.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) {
            shown = 0;
            return;
        }
        ArchhereticEntity boss = nearest(client);
        if (boss == null) {
            shown = 0;
            return;
        }
        shown = 1;
        // Centers the bar: a 480 px wide screen gives x = 240 - 110 = 130.
        int x = graphics.method_51421() / 2 - W / 2;
        float time = client.field_1687.method_8510() + delta.method_60637(true);

        // Health fraction drives the bar.
        float health = class_3532.method_15363(boss.method_6032() / boss.method_6063(), 0, 1);

        // Frame, once.
        graphics.method_25290(FRAME, x, TOP, 0, 0, W, H, W, H);

        // Health fill — the rune bar itself, hard-clipped to the current fraction. The
        // scroll moves in whole pixels (the 90px segments make each loop seamless).
        int fill = Math.round((W - 40) * health);
        // The fill track is W - 40 = 180 px wide, starting 20 px in. Half health gives round(180 *
        // 0.5) = 90 px. At zero no scissor is pushed.
        if (fill > 0) {
            // At 0.6 px per tick the cast truncates before the modulo, so the offset stays in
            // 0..89.
            int scroll = (int) (time * 0.6f) % 90;
            // The scissor spans rows TOP+19 to TOP+25, the 6 px tile height, and is as wide as the
            // current fill.
            graphics.method_44379(x + 20, TOP + 19, x + 20 + fill, TOP + 25);
            // Tiles start at -scroll so the first one always covers the left edge. Up to three 90
            // px tiles cover the 180 px track.
            for (int dx = -scroll; dx < W - 40; dx += 90) {
                graphics.method_25290(FILL, x + 20 + dx, TOP + 19, 0, 0, 90, 6, 90, 6);
            }
            // Pops the scissor pushed above. It must stay inside the same branch.
            graphics.method_44380();
        }

        // Glow layers pulse over the frame and emblem.
        float pulse = 0.55f + 0.45f * class_3532.method_15374(time * 0.15f);
        // Without blending, the alpha in the shader color would not fade the glow layers.
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, pulse);
        graphics.method_25290(FRAME_GLOW, x, TOP, 0, 0, W, H, W, H);

        // The emblem is drawn opaque; only its glow pulses.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        graphics.method_25290(EMBLEM, x, TOP, 0, 0, W, H, W, H);
        RenderSystem.setShaderColor(1f, 1f, 1f, pulse);
        graphics.method_25290(EMBLEM_GLOW, x, TOP, 0, 0, W, H, W, H);
        // Restores full color and disables blend so later HUD draws are not tinted or translucent.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();

        // Name plate, centered under the bar.
        int plateX = graphics.method_51421() / 2 - 48;
        // One pixel below the 40 px frame: y = 2 + 40 + 1 = 43.
        int plateY = TOP + H + 1;
        graphics.method_25290(PLATE, plateX, plateY, 0, 0, 96, 14, 96, 14);
        class_2561 name = class_2561.method_43471("entity.arcane_spells.archheretic");
        // Shrink the name if it overflows the plate; the plate width stays fixed.
        float textScale = Math.min(1f, 84f / Math.max(1, client.field_1772.method_27525(name)));
        // Pushes the matrix so the translate and scale apply only to the name. It is popped after
        // the draw.
        graphics.method_51448().method_22903();
        graphics.method_51448()
                .method_46416(graphics.method_51421() / 2f, plateY + 7 - 4f * textScale, 0f);
        graphics.method_51448().method_22905(textScale, textScale, 1f);
        // In scaled space, x = -width / 2 centers the text on the translated point.
        graphics.method_51439(client.field_1772, name, -client.field_1772.method_27525(name) / 2, 0, 0xFFD8A840, false);
        graphics.method_51448().method_22909();
    }
}
