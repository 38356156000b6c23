// Stand-in for Minecraft's DamageSources (net.minecraft.entity.damage.DamageSources): only what arcane_spells uses, plus the sources the stand-in's own damage paths deal.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8109 {
    private static final Map<class_5321<class_8110>, class_6880<class_8110>> TYPES = new HashMap<>();

    static {
        type(class_8111.field_42349, "magic");
        type(class_8111.field_42329, "indirectMagic");
        type(class_8111.field_42340, "inWall");
        type(class_8111.MOB_ATTACK, "mob");
        type(class_8111.PLAYER_ATTACK, "player");
        type(class_8111.GENERIC, "generic");
        type(class_8111.ON_FIRE, "onFire");
        type(class_8111.FALL, "fall");
        type(class_8111.FREEZE, "freeze");
        type(class_8111.WITHER, "wither");
        type(class_8111.GENERIC_KILL, "genericKill");
        // the vanilla damage_type tags these types belong to (no data pack ships them)
        tag("bypasses_armor", "magic", "indirect_magic", "in_wall", "generic", "on_fire", "fall", "freeze", "wither", "generic_kill");
        tag("bypasses_shield", "magic", "indirect_magic", "in_wall", "generic", "on_fire", "fall", "freeze", "wither", "generic_kill");
        tag("bypasses_invulnerability", "generic_kill");
        tag("bypasses_resistance", "generic_kill");
        tag("is_fire", "on_fire");
        tag("is_fall", "fall");
        tag("is_freezing", "freeze");
        tag("witch_resistant_to", "magic", "indirect_magic");
        tag("no_knockback", "magic", "in_wall", "generic", "on_fire", "fall", "freeze", "wither", "generic_kill");
        tag("no_impact", "in_wall");
    }

    private final class_6880<class_8110> magic = TYPES.get(class_8111.field_42349);

    public class_8109() {
    }

    /**
     * The registry manager is ignored; Minecraft's DamageSources looks each type up in the
     * damage_type registry, while this stub uses the fixed TYPES map.
     */
    public class_8109(class_5455 registryManager) {
        this();
    }

    private static void type(class_5321<class_8110> key, String msgId) {
        // Every type gets exhaustion 0 here, whereas Minecraft's mob_attack and player_attack
        // types have 0.1.
        TYPES.put(key, new class_6880.class_6883<>(key, new class_8110(msgId, 0.0F)));
    }

    private static void tag(String tag, String... members) {
        class_6862<class_8110> key = class_6862.method_40092(class_7924.field_42534, class_2960.method_60655("minecraft", tag));
        for (String member : members) key.add(class_2960.method_60655("minecraft", member));
    }

    // host: a source of the given type, vanilla create(key, source, attacker)
    public class_1282 create(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        return new class_1282(TYPES.get(key), source, attacker);
    }

    public class_1282 method_48831() {
        return new class_1282(magic);
    }

    public class_1282 method_48815(class_1297 source, class_1297 attacker) {
        return create(class_8111.field_42329, source, attacker);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return create(class_8111.MOB_ATTACK, attacker, attacker);
    }

    // host: the sources the stand-in deals itself
    public class_1282 playerAttack(class_1657 attacker) {
        return create(class_8111.PLAYER_ATTACK, attacker, attacker);
    }

    public class_1282 generic() {
        return create(class_8111.GENERIC, null, null);
    }

    public class_1282 inWall() {
        return create(class_8111.field_42340, null, null);
    }

    public class_1282 onFire() {
        return create(class_8111.ON_FIRE, null, null);
    }

    public class_1282 fall() {
        return create(class_8111.FALL, null, null);
    }

    public class_1282 freeze() {
        return create(class_8111.FREEZE, null, null);
    }

    public class_1282 wither() {
        return create(class_8111.WITHER, null, null);
    }

    public class_1282 genericKill() {
        return create(class_8111.GENERIC_KILL, null, null);
    }
}
