// Stand-in for Minecraft's Feature (net.minecraft.world.gen.feature.Feature): only what arcane_spells uses.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> configCodec) {
        this.codec = configCodec;
    }

    /** Host plumbing: the config codec this feature was made with. */
    public Codec<FC> codec() {
        return codec;
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
