// Stand-in for Minecraft's Registry (net.minecraft.registry.Registry): only what arcane_spells uses; SimpleRegistry is an insertion-ordered id <-> value map.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public interface class_2378<T> extends Iterable<T> {
    // getKey: the registry's own key (internal)
    class_5321<? extends class_2378<T>> method_30517();

    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    default Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(method_10223(id));
    }

    class_6880<T> method_47983(T value);

    // containsId, getIds, getRawId, get(rawId): internal, for the host
    boolean method_10250(class_2960 id);

    Set<class_2960> method_10235();

    int method_10204(T value);

    T method_10200(int rawId);

    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((SimpleRegistry<V>) registry).add(id, entry);
        return entry;
    }

    @SuppressWarnings("unchecked")
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return ((SimpleRegistry<T>) registry).add(id, entry);
    }

    /** The registry implementation; its public constructor is how new registries (also Fabric's) are made. */
    class SimpleRegistry<T> implements class_2378<T> {
        static final Map<class_5321<?>, class_2378<?>> ALL = new ConcurrentHashMap<>();
        private final class_5321<? extends class_2378<T>> key;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
        private final List<T> byRawId = new ArrayList<>();

        public SimpleRegistry(class_5321<? extends class_2378<T>> key) {
            this.key = key;
            // Vanilla's SimpleRegistry constructor does not enter itself in the root registry;
            // this stub records each new registry in a static map by key, and the first one made
            // for a key wins.
            ALL.putIfAbsent(key, this);
        }

        /** The registry made for this key so far, if any. */
        static class_2378<?> lookup(class_5321<?> key) {
            return ALL.get(key);
        }

        class_6880.class_6883<T> add(class_2960 id, T value) {
            // Vanilla also throws here once the registry is frozen; this stub never freezes.
            if (byId.containsKey(id)) {
                throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
            }
            if (byValue.containsKey(value)) {
                throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
            }
            class_6880.class_6883<T> ref = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
            byId.put(id, ref);
            byValue.put(value, ref);
            byRawId.add(value);
            return ref;
        }

        @Override
        public class_5321<? extends class_2378<T>> method_30517() {
            return key;
        }

        @Override
        public class_2960 method_10221(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref == null ? null : ref.method_40230().orElseThrow().method_29177();
        }

        @Override
        public T method_10223(class_2960 id) {
            class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
            return ref == null ? null : ref.comp_349();
        }

        @Override
        public class_6880<T> method_47983(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref != null ? ref : class_6880.method_40223(value);
        }

        @Override
        public boolean method_10250(class_2960 id) {
            return byId.containsKey(id);
        }

        @Override
        public Set<class_2960> method_10235() {
            return Collections.unmodifiableSet(byId.keySet());
        }

        @Override
        public int method_10204(T value) {
            // Vanilla finds raw ids by identity in a map and returns -1 when absent; indexOf
            // matches by equals and scans the list.
            return byRawId.indexOf(value);
        }

        @Override
        public T method_10200(int rawId) {
            return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null;
        }

        @Override
        public Iterator<T> iterator() {
            return Collections.unmodifiableList(byRawId).iterator();
        }

        @Override
        public String toString() {
            return "Registry[" + key.method_29177() + "]";
        }
    }
}
