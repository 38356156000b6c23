// Stand-in for Minecraft's ProtoChunk (net.minecraft.world.chunk.ProtoChunk): only what arcane_spells uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2839 extends class_2791 {
    private class_2806 status;
    private final Map<class_2893.class_2894, class_6643> carvingMasks = new HashMap<>();
    private final class_1937 world;

    public class_2839(class_1923 pos, class_5539 heightLimitView, class_2806 status) {
        super(pos, heightLimitView);
        this.status = status;
        this.world = null;
    }

    // host plumbing: a chunk the host generates in place, at the structure-starts step: its blocks are the world's own
    public class_2839(class_1923 pos, class_1937 world) {
        super(pos, world);
        this.status = class_2806.field_16423;
        this.world = world;
    }

    // host plumbing: the chunk moves on to a later generation step
    public void setStatus(class_2806 status) {
        this.status = status;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return world != null ? world.method_8320(pos) : super.method_8320(pos);
    }

    @Override
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        if (world == null) return super.method_12010(pos, state, moved);
        class_2680 old = world.method_8320(pos);
        world.method_8652(pos, state, moved ? 66 : 2);
        return old;
    }

    @Override
    public class_2806 method_12009() {
        return status;
    }

    public class_6643 method_28510(class_2893.class_2894 carver) {
        return carvingMasks.computeIfAbsent(carver, c -> new class_6643(method_31605(), method_31607()));
    }
}
