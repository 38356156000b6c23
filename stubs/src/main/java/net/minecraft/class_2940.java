// Stand-in for Minecraft's TrackedData (net.minecraft.entity.data.TrackedData): only what arcane_spells uses.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> dataType;

    class_2940(int id, class_2941<T> dataType) {
        this.id = id;
        this.dataType = dataType;
    }

    // host: the index within the entity's tracker
    public int id() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2940<?> other && other.id == id && other.dataType == dataType;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
