// Stand-in for Minecraft's ItemUsage (net.minecraft.item.ItemUsage): only what arcane_spells uses.
package net.minecraft;

public final class class_5328 {
    private class_5328() {
    }

    /** Starts using the held item (the host ticks the use and calls finishUsing after getMaxUseTime). */
    public static class_1271<class_1799> method_29282(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1271.method_22428(player.method_5998(hand));
    }

    public static class_1799 method_30012(class_1799 inputStack, class_1657 player, class_1799 outputStack) {
        if (player.method_56992()) {
            if (!player.method_31548().method_55753(stack -> stack.method_31574(outputStack.method_7909()))) {
                player.method_31548().method_7394(outputStack);
            }
            return inputStack;
        }
        inputStack.method_57008(1, player);
        if (inputStack.method_7960()) {
            return outputStack;
        }
        if (!player.method_31548().method_7394(outputStack)) {
            player.method_7328(outputStack, false);
        }
        return inputStack;
    }
}
