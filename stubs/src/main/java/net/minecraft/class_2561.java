// Stand-in for Minecraft's Text (net.minecraft.text.Text): only what arcane_spells uses.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message, class_5348 {
    @Override
    String getString();

    class_5250 method_27661();

    class_5481 method_30937();

    static class_5250 method_43470(String string) {
        return new class_5250(string, null, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, null);
    }
}
