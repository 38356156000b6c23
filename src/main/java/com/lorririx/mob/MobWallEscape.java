/*
 * Uses Fabric's ALLOW_DAMAGE hook. For damage tagged field_42340 on this mod's class_1308 mobs on
 * the server, it searches the nearby block positions for a free spot. If a spot is found, it
 * places the mob there and cancels the damage. If none is found, the damage goes through.
 */
package com.lorririx.mob;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

/** Lets this mod's mobs step out of a wall instead of taking in-wall damage. */
public final class MobWallEscape {

    private MobWallEscape() {}

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Any failed test lets damage through unchanged: a different source, a non-class_1308
            // entity, a client world, an entity type outside the "arcane_spells" namespace, or
            // method_5765 or method_5782 being true.
            if (!source.method_49708(class_8111.field_42340) || !(entity instanceof class_1308 mob)
                    || !(mob.method_37908() instanceof class_3218 world)
                    || !class_7923.field_41177.method_10221(mob.method_5864()).method_12836().equals("arcane_spells")
                    || mob.method_5765() || mob.method_5782()) {
                return true;
            }
            // The damage is cancelled only when the mob was actually moved.
            return !escape(world, mob);
        });
    }

    private static boolean escape(class_3218 world, class_1308 mob) {
        class_243 best = null;
        // Starting bestCost at 6.25 means no candidate at cost 6.25 or more is ever accepted, even
        // the first one.
        double bestCost = 6.25;
        boolean canFloat = mob.method_5740() || mob instanceof class_4466;
        for (class_2338 pos : class_2338.method_25996(mob.method_24515(), 2, 2, 2)) {
            class_243 destination = class_243.method_24955(pos);
            double cost = mob.method_5707(destination);
            // Shifting by 4 turns block x and z into chunk coordinates (x = -17 gives -2).
            // Positions in chunks that fail method_8393, that fail method_31606, or that lie
            // outside method_8621 are skipped.
            if (cost >= bestCost || !world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)
                    || world.method_31606(pos) || !world.method_8621().method_11952(pos)) {
                continue;
            }
            // Moves the mob's current box by the offset from method_19538 to the candidate, so the
            // collision tests check the box the mob would occupy there.
            class_238 box = mob.method_5829().method_997(destination.method_1020(mob.method_19538()));
            // Needs free, dry space and, unless the mob can float, ground just below.
            if (!world.method_8587(mob, box) || world.method_22345(box)
                    || !canFloat && !world.method_20812(mob, box.method_989(0, -0.18, 0)).iterator().hasNext()) {
                continue;
            }
            // Each accepted spot must cost less than the previous best, so the cheapest wins, and
            // on a tie the earlier spot is kept.
            best = destination;
            bestCost = cost;
        }
        if (best == null) {
            return false;
        }
        // Navigation is stopped and velocity zeroed before method_33574, so no stale path or
        // momentum carries over after the move.
        mob.method_5942().method_6340();
        mob.method_18799(class_243.field_1353);
        mob.method_33574(best);
        return true;
    }
}
