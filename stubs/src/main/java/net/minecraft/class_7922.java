// Stand-in for Minecraft's DefaultedRegistry (net.minecraft.registry.DefaultedRegistry): only what arcane_spells uses; unknown ids give the default entry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
    // getDefaultId (internal)
    class_2960 method_10137();

    /** A registry whose lookups of unknown ids/values fall back to the entry at the default id. */
    class SimpleDefaultedRegistry<T> extends class_2378.SimpleRegistry<T> implements class_7922<T> {
        private final class_2960 defaultId;

        public SimpleDefaultedRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
            super(key);
            this.defaultId = defaultId;
        }

        @Override
        public class_2960 method_10137() {
            return defaultId;
        }

        @Override
        public T method_10223(class_2960 id) {
            T value = super.method_10223(id);
            return value != null ? value : super.method_10223(defaultId);
        }

        @Override
        public java.util.Optional<T> method_17966(class_2960 id) {
            return java.util.Optional.ofNullable(super.method_10223(id));
        }

        @Override
        public class_2960 method_10221(T value) {
            class_2960 id = super.method_10221(value);
            return id != null ? id : defaultId;
        }
    }
}
