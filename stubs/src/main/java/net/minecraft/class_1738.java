// Stand-in for Minecraft's ArmorItem (net.minecraft.item.ArmorItem) and its Type: only what arcane_spells uses, plus material/type/protection for the host.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    // getMaterial, getType, getProtection
    public class_6880<class_1741> method_7686() {
        return material;
    }

    public class_8051 method_48398() {
        return type;
    }

    public int method_7687() {
        return material.comp_349().defense().getOrDefault(type, 0);
    }

    public enum class_8051 {
        field_41934(11),
        field_41935(16),
        field_41936(15),
        field_41937(13),
        field_48838(16);

        private final int baseMaxDamage;

        class_8051(int baseMaxDamage) {
            this.baseMaxDamage = baseMaxDamage;
        }

        public int method_56690(int multiplier) {
            return baseMaxDamage * multiplier;
        }
    }
}
