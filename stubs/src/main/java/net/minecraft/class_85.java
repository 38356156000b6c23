// Stand-in for Minecraft's LeafEntry (net.minecraft.loot.entry.LeafEntry) and its Builder: only what arcane_spells uses; an entry with a weight and functions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_85 extends class_79 {
    /**
     * No quality is kept, so the weight never changes; Minecraft's LeafEntry adds quality times
     * luck to it.
     */
    private final int weight;
    private final List<class_120> functions;

    protected class_85(int weight, List<class_120> functions) {
        this.weight = weight;
        this.functions = List.copyOf(functions);
    }

    public int weight() {
        return weight;
    }

    public List<class_120> functions() {
        return functions;
    }

    public abstract static class class_86<T extends class_86<T>> extends class_79.class_80<T> {
        protected int weight = 1;
        protected final List<class_120> functions = new ArrayList<>();

        protected abstract T self();

        public T method_437(int weight) {
            this.weight = weight;
            return self();
        }

        public T method_438(class_120.class_121<?> function) {
            functions.add(function.method_515());
            return self();
        }
    }
}
