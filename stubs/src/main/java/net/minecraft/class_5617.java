// Stand-in for Minecraft's EntityRendererFactory (net.minecraft.client.render.entity.EntityRendererFactory): only what arcane_spells uses.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        private final class_5599 modelLoader;

        // Internal: the client's resource load (GameRenderer.reload here) builds one context for all renderers.
        public class_5618(class_5599 modelLoader) {
            this.modelLoader = modelLoader;
        }

        public class_5599 method_32170() {
            return modelLoader;
        }

        public class_630 method_32167(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }
    }
}
