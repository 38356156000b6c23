// Stand-in for Minecraft's RenderLayer (net.minecraft.client.render.RenderLayer): only what arcane_spells uses; plain named layers.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23026(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_23581() {
        return new class_1921("cutout", null);
    }

    public static class_1921 method_23583() {
        return new class_1921("translucent", null);
    }

    public static class_1921 method_42600(class_2960 texture) {
        return new class_1921("entity_translucent_emissive", texture);
    }

    // Internal: the layer's setup as it draws: its texture is bound.
    public void startDrawing() {
        // Only the texture is bound here; Minecraft's layers also set blending, depth, culling and
        // shader state.
        if (texture != null) class_310.method_1551().bindTexture(texture);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && java.util.Objects.equals(l.texture, texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + java.util.Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "(" + texture + ")";
    }
}
