// Stand-in for Fabric API's KeyBindingHelper (net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper): only what arcane_spells uses; the host presses the bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEY_BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 existing : KEY_BINDINGS) {
            if (existing == keyBinding) {
                throw new IllegalArgumentException("Attempted to register a key binding twice: "
                        + keyBinding.method_1431());
            }
            if (existing.method_1431().equals(keyBinding.method_1431())) {
                throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: "
                        + keyBinding.method_1431() + "!");
            }
        }
        // Fabric API also adds the binding's category to the known key categories at this point;
        // the stub only records the binding.
        KEY_BINDINGS.add(keyBinding);
        return keyBinding;
    }

    // Internal: the registered bindings, in registration order.
    public static List<class_304> keyBindings() {
        return List.copyOf(KEY_BINDINGS);
    }
}
