// Stand-in for Minecraft's PotionItem (net.minecraft.item.PotionItem): only what arcane_spells uses (the potion the blood font curses); drunk over 32 ticks, its contents' effects applied when the drink finishes.
package net.minecraft;

public class class_1812 extends class_1792 {
    public class_1812(class_1793 settings) {
        super(settings);
    }

    // vanilla finishUsing: the contents' effects (copies), one potion used up, an empty bottle back unless in creative
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1657 player = user instanceof class_1657 p ? p : null;
        class_1844 contents = stack.method_57824(class_9334.field_49651);
        if (!world.field_9236 && contents != null) {
            for (class_1293 effect : contents.method_57397()) user.method_6092(new class_1293(effect));
        }
        if (player != null) stack.method_57008(1, player);
        if (player == null || !player.method_56992()) {
            if (stack.method_7960()) return new class_1799(class_1802.field_8469);
            if (player != null) player.method_31548().method_7394(new class_1799(class_1802.field_8469));
        }
        return stack;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 32;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_5328.method_29282(world, user, hand);
    }
}
