// Stand-in for Minecraft's BlockEntityRendererFactory (net.minecraft.client.render.block.entity.BlockEntityRendererFactory): only what arcane_spells uses.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    class class_5615 {
        // Internal: the game renderer builds one context for all block entity renderers.
        public class_5615() {
        }
    }
}
