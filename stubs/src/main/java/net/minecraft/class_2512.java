// Stand-in for Minecraft's NbtHelper (net.minecraft.nbt.NbtHelper): only what arcane_spells uses.
package net.minecraft;

import java.util.Optional;

public final class class_2512 {
    private class_2512() {}

    public static class_2520 method_10692(class_2338 pos) {
        return new class_2520.Value(class_2520.INT_ARRAY, new int[] {pos.method_10263(), pos.method_10264(), pos.method_10260()});
    }

    public static Optional<class_2338> method_10691(class_2487 nbt, String key) {
        int[] a = nbt.getIntArray(key);
        return a.length == 3 ? Optional.of(new class_2338(a[0], a[1], a[2])) : Optional.empty();
    }
}
