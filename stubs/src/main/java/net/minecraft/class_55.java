// Stand-in for Minecraft's LootPool (net.minecraft.loot.LootPool) and its Builder: only what arcane_spells uses; a pool keeps its rolls and entries and rolls them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_55 {
    private final class_5658 rolls;
    private final List<class_79> entries;

    private class_55(class_5658 rolls, List<class_79> entries) {
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
    }

    public static class_56 method_347() {
        return new class_56();
    }

    public class_5658 rolls() {
        return rolls;
    }

    public List<class_79> entries() {
        return entries;
    }

    // host: vanilla addGeneratedLoot: per roll, one entry picked by weight
    public void addGeneratedLoot(class_5819 random, java.util.function.Consumer<class_1799> out) {
        // Unlike vanilla, pool and entry conditions are never checked, there are no bonus rolls,
        // and each weight is used as is, with no luck or quality adjustment.
        int total = entries.stream().mapToInt(e -> ((class_85) e).weight()).sum();
        for (int roll = rolls.nextInt(random); roll > 0 && total > 0; roll--) {
            int pick = random.method_43048(total);
            for (class_79 entry : entries) {
                pick -= ((class_85) entry).weight();
                if (pick < 0) {
                    entry.generate(random, out);
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "pool rolls " + rolls + " " + entries;
    }

    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1.0F);
        private final List<class_79> entries = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_351(class_79.class_80<?> entry) {
            entries.add(entry.method_419());
            return this;
        }

        // build
        public class_55 method_355() {
            return new class_55(rolls, entries);
        }
    }
}
