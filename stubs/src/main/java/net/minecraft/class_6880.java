// Stand-in for Minecraft's RegistryEntry (net.minecraft.registry.entry.RegistryEntry) and its Reference: only what arcane_spells uses.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    boolean method_40220(class_6862<T> tag);

    boolean method_40225(class_5321<T> key);

    Optional<class_5321<T>> method_40230();

    // of: a direct (unregistered) entry holding the value
    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            public T comp_349() {
                return value;
            }

            public boolean method_40220(class_6862<T> tag) {
                return false;
            }

            public boolean method_40225(class_5321<T> key) {
                return false;
            }

            public Optional<class_5321<T>> method_40230() {
                return Optional.empty();
            }

            @Override
            public String toString() {
                return "Direct{" + value + "}";
            }
        };
    }

    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            // Membership comes from the tag's class path files and add calls, not from tags bound
            // to the entry by a registry as in the game.
            return tag.contains(key.method_29177());
        }

        @Override
        public boolean method_40225(class_5321<T> key) {
            return this.key.equals(key);
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
