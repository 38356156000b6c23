// Stand-in for Minecraft's StructureHolder (net.minecraft.world.StructureHolder): only what arcane_spells uses.
package net.minecraft;

import java.util.Set;

public interface class_2810 {
    Set<Long> method_12180(class_3195 structure);

    class_3449 method_12181(class_3195 structure);
}
