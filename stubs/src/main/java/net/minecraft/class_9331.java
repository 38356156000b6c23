// Stand-in for Minecraft's ComponentType (net.minecraft.component.ComponentType): the key of one item-stack data component.
package net.minecraft;

public interface class_9331<T> {
    /** A component type known by its id (the stand-in's DataComponentTypes make these). */
    record Named<T>(class_2960 id) implements class_9331<T> {
        @Override
        public String toString() {
            return id.toString();
        }
    }
}
