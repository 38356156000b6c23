// Stand-in for Minecraft's StatusEffects (net.minecraft.entity.effect.StatusEffects): only the effects arcane_spells uses, registered in Registries.STATUS_EFFECT.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed",
            new class_1291(class_4081.field_18271, 0x33EBFF).withModifier(class_5134.field_23719, 0.2, true));
    public static final class_6880<class_1291> field_5909 = register("slowness",
            new class_1291(class_4081.field_18272, 0x8BAFE0).withModifier(class_5134.field_23719, -0.15, true));
    public static final class_6880<class_1291> field_5910 = register("strength",
            new class_1291(class_4081.field_18271, 0xFFC700).withModifier(class_5134.field_23721, 3.0, false));
    public static final class_6880<class_1291> field_5913 = register("jump_boost",
            new class_1291(class_4081.field_18271, 0xFDFF84));
    public static final class_6880<class_1291> field_5916 = register("nausea",
            new class_1291(class_4081.field_18272, 0x551D4A));
    public static final class_6880<class_1291> field_5924 = register("regeneration",
            new class_1291(class_4081.field_18271, 0xCD5CAB) {
                @Override
                boolean canApplyUpdateEffect(int duration, int amplifier) {
                    int interval = 50 >> amplifier;
                    return interval <= 0 || duration % interval == 0;
                }

                @Override
                boolean applyUpdateEffect(class_1309 entity, int amplifier) {
                    if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0F);
                    return true;
                }
            });
    public static final class_6880<class_1291> field_5907 = register("resistance",
            new class_1291(class_4081.field_18271, 0x9146F0));
    public static final class_6880<class_1291> field_5918 = register("fire_resistance",
            new class_1291(class_4081.field_18271, 0xFF9900));
    public static final class_6880<class_1291> field_5905 = register("invisibility",
            new class_1291(class_4081.field_18271, 0xF6F6F6));
    public static final class_6880<class_1291> field_5919 = register("blindness",
            new class_1291(class_4081.field_18272, 0x1F1F23));
    public static final class_6880<class_1291> field_5925 = register("night_vision",
            new class_1291(class_4081.field_18271, 0xC2FF66));
    public static final class_6880<class_1291> field_5911 = register("weakness",
            new class_1291(class_4081.field_18272, 0x484D48).withModifier(class_5134.field_23721, -4.0, false));
    public static final class_6880<class_1291> field_5899 = register("poison",
            new class_1291(class_4081.field_18272, 0x87A363) {
                @Override
                boolean canApplyUpdateEffect(int duration, int amplifier) {
                    int interval = 25 >> amplifier;
                    return interval <= 0 || duration % interval == 0;
                }

                @Override
                boolean applyUpdateEffect(class_1309 entity, int amplifier) {
                    if (entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().method_48831(), 1.0F);
                    return true;
                }
            });
    public static final class_6880<class_1291> field_5920 = register("wither",
            new class_1291(class_4081.field_18272, 0x736156) {
                @Override
                boolean canApplyUpdateEffect(int duration, int amplifier) {
                    int interval = 40 >> amplifier;
                    return interval <= 0 || duration % interval == 0;
                }

                @Override
                boolean applyUpdateEffect(class_1309 entity, int amplifier) {
                    entity.method_5643(entity.method_48923().wither(), 1.0F);
                    return true;
                }
            });
    /**
     * Vanilla absorption also carries a max-absorption attribute modifier of 4 per level; this
     * stub registers it with no attribute modifier at all.
     */
    public static final class_6880<class_1291> field_5898 = register("absorption",
            new class_1291(class_4081.field_18271, 0x2552A5) {
                @Override
                void onApplied(class_1309 entity, int amplifier) {
                    entity.method_6073(Math.max(entity.method_6067(), 4.0F * (1 + amplifier)));
                }
            });
    public static final class_6880<class_1291> field_5912 = register("glowing",
            new class_1291(class_4081.field_18273, 0x94A061));
    public static final class_6880<class_1291> field_5906 = register("slow_falling",
            new class_1291(class_4081.field_18271, 0xF3CFB9));
    public static final class_6880<class_1291> field_38092 = register("darkness",
            new class_1291(class_4081.field_18272, 0x292721));

    private class_1294() {
    }

    private static class_6880<class_1291> register(String id, class_1291 effect) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", id), effect);
    }
}
