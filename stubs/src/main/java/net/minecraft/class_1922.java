// Stand-in for Minecraft's BlockView (net.minecraft.world.BlockView): only what arcane_spells uses; raycast walks the blocks along the ray.
package net.minecraft;

public interface class_1922 extends class_5539 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    default class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.start;
        class_243 end = context.end;
        double dx = end.field_1352 - start.field_1352, dy = end.field_1351 - start.field_1351, dz = end.field_1350 - start.field_1350;
        if (dx != 0 || dy != 0 || dz != 0) {
            // Walk the block cells the segment passes through, in order (Amanatides & Woo).
            int x = (int) Math.floor(start.field_1352), y = (int) Math.floor(start.field_1351), z = (int) Math.floor(start.field_1350);
            int ex = (int) Math.floor(end.field_1352), ey = (int) Math.floor(end.field_1351), ez = (int) Math.floor(end.field_1350);
            int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
            double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
            double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - frac(start.field_1352) : frac(start.field_1352));
            double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - frac(start.field_1351) : frac(start.field_1351));
            double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - frac(start.field_1350) : frac(start.field_1350));
            // Minecraft's walk has no step cap; this stub gives up after 4096 cells and reports a
            // miss at end even if the segment runs further.
            for (int steps = 0; steps < 4096; steps++) {
                class_2338 pos = new class_2338(x, y, z);
                class_3965 hit = context.shape(method_8320(pos), this, pos).raycast(start, end, pos);
                if (hit != null) return hit;
                if (x == ex && y == ey && z == ez) break;
                if (tx <= ty && tx <= tz) {
                    if (tx > 1) break;
                    x += sx;
                    tx += tdx;
                } else if (ty <= tz) {
                    if (ty > 1) break;
                    y += sy;
                    ty += tdy;
                } else {
                    if (tz > 1) break;
                    z += sz;
                    tz += tdz;
                }
            }
        }
        return class_3965.missed(end, class_265.facing(-dx, -dy, -dz), class_2338.method_49638(end));
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }
}
