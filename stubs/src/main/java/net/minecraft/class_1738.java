// Stand-in for Minecraft's ArmorItem (net.minecraft.item.ArmorItem) and its Type: only what arcane_spells uses, plus material/type/protection and putting it on for the host.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    // host: use = put it on (vanilla equipAndSwap): the piece worn before goes to the hand
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1304 slot = switch (type) {
            case field_41934 -> class_1304.field_6169;
            case field_41936 -> class_1304.field_6172;
            case field_41937 -> class_1304.field_6166;
            default -> class_1304.field_6174;
        };
        class_1799 stack = user.method_5998(hand);
        class_1799 worn = user.method_6118(slot);
        user.method_5673(slot, stack.method_7972());
        return class_1271.method_22427(user.method_7337() ? stack : worn);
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
