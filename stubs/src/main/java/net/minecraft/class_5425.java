// Stand-in for Minecraft's ServerWorldAccess (net.minecraft.world.ServerWorldAccess): only what arcane_spells uses.
package net.minecraft;

public interface class_5425 extends class_1936 {
    default void method_30771(class_1297 entity) {
        method_8649(entity);
        for (class_1297 passenger : entity.method_5685()) method_30771(passenger);
    }
}
