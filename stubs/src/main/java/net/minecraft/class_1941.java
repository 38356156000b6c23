// Stand-in for Minecraft's CollisionView (net.minecraft.world.CollisionView): only what arcane_spells uses; block collisions are the cuboid shapes of the blocks in the box.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_1941 extends class_1922 {
    class_2784 method_8621();

    default Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        collisions(box, shapes);
        return shapes;
    }

    default boolean method_8587(class_1297 entity, class_238 box) {
        return !collisions(box, null);
    }

    // Collects (or, with no list, just finds) the block shapes overlapping the box; true when there is one.
    private boolean collisions(class_238 box, List<class_265> into) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.floor(box.field_1320);
        int y0 = Math.max((int) Math.floor(box.field_1322), method_31607()), y1 = Math.min((int) Math.floor(box.field_1325), method_31600() - 1);
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.floor(box.field_1324);
        boolean found = false;
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) continue;
                    class_265 shape = state.method_26204().method_9549(state, this, pos, class_3726.method_16194()).offset(pos);
                    if (!shape.intersects(box)) continue;
                    if (into == null) return true;
                    into.add(shape);
                    found = true;
                }
            }
        }
        return found;
    }
}
