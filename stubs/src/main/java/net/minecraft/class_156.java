// Stand-in for Minecraft's Util (net.minecraft.util.Util): only what arcane_spells uses; its clock keeps step with the host's ticks.
package net.minecraft;

public final class class_156 {
    private static long skippedMs;

    private class_156() {}

    public static long method_658() {
        return System.nanoTime() / 1_000_000L + skippedMs;
    }

    // Internal: the host runs ticks faster than real time, so each tick moves this clock on by the 50 ms it stands for.
    public static void skip(long ms) {
        skippedMs += ms;
    }
}
