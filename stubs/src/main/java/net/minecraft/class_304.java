// Stand-in for Minecraft's KeyBinding (net.minecraft.client.option.KeyBinding): only what arcane_spells uses; the host presses bindings, wasPressed consumes the presses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();
    private final String translationKey;
    private final class_3675.class_307 type;
    private int boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.boundKey = code;
        KEYS_BY_ID.put(translationKey, this);
    }

    public boolean method_1415() {
        return boundKey == -1;
    }

    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode != -1 && type == class_3675.class_307.field_1668 && keyCode == boundKey;
    }

    public String method_1428() {
        return class_3675.translationKey(type, boundKey);
    }

    public String method_1431() {
        return translationKey;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    // Internal: one press of the bound key, the binding behind a translation key, rebinding (-1 unbinds) and the bound key code.
    public void press() {
        timesPressed++;
    }

    public static class_304 byTranslationKey(String translationKey) {
        return KEYS_BY_ID.get(translationKey);
    }

    public void setBoundKey(int code) {
        boundKey = code;
    }

    public int boundKey() {
        return boundKey;
    }
}
