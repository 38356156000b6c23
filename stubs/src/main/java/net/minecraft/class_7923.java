// Stand-in for Minecraft's Registries (net.minecraft.registry.Registries): only what arcane_spells uses, plus ATTRIBUTE and a bootstrap for the host.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = defaulted("block", "air");
    public static final class_7922<class_1792> field_41178 = defaulted("item", "air");
    public static final class_7922<class_1299<?>> field_41177 = defaulted("entity_type", "pig");
    public static final class_2378<class_2591<?>> field_41181 = simple("block_entity_type");
    public static final class_2378<class_3031<?>> field_41144 = simple("worldgen/feature");
    public static final class_2378<class_3414> field_41172 = simple("sound_event");
    public static final class_2378<class_1291> field_41174 = simple("mob_effect");
    public static final class_2378<class_2396<?>> field_41180 = simple("particle_type");
    public static final class_2378<class_1761> field_44687 = simple("creative_mode_tab");
    public static final class_2378<class_1741> field_48976 = simple("armor_material");
    public static final class_2378<class_1320> field_41190 = simple("attribute");

    private class_7923() {
    }

    private static <T> class_2378<T> simple(String path) {
        return new class_2378.SimpleRegistry<>(class_5321.<T>method_29180(class_2960.method_60655("minecraft", path)));
    }

    private static <T> class_7922<T> defaulted(String path, String defaultPath) {
        return new class_7922.SimpleDefaultedRegistry<>(class_5321.<T>method_29180(class_2960.method_60655("minecraft", path)),
                class_2960.method_60655("minecraft", defaultPath));
    }

    /** Host: loads the vanilla holders (blocks, items, sounds, particles, entities, effects …) so their entries are registered. */
    public static void bootstrap() {
        for (String holder : new String[] {"class_2246", "class_1802", "class_3417", "class_2398", "class_1299", "class_2591",
                "class_1294", "class_5134", "class_3031"}) {
            try {
                Class.forName("net.minecraft." + holder, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // a holder that is not part of the stand-in registers nothing
            }
        }
    }
}
