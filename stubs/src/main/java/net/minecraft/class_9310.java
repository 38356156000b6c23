// Stand-in for Minecraft's ChunkGenerating (net.minecraft.world.chunk.ChunkGenerating): only what arcane_spells uses (the carve and light steps).
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public class class_9310 {
    private class_9310() {
    }

    public static CompletableFuture<class_2791> method_57609(class_9312 context, class_9770 step,
            class_9762<class_9761> chunks, class_2791 chunk) {
        return CompletableFuture.completedFuture(chunk);
    }

    public static CompletableFuture<class_2791> method_60555(class_9312 context, class_9770 step,
            class_9762<class_9761> chunks, class_2791 chunk) {
        return CompletableFuture.completedFuture(chunk);
    }
}
