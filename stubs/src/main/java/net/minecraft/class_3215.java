// Stand-in for Minecraft's ServerChunkManager (net.minecraft.server.world.ServerChunkManager): only what arcane_spells uses.
package net.minecraft;

/**
 * Only returns the generator and noise config it was given; unlike Minecraft's, it loads and
 * generates no chunks.
 */
public class class_3215 extends class_2802 {
    private final class_2794 generator;
    private final class_7138 noiseConfig;

    public class_3215(class_2794 generator, class_7138 noiseConfig) {
        this.generator = generator;
        this.noiseConfig = noiseConfig;
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return noiseConfig;
    }
}
