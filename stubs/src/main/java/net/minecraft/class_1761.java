// Stand-in for Minecraft's ItemGroup (net.minecraft.item.ItemGroup) with Builder, Entries and EntryCollector: only what arcane_spells uses, plus getters for the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks;

    private class_1761(class_7913 builder) {
        this.displayName = builder.displayName;
        this.iconSupplier = builder.iconSupplier;
        this.entryCollector = builder.entryCollector;
    }

    // getDisplayName, getIcon, getDisplayStacks (the entries, collected on first call)
    public class_2561 method_7737() {
        return displayName;
    }

    public class_1799 method_7747() {
        return iconSupplier.get();
    }

    public List<class_1799> method_47313() {
        // Entries are collected on the first call, with permissions on, and duplicates are not
        // rejected, whereas vanilla fills them only through updateEntries and throws on a
        // duplicate stack.
        if (displayStacks == null) {
            List<class_1799> stacks = new ArrayList<>();
            entryCollector.accept(new class_8128(true), item -> stacks.add(new class_1799(item)));
            displayStacks = Collections.unmodifiableList(stacks);
        }
        return displayStacks;
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    public record class_8128(boolean hasPermissions) {
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> {
        };

        public class_7913() {
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }
}
