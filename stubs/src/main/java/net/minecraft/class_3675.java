// Stand-in for Minecraft's InputUtil (net.minecraft.client.util.InputUtil): only what arcane_spells uses; names GLFW key codes the way key translation keys do.
package net.minecraft;

import java.util.Locale;

public class class_3675 {
    // Internal: the translation key of a key code, e.g. key.keyboard.z, key.keyboard.left.shift, key.keyboard.unknown.
    static String translationKey(class_307 type, int code) {
        if (code == -1) {
            return "key.keyboard.unknown";
        }
        String name;
        if (code >= 65 && code <= 90 || code >= 48 && code <= 57) {
            name = String.valueOf((char) code).toLowerCase(Locale.ROOT);
        } else if (code >= 290 && code <= 314) {
            name = "f" + (code - 289);
        } else if (code >= 320 && code <= 329) {
            name = "keypad." + (code - 320);
        } else {
            name = switch (code) {
                case 32 -> "space";
                case 39 -> "apostrophe";
                case 44 -> "comma";
                case 45 -> "minus";
                case 46 -> "period";
                case 47 -> "slash";
                case 59 -> "semicolon";
                case 61 -> "equal";
                case 91 -> "left.bracket";
                case 92 -> "backslash";
                case 93 -> "right.bracket";
                case 96 -> "grave.accent";
                case 256 -> "escape";
                case 257 -> "enter";
                case 258 -> "tab";
                case 259 -> "backspace";
                case 260 -> "insert";
                case 261 -> "delete";
                case 262 -> "right";
                case 263 -> "left";
                case 264 -> "down";
                case 265 -> "up";
                case 280 -> "caps.lock";
                case 340 -> "left.shift";
                case 341 -> "left.control";
                case 342 -> "left.alt";
                case 344 -> "right.shift";
                case 345 -> "right.control";
                case 346 -> "right.alt";
                default -> null;
            };
        }
        return name == null ? "key.keyboard.unknown" : "key.keyboard." + name;
    }

    // Internal: the key code behind a key name as its translation key writes it (z, escape, left.shift), or -1.
    public static int codeOf(String name) {
        for (int code = 32; code <= 348; code++) {
            if (translationKey(class_307.field_1668, code).equals("key.keyboard." + name)) return code;
        }
        return -1;
    }

    public enum class_307 {
        field_1668
    }
}
