// Stand-in for Minecraft's DamageTypes (net.minecraft.entity.damage.DamageTypes): only what arcane_spells uses, plus the vanilla types the stand-in's own damage paths deal.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42349 = of("magic");
    class_5321<class_8110> field_42329 = of("indirect_magic");
    class_5321<class_8110> field_42340 = of("in_wall");
    // host: the other vanilla types the stand-in deals (mob and player attacks, fire, falls, freezing, wither, void)
    class_5321<class_8110> MOB_ATTACK = of("mob_attack");
    class_5321<class_8110> PLAYER_ATTACK = of("player_attack");
    class_5321<class_8110> GENERIC = of("generic");
    class_5321<class_8110> ON_FIRE = of("on_fire");
    class_5321<class_8110> FALL = of("fall");
    class_5321<class_8110> FREEZE = of("freeze");
    class_5321<class_8110> WITHER = of("wither");
    class_5321<class_8110> GENERIC_KILL = of("generic_kill");

    private static class_5321<class_8110> of(String path) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60655("minecraft", path));
    }
}
