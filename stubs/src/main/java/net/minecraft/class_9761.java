// Stand-in for Minecraft's AbstractChunkHolder (net.minecraft.server.world.AbstractChunkHolder): only what arcane_spells uses (holds one chunk).
package net.minecraft;

public class class_9761 {
    private final class_2791 chunk;

    public class_9761(class_2791 chunk) {
        this.chunk = chunk;
    }

    public class_2791 method_60457(class_2806 status) {
        if (chunk instanceof class_2839 proto && !proto.method_12009().method_12165(status)) {
            return null;
        }
        return chunk;
    }
}
