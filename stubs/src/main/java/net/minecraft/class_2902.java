// Stand-in for Minecraft's Heightmap (net.minecraft.world.Heightmap) with its Type: only what arcane_spells uses.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {
    private class_2902() {
    }

    public enum class_2903 {
        field_13194(state -> !state.method_26215()),
        field_13202(state -> !state.method_26215()),
        field_13195(class_4970.class_4971::blocksMovement),
        field_13197(class_4970.class_4971::blocksMovement),
        field_13203(state -> state.blocksMovement() && !state.method_26164(class_3481.field_15503));

        private final Predicate<class_2680> blockPredicate;

        class_2903(Predicate<class_2680> blockPredicate) {
            this.blockPredicate = blockPredicate;
        }

        // getBlockPredicate: which states the heightmap stops at (no fluids in the stand-in)
        public Predicate<class_2680> method_16402() {
            return blockPredicate;
        }
    }
}
