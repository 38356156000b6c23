/*
 * Draws the cast-slot column on every hud render. It reads the synced book state from
 * ClientBookState to choose how many rows to show, then draws for each row a bevelled frame, and
 * for a known ability its icon, a cooldown overlay and countdown from ClientCooldowns, and a
 * countdown box from ClientShieldTimers. A key label from ModKeyBindings goes under every slot. It
 * keeps no state of its own, so every frame is recomputed from those sources.
 */
package com.lorririx.client;

import com.lorririx.network.BookSyncPayload;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityRegistry;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

/**
 * Cast-slot hud at the right edge, vertically centred: slots 1-3 as active, slot 4 only once
 * unlocked. Each shows its icon, a cooldown sweep + countdown when occupied, and a keybind strip.
 */
public final class SpellHud {

    private static final int SLOT = 22;
    private static final int KEY_HEIGHT = 11;
    /**
     * The key strip runs from 17 to 28 px below a slot's top, so a 29 px step starts the next slot
     * one pixel below it.
     */
    private static final int STEP = 29;
    private static final int COOLDOWN_TEXT = 0xFFECE5DD;
    private static final int ACTIVE_TEXT = 0xFFB9E1E4;

    private SpellHud() {}

    public static void register() {
        HudRenderCallback.EVENT.register(SpellHud::render);
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842
                || client.field_1724.method_7325() || client.field_1755 != null) {
            // Returning here lets the code below use the player, world and book state without null
            // checks.
            return;
        }
        BookSyncPayload state = ClientBookState.get();
        int rows = state.activeSlots() + (state.fourthSlotEnabled() && state.fourthSlotAvailable() ? 1 : 0);
        // Adds the slot height plus 5 px of strip below the last slot, so three rows give
        // 2*29+22+5 = 85 px, centred by the next lines.
        int totalHeight = (rows - 1) * STEP + SLOT + 5;
        // Leaves a 21 px margin from the right edge; the left side of the slot stays free for the
        // countdown box.
        int x = context.method_51421() - 6 - 5 - 10 - SLOT;
        int y = (context.method_51443() - totalHeight) / 2;

        for (int row = 0; row < rows; row++) { // row == active always maps to slot 4
            // With activeSlots 2 and the fourth slot on, rows 0 and 1 show slots 0 and 1, and row
            // 2 shows slot 3, so slot 2 is skipped.
            int slot = row == state.activeSlots() ? 3 : row;
            drawSlot(context, client, state.data(), slot, x, y + row * STEP);
        }
    }

    private static void drawSlot(class_332 context, class_310 client, AbilityData data, int slot, int x, int y) {
        frame(context, x, y, SLOT, SLOT);
        class_2960 id = data.slotAbility(slot);
        // An empty slot, an ability the player doesn't know, or an id missing from the registry
        // all leave ability null, so only the frame and key strip are drawn.
        Ability ability = id != null && data.knows(id) ? AbilityRegistry.get(id).orElse(null) : null;
        if (ability != null) {
            context.method_25290(ability.icon(), x + 3, y + 3, 0.0F, 0.0F, 16, 16, 16, 16);
            if (ability.fusionResult()) {
                int shine = 0xC29C62; // fused-ability corner markers
                // Two 2x1 px marks at the top corners; OR-ing 0xFF000000 makes the colour fully
                // opaque.
                context.method_25294(x + 2, y + 2, x + 4, y + 3, 0xFF000000 | shine);
                context.method_25294(x + SLOT - 4, y + 2, x + SLOT - 2, y + 3, 0xFF000000 | shine);
            }
            drawCooldown(context, client.field_1772, ability, x, y);
            int active = ClientShieldTimers.remainingTicks(client.field_1724, id);
            if (active > 0) {
                drawActive(context, client.field_1772, active, x, y);
            }
        }
        String key = ModKeyBindings.englishName(ModKeyBindings.CAST_KEYS[slot]);
        // The strip width is the text width plus 6, clamped to 13..41 px and centred on the slot;
        // a 41 px strip starts at x-9 and overhangs both sides.
        int keyWidth = class_3532.method_15340(client.field_1772.method_1727(key) + 6, 13, 41);
        int keyLeft = x + (SLOT - keyWidth) / 2;
        frame(context, keyLeft, y + SLOT - 5, keyWidth, KEY_HEIGHT);
        drawFitted(context, client.field_1772, key, keyLeft, y + SLOT - 5, keyWidth, KEY_HEIGHT, COOLDOWN_TEXT);
    }

    private static void drawCooldown(class_332 context, class_327 font, Ability ability, int x, int y) {
        long remaining = ClientCooldowns.remainingMs(ability.id().toString());
        if (remaining <= 0) {
            return;
        }
        // Cooldown ticks become milliseconds at 50 ms each; the floor of 1 keeps a zero cooldown
        // from dividing by zero.
        long total = Math.max(1, ability.cooldownTicks() * 50L);
        // Rounded up and capped at the icon's 16 px: a 100-tick cooldown with 1200 ms left gives
        // ceil(16*1200/5000) = 4 px.
        int overlay = Math.min(16, (int) Math.ceil(16.0 * remaining / total));
        // Dark overlay covering the remaining fraction, anchored at the top of the icon.
        context.method_25294(x + 3, y + 3, x + 19, y + 3 + overlay, 0xC016121C);
        // From 10 s up it shows whole seconds rounded up (12300 ms gives "13"); below that it
        // shows one decimal (1200 ms gives "1.2").
        String text = remaining >= 10_000
                ? Long.toString((remaining + 999) / 1000)
                : String.format(Locale.ROOT, "%.1f", remaining / 1000.0);
        drawFitted(context, font, text, x + 2, y + 2, 18, 17, COOLDOWN_TEXT);
    }

    private static void drawActive(class_332 context, class_327 font, int ticks, int x, int y) {
        // Two ticks make a tenth of a second, so 37 ticks gives ceil(18.5)/10 = "1.9s"; from 200
        // ticks it shows whole seconds rounded up, so 205 gives "11s".
        String time = ticks < 200
                ? String.format(Locale.ROOT, "%.1fs", Math.ceil(ticks / 2.0) / 10.0)
                : ((ticks + 19) / 20) + "s";
        int w = font.method_1727(time) + 7;
        int left = x - w - 3;
        int top = y + 4;
        // Countdown box to the left of the slot.
        context.method_25294(left, top, x - 3, top + 13, 0xF11F2732);
        context.method_25294(left, top + 1, left + 1, top + 12, 0xFF608D9C);
        context.method_25303(font, time, left + 4, top + 3, ACTIVE_TEXT);
    }

    private static void frame(class_332 context, int x, int y, int w, int h) {
        // The fills overlap in order: dark outline, light face, darker bottom and right inner
        // edges, then the inner fill, which leaves a 1 px light edge on top and left.
        context.method_25294(x, y, x + w, y + h, 0xFF1C1820);
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF827874);
        context.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, 0xFF4B444C);
        context.method_25294(x + w - 2, y + 2, x + w - 1, y + h - 1, 0xFF4B444C);
        context.method_25294(x + 2, y + 2, x + w - 2, y + h - 2, 0xFF302A36);
    }

    private static void drawFitted(class_332 context, class_327 font, String text, int x, int y, int w, int h, int color) {
        int textWidth = Math.max(1, font.method_1727(text));
        // The scale only ever shrinks text to fit inside w minus 4 px of padding; max(1, ...)
        // keeps empty text from dividing by zero. For example, 30 px of text in an 18 px box
        // scales to 14/30.
        float scale = Math.min(1.0F, (w - 4.0F) / textWidth);
        class_4587 matrices = context.method_51448();
        // Push and pop keep this translate and scale from leaking into later hud drawing.
        matrices.method_22903();
        matrices.method_46416(x + Math.round((w - textWidth * scale) / 2.0F),
                y + Math.round((h - font.field_2000 * scale) / 2.0F), 0.0F);
        matrices.method_22905(scale, scale, 1.0F);
        context.method_25303(font, text, 0, 0, color);
        matrices.method_22909();
    }
}
