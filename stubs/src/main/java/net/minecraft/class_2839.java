// Stand-in for Minecraft's ProtoChunk (net.minecraft.world.chunk.ProtoChunk): only what arcane_spells uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2839 extends class_2791 {
    private final class_2806 status;
    private final Map<class_2893.class_2894, class_6643> carvingMasks = new HashMap<>();

    public class_2839(class_1923 pos, class_5539 heightLimitView, class_2806 status) {
        super(pos, heightLimitView);
        this.status = status;
    }

    @Override
    public class_2806 method_12009() {
        return status;
    }

    public class_6643 method_28510(class_2893.class_2894 carver) {
        return carvingMasks.computeIfAbsent(carver, c -> new class_6643(method_31605(), method_31607()));
    }
}
