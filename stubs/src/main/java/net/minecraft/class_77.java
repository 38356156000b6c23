// Stand-in for Minecraft's ItemEntry (net.minecraft.loot.entry.ItemEntry): only what arcane_spells uses; a loot entry giving one item.
package net.minecraft;

import java.util.List;

public class class_77 extends class_85 {
    private final class_1792 item;

    private class_77(class_1792 item, int weight, List<class_120> functions) {
        super(weight, functions);
        this.item = item;
    }

    public static class_85.class_86<?> method_411(class_1935 item) {
        return new Builder(item.method_8389());
    }

    public class_1792 item() {
        return item;
    }

    @Override
    public void generate(class_5819 random, java.util.function.Consumer<class_1799> out) {
        class_1799 stack = new class_1799(item, 1);
        // Functions get only the random, and no entry conditions are checked, unlike Minecraft's
        // ItemEntry.
        for (class_120 function : functions()) stack = function.apply(stack, random);
        out.accept(stack);
    }

    @Override
    public String toString() {
        return "item " + item + " weight " + weight() + " " + functions();
    }

    private static final class Builder extends class_85.class_86<Builder> {
        private final class_1792 item;

        Builder(class_1792 item) {
            this.item = item;
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public class_79 method_419() {
            return new class_77(item, weight, functions);
        }
    }
}
