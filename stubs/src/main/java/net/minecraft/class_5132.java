// Stand-in for Minecraft's DefaultAttributeContainer (net.minecraft.entity.attribute.DefaultAttributeContainer): only what arcane_spells uses.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> baseValues;

    private class_5132(Map<class_6880<class_1320>, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(baseValues);
    }

    // host: the base value of every attribute the container has
    public Map<class_6880<class_1320>, Double> baseValues() {
        return baseValues;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133() {
        }

        // vanilla add(attribute): the attribute at its default value
        public class_5133 method_26867(class_6880<class_1320> attribute) {
            values.put(attribute, class_5134.defaultValue(attribute));
            return this;
        }

        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            values.put(attribute, baseValue);
            return this;
        }

        // vanilla build()
        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
