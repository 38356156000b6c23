// Stand-in for Minecraft's Chunk (net.minecraft.world.chunk.Chunk): only what arcane_spells uses; a 16-wide column of block states (air where unset).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class class_2791 implements class_1922, class_2810 {
    private final class_1923 pos;
    private final class_5539 heightLimitView;
    private final Map<Long, class_2680> states = new HashMap<>();
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();
    private final Map<class_3195, Set<Long>> structureReferences = new HashMap<>();

    protected class_2791(class_1923 pos, class_5539 heightLimitView) {
        this.pos = pos;
        this.heightLimitView = heightLimitView;
    }

    public class_1923 method_12004() {
        return pos;
    }

    public abstract class_2806 method_12009();

    @Override
    public int method_31605() {
        return heightLimitView.method_31605();
    }

    @Override
    public int method_31607() {
        return heightLimitView.method_31607();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return null;
    }

    // returns the previous state
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        class_2680 old = method_8320(pos);
        states.put(pos.method_10063(), state);
        return old;
    }

    // the y of the highest block the heightmap stops at in the chunk-local column (bottom - 1 when none)
    public int method_12005(class_2902.class_2903 type, int x, int z) {
        int bx = pos.method_8326() + (x & 15), bz = pos.method_8328() + (z & 15);
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (type.method_16402().test(method_8320(new class_2338(bx, y, bz)))) return y;
        }
        return method_31607() - 1;
    }

    @Override
    public Set<Long> method_12180(class_3195 structure) {
        return structureReferences.getOrDefault(structure, Set.of());
    }

    @Override
    public class_3449 method_12181(class_3195 structure) {
        return structureStarts.get(structure);
    }

    // host: records the start of a structure generated in this chunk
    public void setStructureStart(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
    }

    // host: records that a structure starting in the chunk at chunkPosLong reaches into this one
    public void addStructureReference(class_3195 structure, long chunkPosLong) {
        structureReferences.computeIfAbsent(structure, s -> new LinkedHashSet<>()).add(chunkPosLong);
    }
}
