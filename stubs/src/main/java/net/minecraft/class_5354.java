// Stand-in for Minecraft's Angerable (net.minecraft.entity.mob.Angerable): only what arcane_spells uses.
package net.minecraft;

public interface class_5354 {
    void method_5980(class_1309 target);
}
