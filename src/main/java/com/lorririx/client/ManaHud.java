package com.lorririx.client;

import com.lorririx.LorriRix;
import com.lorririx.mana.ManaData;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7833;
import net.minecraft.class_9779;

/**
 * Mana display: a slim vertical tube on the right edge, filling upward as mana comes
 * in, with the reserve count above it.
 */
public final class ManaHud {

    private static final class_2960 BAR_TEXTURE = LorriRix.id("textures/gui/mana_bar.png");
    private static final class_2960 RESERVE_ICON = LorriRix.id("textures/gui/mana_reserve.png");

    /** The tube in the texture, drawn sideways: 81 long, 5 wide. The upper half of the
     *  texture is the empty tube, the lower half the fill. */
    private static final int BAR_WIDTH = 81;
    private static final int BAR_HEIGHT = 5;
    private static final int BAR_TEXTURE_HEIGHT = 10;

    private static final int ICON_SIZE = 9;
    private static final int ICON_TEXT_GAP = 2;

    /** Distance from the screen's right edge to the tube's outer wall. */
    static final int EDGE_MARGIN = 6;
    /** How thick the tube is on screen. */
    static final int BAR_THICKNESS = 5;

    /** Tint for each layer in order. Then it repeats. */
    private static final int[] LAYER_COLORS = {
            0x6A5AFF, 0x3FC8FF, 0x42E08A, 0xE6E64A,
            0xFFA23A, 0xFF5A5A, 0xFF6AD0, 0xB05AFF
    };

    private ManaHud() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register(ManaHud::render);
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) {
            return;
        }
        if (client.field_1724.method_7325()) {
            return;
        }

        ManaData mana = ClientManaState.get();
        int sw = context.method_51421();
        int sh = context.method_51443();

        // Vertical, right edge, filling bottom-to-top.
        int right = sw - EDGE_MARGIN;
        int bx = right - BAR_THICKNESS;
        // Centred vertically.
        int by = (sh - BAR_WIDTH) / 2;

        context.method_51448().method_22903();
        // Move to the tube's bottom and rotate so the texture's length runs up the screen.
        context.method_51448().method_46416(bx, by + BAR_WIDTH, 0.0f);
        context.method_51448().method_22907(class_7833.field_40718.rotationDegrees(-90f));

        // Empty tube.
        context.method_25290(BAR_TEXTURE, 0, 0, 0.0f, 0.0f,
                BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_TEXTURE_HEIGHT);

        // Below the current layer the whole tube shows the previous layer's tint; the
        // current layer fills on top of it.
        int layers = mana.layers();
        // Layer 1 has no underlay. From layer 2 on, the whole tube first shows the previous
        // layer's tint.
        if (layers >= 2) {
            drawFill(context, 0, 0, BAR_WIDTH, LAYER_COLORS[(layers - 2) % LAYER_COLORS.length]);
        }
        // The fill is top-layer mana as a share of max, in texels; the float cast keeps the share
        // from truncating. With max 100 and 50 mana, 81 * 50 / 100 = 40.5, which rounds to 41.
        int fillU = Math.round((float) BAR_WIDTH * mana.topLayerMana() / mana.max());
        // The colour index wraps every 8 layers, so layer 10 uses the second tint.
        if (layers >= 1 && fillU > 0) {
            drawFill(context, 0, 0, fillU, LAYER_COLORS[(layers - 1) % LAYER_COLORS.length]);
        }

        context.method_51448().method_22909();

        class_327 tr = client.field_1772;

        // Reserve count above the tube.
        int extra = mana.extraBars();
        String count = "x" + extra;
        int groupWidth = ICON_SIZE + ICON_TEXT_GAP + tr.method_1727(count);
        // The row is right-aligned to right + 2, two pixels past the tube's outer wall.
        int groupLeft = right + 2 - groupWidth;
        int rowY = by - 9 - 4; // clear the tube's end cap
        context.method_25290(RESERVE_ICON, groupLeft, rowY, 0.0f, 0.0f,
                ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        context.method_25303(tr, count, groupLeft + ICON_SIZE + ICON_TEXT_GAP, rowY + 1, 0xC8A0FF);
    }

    /** Draws {@code fillWidth} texels of the fill row at ({@code x}, {@code y}), tinted with {@code rgb}. */
    private static void drawFill(class_332 context, int x, int y, int fillWidth, int rgb) {
        // This unpacks 0xRRGGBB into channels from 0 to 1, and alpha is always full.
        RenderSystem.setShaderColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f,
                (rgb & 0xFF) / 255f, 1f);
        // A v of 5 selects the lower half of the texture, which is the fill row.
        context.method_25290(BAR_TEXTURE, x, y, 0.0f, 5.0f,
                fillWidth, BAR_HEIGHT, BAR_WIDTH, BAR_TEXTURE_HEIGHT);
        // The colour is reset so the tint does not carry into later HUD drawing.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }
}
