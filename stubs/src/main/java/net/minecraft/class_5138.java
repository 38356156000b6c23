// Stand-in for Minecraft's StructureAccessor (net.minecraft.world.gen.StructureAccessor): only what arcane_spells uses; the world's generated structure starts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_5138 {
    private final List<class_3449> starts = new ArrayList<>();

    // host plumbing: records a generated start (the empty start is ignored)
    public void add(class_3449 start) {
        if (start.method_16657()) {
            starts.add(start);
        }
    }

    // Starts of matching structures whose pieces reach into the chunk
    public List<class_3449> method_41035(class_1923 pos, Predicate<class_3195> predicate) {
        List<class_3449> found = new ArrayList<>();
        for (class_3449 start : starts) {
            class_3341 box = start.boundingBox();
            if (box.method_35418() >= pos.method_8326() && box.method_35415() <= pos.method_8327()
                    && box.method_35420() >= pos.method_8328() && box.method_35417() <= pos.method_8329()
                    && predicate.test(start.method_16656())) {
                found.add(start);
            }
        }
        return found;
    }
}
