// Stand-in for Minecraft's FlyingItemEntityRenderer (net.minecraft.client.render.entity.FlyingItemEntityRenderer): only what arcane_spells uses; draws nothing.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    public class_953(class_5617.class_5618 context, float scale, boolean lit) {
        super(context);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return class_2960.method_60655("minecraft", "textures/atlas/blocks.png");
    }
}
