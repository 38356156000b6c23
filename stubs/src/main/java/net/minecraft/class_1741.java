// Stand-in for Minecraft's ArmorMaterial (net.minecraft.item.ArmorMaterial) and its Layer: only what arcane_spells uses.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public record class_1741(Map<class_1738.class_8051, Integer> defense, int enchantability, class_6880<class_3414> equipSound,
        Supplier<class_1856> repairIngredient, List<class_9196> layers, float toughness, float knockbackResistance) {

    /**
     * Only the id is kept, whereas vanilla Layer also holds a suffix and a dyeable flag.
     */
    public static final class class_9196 {
        private final class_2960 id;

        public class_9196(class_2960 id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id.toString();
        }
    }
}
