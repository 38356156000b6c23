// Stand-in for Minecraft's AdvancementProgress (net.minecraft.advancement.AdvancementProgress): only what arcane_spells uses; done once granted.
package net.minecraft;

public class class_167 {
    boolean done;

    public boolean method_740() {
        return done;
    }
}
