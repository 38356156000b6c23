// Stand-in for Minecraft's AdvancementProgress (net.minecraft.advancement.AdvancementProgress): only what arcane_spells uses (inert: nothing is granted).
package net.minecraft;

public class class_167 {
    public boolean method_740() {
        return false;
    }
}
