// Stand-in for Minecraft's GameOptions (net.minecraft.client.option.GameOptions): only what arcane_spells uses; vanilla keyboard bindings plus the ones registered through Fabric's KeyBindingHelper.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class class_315 {
    public final class_304 field_1822;
    public boolean field_1837 = true;
    public class_304[] field_1839;
    public boolean field_1842;
    private final List<class_304> vanillaKeys = new ArrayList<>();
    private class_5498 perspective = class_5498.field_26664;

    public class_315() {
        key("key.forward", 87, "movement");
        key("key.left", 65, "movement");
        key("key.back", 83, "movement");
        key("key.right", 68, "movement");
        key("key.jump", 32, "movement");
        key("key.sneak", 340, "movement");
        key("key.sprint", 341, "movement");
        field_1822 = key("key.inventory", 69, "inventory");
        key("key.swapOffhand", 70, "inventory");
        key("key.drop", 81, "inventory");
        key("key.chat", 84, "multiplayer");
        key("key.playerlist", 258, "multiplayer");
        key("key.command", 47, "multiplayer");
        key("key.socialInteractions", 80, "multiplayer");
        key("key.screenshot", 291, "misc");
        key("key.togglePerspective", 294, "misc");
        key("key.smoothCamera", -1, "misc");
        key("key.fullscreen", 300, "misc");
        key("key.spectatorOutlines", -1, "misc");
        key("key.advancements", 76, "misc");
        for (int i = 1; i <= 9; i++) {
            key("key.hotbar." + i, 48 + i, "inventory");
        }
        key("key.saveToolbarActivator", 67, "creative");
        key("key.loadToolbarActivator", 88, "creative");
        refreshKeys();
    }

    private class_304 key(String id, int code, String category) {
        class_304 key = new class_304(id, class_3675.class_307.field_1668, code, "key.categories." + category);
        vanillaKeys.add(key);
        return key;
    }

    // Internal: allKeys = vanilla bindings + those registered with KeyBindingHelper so far (Fabric appends them the same way).
    public void refreshKeys() {
        List<class_304> all = new ArrayList<>(vanillaKeys);
        all.addAll(KeyBindingHelper.keyBindings());
        field_1839 = all.toArray(class_304[]::new);
    }

    // Internal: the key lines of options.txt in the run directory ("key_key.jump:key.keyboard.space"), as GameOptions.load reads them.
    public void loadKeys(java.io.File runDirectory) {
        java.nio.file.Path file = runDirectory.toPath().resolve("options.txt");
        if (!java.nio.file.Files.isRegularFile(file)) return;
        try {
            for (String line : java.nio.file.Files.readAllLines(file)) {
                int colon = line.indexOf(':');
                if (!line.startsWith("key_") || colon < 0) continue;
                String value = line.substring(colon + 1).trim();
                for (class_304 key : field_1839) {
                    if (key.method_1431().equals(line.substring(4, colon))) {
                        // A value outside key.keyboard., such as a mouse button, leaves the
                        // binding unbound here, where Minecraft binds it to that button.
                        key.setBoundKey(value.startsWith("key.keyboard.") ? class_3675.codeOf(value.substring(13)) : -1);
                    }
                }
            }
        } catch (java.io.IOException e) {
            // A read failure is thrown here, whereas Minecraft's options loading logs the error
            // and goes on.
            throw new java.io.UncheckedIOException(e);
        }
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
