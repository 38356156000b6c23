// Stand-in for Minecraft's EntityAttributes (net.minecraft.entity.attribute.EntityAttributes): only the attributes arcane_spells uses, registered in Registries.ATTRIBUTE.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0);
    public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0);
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0);
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7);
    public static final class_6880<class_1320> field_23720 = register("generic.flying_speed", 0.4);
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0);
    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0);
    public static final class_6880<class_1320> field_47761 = register("generic.step_height", 0.6);

    private class_5134() {
    }

    /**
     * Vanilla registers these as clamped attributes with minimum and maximum bounds, but here each
     * gets only its translation key and default, with no range.
     */
    private static class_6880<class_1320> register(String id, double fallback) {
        return class_2378.method_47985(class_7923.field_41190, class_2960.method_60655("minecraft", id),
                new class_1320("attribute.name." + id, fallback));
    }

    // host: the attribute's vanilla default value
    static double defaultValue(class_6880<class_1320> attribute) {
        return attribute.comp_349().method_6169();
    }
}
