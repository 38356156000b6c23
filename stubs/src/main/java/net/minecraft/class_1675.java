// Stand-in for Minecraft's ProjectileUtil (net.minecraft.entity.projectile.ProjectileUtil): only what arcane_spells uses.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box,
            Predicate<class_1297> predicate, double maxDistance) {
        return raycast(entity, min, max, box, predicate, maxDistance, 0.0, true);
    }

    // insideHits: an entity whose box holds min counts as hit (vanilla raycast), else only one the segment enters (getCollision)
    private static class_3966 raycast(class_1297 entity, class_243 min, class_243 max, class_238 box,
            Predicate<class_1297> predicate, double maxDistance, double margin, boolean insideHits) {
        double best = maxDistance;
        class_1297 hitEntity = null;
        class_243 hitPos = null;
        for (class_1297 other : entity.method_37908().method_8390(class_1297.class, box, e -> e != entity && predicate.test(e))) {
            // Boxes are not grown by each entity's targeting margin, and a target sharing the
            // shooter's root vehicle gets no special case, unlike vanilla raycast.
            class_238 target = other.method_5829().method_1014(margin);
            if (insideHits && contains(target, min)) {
                if (best >= 0.0) {
                    hitEntity = other;
                    hitPos = min;
                    best = 0.0;
                }
                continue;
            }
            class_243 point = raycast(target, min, max);
            if (point == null) continue;
            double distance = min.method_1025(point);
            if (distance < best || best == 0.0) {
                hitEntity = other;
                hitPos = point;
                best = distance;
            }
        }
        return hitEntity == null ? null : new class_3966(hitEntity, hitPos);
    }

    // vanilla getCollision: the block hit along the velocity, or the first entity hit before it
    static class_239 getCollision(class_1297 entity, Predicate<class_1297> predicate) {
        class_243 from = entity.method_19538();
        class_243 to = from.method_1019(entity.method_18798());
        class_1937 world = entity.method_37908();
        class_239 hit = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity));
        if (hit.method_17783() != class_239.class_240.field_1333) to = hit.method_17784();
        class_3966 entityHit = raycast(entity, from, to,
                entity.method_5829().method_18804(entity.method_18798()).method_1014(1.0), predicate, Double.MAX_VALUE, 0.3, false);
        return entityHit != null ? entityHit : hit;
    }

    private static boolean contains(class_238 box, class_243 p) {
        return p.field_1352 >= box.field_1323 && p.field_1352 < box.field_1320 && p.field_1351 >= box.field_1322
                && p.field_1351 < box.field_1325 && p.field_1350 >= box.field_1321 && p.field_1350 < box.field_1324;
    }

    // vanilla Box.raycast: where the segment first enters the box from outside, or null (also when it starts inside or on a face)
    static class_243 raycast(class_238 box, class_243 from, class_243 to) {
        double[] lo = {box.field_1323, box.field_1322, box.field_1321};
        double[] hi = {box.field_1320, box.field_1325, box.field_1324};
        double[] start = {from.field_1352, from.field_1351, from.field_1350};
        double[] delta = {to.field_1352 - from.field_1352, to.field_1351 - from.field_1351, to.field_1350 - from.field_1350};
        double enter = 0.0;
        double exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-12) {
                if (start[axis] < lo[axis] || start[axis] > hi[axis]) return null;
                continue;
            }
            double t1 = (lo[axis] - start[axis]) / delta[axis];
            double t2 = (hi[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return null;
        }
        if (enter <= 0.0) return null;
        return new class_243(start[0] + delta[0] * enter, start[1] + delta[1] * enter, start[2] + delta[2] * enter);
    }
}
