// Stand-in for Minecraft's PotionContentsComponent (net.minecraft.component.type.PotionContentsComponent): only what arcane_spells uses; a potion's effects are its custom effects.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<?>> comp_2378, Optional<Integer> comp_2379, List<class_1293> comp_2380) {
    public Iterable<class_1293> method_57397() {
        return comp_2380;
    }

    public boolean method_57405() {
        return !comp_2380.isEmpty();
    }
}
