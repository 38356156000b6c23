// Stand-in for Minecraft's BlockEntity (net.minecraft.block.entity.BlockEntity): only what arcane_spells uses; the world adds, ticks and removes them.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    // setWorld
    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    // getPos
    public class_2338 method_11016() {
        return field_11867;
    }

    // getType
    public class_2591<?> method_11017() {
        return type;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    // setCachedState
    public void method_31664(class_2680 state) {
        this.cachedState = state;
    }

    // isRemoved
    public boolean method_11015() {
        return removed;
    }

    // markRemoved
    public void method_11012() {
        this.removed = true;
    }

    // cancelRemoval
    public void method_10996() {
        this.removed = false;
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }

    public void method_5431() {
        // Vanilla markDirty also calls the world's markDirty for this position before it updates
        // comparators; this stub skips that call and only updates comparators.
        if (field_11863 != null && !cachedState.method_26215()) {
            field_11863.method_8455(field_11867, cachedState.method_26204());
        }
    }
}
