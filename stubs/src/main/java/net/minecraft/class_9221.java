// Stand-in for Minecraft's DataTracked (net.minecraft.entity.data.DataTracked): only what arcane_spells uses.
package net.minecraft;

public interface class_9221 {
    void method_5674(class_2940<?> data);
}
