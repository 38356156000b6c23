/*
 * Registers eight client key bindings when the class is first loaded, and once the no-argument
 * register() runs, polls them at the end of every client tick. Each press becomes a packet: a cast
 * request with slot index 0-3, a mana crystal request, or an open request naming a screen. all()
 * and englishName(...) expose the same bindings to other client code, such as the spell hud's key
 * labels.
 */
package com.lorririx.client;

import com.lorririx.network.CastPayload;
import com.lorririx.network.RequestOpenPayload;
import com.lorririx.network.UseManaCrystalPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/** Client keybinds: four spell slots plus quick-access bindings for the mana crystal, the books and the upgrade menu. */
public final class ModKeyBindings {

    public static final String CATEGORY = "key.categories.arcane_spells";

    /** Default keys: Z, G, B, Y. */
    public static final class_304[] CAST_KEYS = new class_304[4];
    /** Default: H. */
    public static final class_304 USE_MANA_CRYSTAL;
    /** Default: I. */
    public static final class_304 OPEN_ABILITY_BOOK;

    /** Default: O. */
    public static final class_304 OPEN_ASTRONOMY_BOOK;
    /** Default: N. */
    public static final class_304 OPEN_UPGRADE_MENU;

    static {
        // Needs one key code per CAST_KEYS entry because both arrays are indexed by i: index 0
        // becomes cast_slot_1 on Z, and index 3 becomes cast_slot_4 on Y.
        int[] defaults = {GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_Y};
        for (int i = 0; i < CAST_KEYS.length; i++) {
            CAST_KEYS[i] = register("cast_slot_" + (i + 1), defaults[i]);
        }
        USE_MANA_CRYSTAL = register("use_mana_crystal", GLFW.GLFW_KEY_H);
        OPEN_ABILITY_BOOK = register("open_ability_book", GLFW.GLFW_KEY_I);
        OPEN_ASTRONOMY_BOOK = register("open_astronomy_book", GLFW.GLFW_KEY_O);
        OPEN_UPGRADE_MENU = register("open_upgrade_menu", GLFW.GLFW_KEY_N);
    }

    private ModKeyBindings() {}

    /**
     * The translation key is "key.arcane_spells." plus the name, with the given GLFW code as the
     * default key; the instance Fabric registers is the one stored in the static fields.
     */
    private static class_304 register(String name, int defaultKey) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.arcane_spells." + name,
                class_3675.class_307.field_1668, defaultKey, CATEGORY));
    }

    /** All mod-owned bindings. */
    public static List<class_304> all() {
        // Builds a new list on each call: cast slots 1-4, then crystal, ability book, astronomy
        // book and upgrade menu.
        List<class_304> keys = new ArrayList<>(List.of(CAST_KEYS));
        keys.add(USE_MANA_CRYSTAL);
        keys.add(OPEN_ABILITY_BOOK);
        keys.add(OPEN_ASTRONOMY_BOOK);
        keys.add(OPEN_UPGRADE_MENU);
        return keys;
    }

    /** English display name, bypassing the game's language files. */
    public static String englishName(class_304 binding) {
        String translationKey = binding.method_1428();
        if (translationKey.endsWith(".unknown")) {
            return "-";
        }
        // key.keyboard.z -> "Z", key.mouse.4 -> "MOUSE 4", key.keyboard.left.shift -> "LEFT SHIFT".
        if (translationKey.startsWith("key.keyboard.")) {
            translationKey = translationKey.substring("key.keyboard.".length());
        } else if (translationKey.startsWith("key.mouse.")) {
            translationKey = "mouse." + translationKey.substring("key.mouse.".length());
        }
        // Locale.ROOT keeps upper-casing independent of the system locale, so key.keyboard.page_up
        // becomes "PAGE UP".
        return translationKey.replace('.', ' ').replace('_', ' ').toUpperCase(Locale.ROOT);
    }

    /**
     * Calling this first runs the static block, so the bindings exist before the listener does;
     * each call adds another listener.
     */
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            for (int slot = 0; slot < CAST_KEYS.length; slot++) {
                // The loop drains every press buffered since the last tick, so each fast tap sends
                // one packet; a press made with no player, or before the cast channel can send, is
                // consumed and dropped rather than kept.
                while (CAST_KEYS[slot].method_1436()) {
                    if (client.field_1724 != null && ClientPlayNetworking.canSend(CastPayload.ID)) {
                        ClientPlayNetworking.send(new CastPayload(slot));
                    }
                }
            }
            while (USE_MANA_CRYSTAL.method_1436()) {
                if (client.field_1724 != null) {
                    ClientPlayNetworking.send(new UseManaCrystalPayload());
                }
            }
            openOnPress(client.field_1724 != null, OPEN_ABILITY_BOOK, "ability_book");
            openOnPress(client.field_1724 != null, OPEN_ASTRONOMY_BOOK, "astronomy");
            openOnPress(client.field_1724 != null, OPEN_UPGRADE_MENU, "upgrade");
        });
    }

    /**
     * Presses are drained even when inWorld is false, so they cannot fire later once a world is
     * loaded.
     */
    private static void openOnPress(boolean inWorld, class_304 key, String screen) {
        while (key.method_1436()) {
            if (inWorld) {
                ClientPlayNetworking.send(new RequestOpenPayload(screen));
            }
        }
    }
}
