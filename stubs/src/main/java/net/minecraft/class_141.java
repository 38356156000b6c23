// Stand-in for Minecraft's SetCountLootFunction (net.minecraft.loot.function.SetCountLootFunction): only what arcane_spells uses.
package net.minecraft;

public class class_141 extends class_120 {
    private final class_5658 count;

    private class_141(class_5658 count) {
        this.count = count;
    }

    public static class_120.class_121<?> method_621(class_5658 count) {
        return new Builder(count);
    }

    public class_5658 count() {
        return count;
    }

    @Override
    public class_1799 apply(class_1799 stack, class_5819 random) {
        // Vanilla draws from the loot context and can add to the existing count; this stub always
        // replaces it.
        stack.method_7939(count.nextInt(random));
        return stack;
    }

    @Override
    public String toString() {
        return "set_count " + count;
    }

    private static final class Builder extends class_120.class_121<Builder> {
        private final class_5658 count;

        Builder(class_5658 count) {
            this.count = count;
        }

        @Override
        public class_120 method_515() {
            return new class_141(count);
        }
    }
}
