// Stand-in for Minecraft's EyesFeatureRenderer (net.minecraft.client.render.entity.feature.EyesFeatureRenderer): only what arcane_spells uses.
package net.minecraft;

public abstract class class_4606<T extends class_1297, M extends class_583<T>> extends class_3887<T, M> {
    public class_4606(class_3883<T, M> context) {
        super(context);
    }

    public abstract class_1921 method_23193();
}
