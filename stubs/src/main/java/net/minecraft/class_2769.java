// Stand-in for Minecraft's Property (net.minecraft.state.property.Property): only what arcane_spells uses; a named, ordered set of values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    // getName
    public String method_11899() {
        return name;
    }

    // getValues, in state order
    public List<T> method_11898() {
        return values;
    }

    // parse: the value written by name (as block state strings do)
    public Optional<T> method_11900(String text) {
        for (T value : values) {
            if (value.toString().equals(text)) return Optional.of(value);
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return "Property{name=" + name + ", values=" + values + "}";
    }
}
