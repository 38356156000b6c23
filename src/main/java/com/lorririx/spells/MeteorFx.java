package com.lorririx.spells;

import com.lorririx.network.SpellVisualPayload;

import java.util.function.Consumer;

import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

/**
 * Falling and launched projectile visuals; the impact callback runs once the
 * projectile's flight time has passed.
 */
public final class MeteorFx {

    private MeteorFx() {}

    public static final double METEOR = 2.3;
    public static final double SMALL = 2.6;
    public static final double COMET = 2.4;
    public static final double STAR = 2.2;
    public static final double GRAVITY = 2.0;

    /** Drops a projectile onto the target from a random point high above and off to the side. */
    public static void fall(class_3218 world, String spell, class_243 target, double fallSpeed,
                            int delayTicks, float blastRadius, Consumer<class_243> onImpact) {
        double angle = world.field_9229.method_43058() * Math.PI * 2.0;
        // The start point is 14–22 blocks sideways from the target.
        double distance = 14.0 + world.field_9229.method_43058() * 8.0;
        double x = target.field_1352 + Math.cos(angle) * distance;
        double z = target.field_1350 + Math.sin(angle) * distance;
        int surface = world.method_8624(class_2902.class_2903.field_13197, (int)Math.floor(x), (int)Math.floor(z));
        // The start is at least 42 above the target and 12 above the surface at the start column.
        // Target y 64 over a surface at 120 gives y 132.
        double y = Math.max(target.field_1351 + 42.0, surface + 12);
        launch(world, spell, new class_243(x, y, z), target, fallSpeed, delayTicks, blastRadius, onImpact);
    }

    /** Flies a projectile from one point to another and runs the impact callback on arrival. */
    public static void launch(class_3218 world, String spell, class_243 from, class_243 impact,
                              double fallSpeed, int delayTicks, float blastRadius, Consumer<class_243> onImpact) {
        var server = world.method_8503();
        // Flight time comes from the straight-line distance and the speed constant.
        int flight = SpellVisualPayload.flightTicks(from.method_1022(impact), fallSpeed);
        ScheduledTasks.schedule(server, delayTicks, () -> Vfx.fall(world, spell, from, impact, flight, blastRadius));
        // The impact is scheduled after delay plus flight, so the callback fires when the visual
        // arrives.
        ScheduledTasks.schedule(server, delayTicks + flight, () -> onImpact.accept(impact));
    }
}
