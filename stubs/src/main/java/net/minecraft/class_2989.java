// Stand-in for Minecraft's ServerAdvancementLoader (net.minecraft.server.ServerAdvancementLoader): only what arcane_spells uses (inert: no advancements are loaded).
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_2989 {
    public Collection<class_8779> method_12893() {
        return List.of();
    }
}
