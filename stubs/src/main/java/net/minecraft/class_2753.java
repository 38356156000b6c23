// Stand-in for Minecraft's DirectionProperty (net.minecraft.state.property.DirectionProperty): only what arcane_spells uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2753 extends class_2769<class_2350> {
    private class_2753(String name, List<class_2350> values) {
        super(name, values);
    }

    /**
     * Package-private here, while the public class's of factories are public.
     */
    static class_2753 of(String name, Iterable<class_2350> directions) {
        List<class_2350> values = new ArrayList<>();
        directions.forEach(values::add);
        return new class_2753(name, values);
    }
}
