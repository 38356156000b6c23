// Stand-in for Minecraft's VoxelShape (net.minecraft.util.shape.VoxelShape): only what arcane_spells uses; a union of boxes (block-local until offset).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_265 {
    static final class_265 EMPTY = new class_265(List.of());
    static final class_265 FULL_CUBE = cuboid(0, 0, 0, 1, 1, 1);
    private static final double EPS = 1.0E-7;

    private final List<double[]> boxes;

    private class_265(List<double[]> boxes) {
        this.boxes = boxes;
    }

    static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(List.of(new double[] {minX, minY, minZ, maxX, maxY, maxZ}));
    }

    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape");
        double[] u = boxes.get(0).clone();
        for (double[] b : boxes) {
            for (int i = 0; i < 3; i++) {
                u[i] = Math.min(u[i], b[i]);
                u[i + 3] = Math.max(u[i + 3], b[i + 3]);
            }
        }
        return new class_238(u[0], u[1], u[2], u[3], u[4], u[5]);
    }

    class_265 offset(class_2338 pos) {
        List<double[]> moved = new ArrayList<>();
        for (double[] b : boxes) {
            moved.add(new double[] {b[0] + pos.method_10263(), b[1] + pos.method_10264(), b[2] + pos.method_10260(),
                    b[3] + pos.method_10263(), b[4] + pos.method_10264(), b[5] + pos.method_10260()});
        }
        return new class_265(moved);
    }

    boolean intersects(class_238 box) {
        for (double[] b : boxes) {
            if (b[0] < box.field_1320 && b[3] > box.field_1323 && b[1] < box.field_1325 && b[4] > box.field_1322
                    && b[2] < box.field_1324 && b[5] > box.field_1321) return true;
        }
        return false;
    }

    boolean isFullCube() {
        for (double[] b : boxes) {
            if (b[0] <= EPS && b[1] <= EPS && b[2] <= EPS && b[3] >= 1 - EPS && b[4] >= 1 - EPS && b[5] >= 1 - EPS) return true;
        }
        return false;
    }

    boolean coversFace(class_2350 side) {
        int axis = side.method_10166() == class_2350.class_2351.field_11048 ? 0 : side.method_10166() == class_2350.class_2351.field_11052 ? 1 : 2;
        boolean positive = side == class_2350.field_11036 || side.method_10148() > 0 || side.method_10165() > 0;
        for (double[] b : boxes) {
            boolean atFace = positive ? b[axis + 3] >= 1 - EPS : b[axis] <= EPS;
            boolean full = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && (b[a] > EPS || b[a + 3] < 1 - EPS)) full = false;
            }
            if (atFace && full) return true;
        }
        return false;
    }

    // The first point where the segment start→end enters this (block-local) shape placed at pos, or null.
    class_3965 raycast(class_243 start, class_243 end, class_2338 pos) {
        double[] s = {start.field_1352 - pos.method_10263(), start.field_1351 - pos.method_10264(), start.field_1350 - pos.method_10260()};
        double[] d = {end.field_1352 - start.field_1352, end.field_1351 - start.field_1351, end.field_1350 - start.field_1350};
        double best = Double.MAX_VALUE;
        class_2350 bestSide = null;
        for (double[] b : boxes) {
            double tMin = Double.NEGATIVE_INFINITY, tMax = Double.POSITIVE_INFINITY;
            int axis = -1;
            boolean fromBelow = false;
            boolean miss = false;
            for (int a = 0; a < 3 && !miss; a++) {
                if (d[a] == 0) {
                    miss = s[a] < b[a] || s[a] > b[a + 3];
                    continue;
                }
                double t1 = (b[a] - s[a]) / d[a], t2 = (b[a + 3] - s[a]) / d[a];
                double enter = Math.min(t1, t2), exit = Math.max(t1, t2);
                if (enter > tMin) {
                    tMin = enter;
                    axis = a;
                    fromBelow = d[a] > 0;
                }
                tMax = Math.min(tMax, exit);
            }
            if (miss || tMin > tMax || tMax < 0 || tMin > 1) continue;
            if (tMin < 0) {
                // Vanilla raycast returns null for a segment whose squared length is under 1.0E-7,
                // and it tests for an inside start at start plus 0.001 of the segment, reporting
                // that point. This stub has no length check and reports start itself once start
                // lies inside or on a box. So a zero-length segment that starts inside a box still
                // hits, facing the reverse of facing(0, 0, 0), which keeps its initial
                // field_11043.
                return new class_3965(start, facing(d[0], d[1], d[2]).method_10153(), pos, true);
            }
            if (tMin < best) {
                best = tMin;
                bestSide = switch (axis) {
                    case 0 -> fromBelow ? class_2350.field_11039 : class_2350.field_11034;
                    case 1 -> fromBelow ? class_2350.field_11033 : class_2350.field_11036;
                    default -> fromBelow ? class_2350.field_11043 : class_2350.field_11035;
                };
            }
        }
        if (bestSide == null) return null;
        return new class_3965(new class_243(start.field_1352 + d[0] * best, start.field_1351 + d[1] * best, start.field_1350 + d[2] * best),
                bestSide, pos, false);
    }

    // The direction closest to the vector (vanilla Direction.getFacing).
    static class_2350 facing(double x, double y, double z) {
        class_2350 result = class_2350.field_11043;
        double best = Float.MIN_VALUE;
        for (class_2350 direction : class_2350.values()) {
            int oy = direction == class_2350.field_11036 ? 1 : direction == class_2350.field_11033 ? -1 : 0;
            double dot = x * direction.method_10148() + y * oy + z * direction.method_10165();
            if (dot > best) {
                best = dot;
                result = direction;
            }
        }
        return result;
    }
}
