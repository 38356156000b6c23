// Stand-in for Minecraft's ParticleTypes (net.minecraft.particle.ParticleTypes): only what arcane_spells uses (and DUST for DustParticleEffect), registered in Registries.PARTICLE_TYPE.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11207 = simple("end_rod");
    public static final class_2400 field_11215 = simple("enchant");
    public static final class_2400 field_11220 = simple("totem_of_undying");
    public static final class_2400 field_11249 = simple("witch");
    public static final class_2400 field_20534 = simple("dripping_honey");
    public static final class_2400 field_22246 = simple("soul_fire_flame");
    public static final class_2400 field_22247 = simple("ash");
    public static final class_2400 field_23114 = simple("soul");
    public static final class_2400 field_23190 = simple("reverse_portal");
    public static final class_2400 field_27783 = simple("small_flame");
    /**
     * Vanilla's dust type supplies codecs for DustParticleEffect; this anonymous subclass supplies
     * none.
     */
    public static final class_2396<class_2390> field_11212 = class_2378.method_10230(class_7923.field_41180,
            class_2960.method_60655("minecraft", "dust"), new class_2396<class_2390>(false) {
            });

    private class_2398() {
    }

    private static class_2400 simple(String path) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", path), new class_2400(false));
    }
}
