// Stand-in for Minecraft's Feature (net.minecraft.world.gen.feature.Feature): only what arcane_spells uses.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    // The config codec only serves data packs, which the stand-in does not decode
    public class_3031(Codec<FC> configCodec) {
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
