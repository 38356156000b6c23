// Stand-in for Minecraft's TickScheduler (net.minecraft.world.tick.TickScheduler): only what arcane_spells uses.
package net.minecraft;

public interface class_6762<T> {
    boolean method_8674(class_2338 pos, T type);
}
