// Stand-in for Minecraft's ItemUsageContext (net.minecraft.item.ItemUsageContext): only what arcane_spells uses, plus the getters an item's useOnBlock needs.
package net.minecraft;

public class class_1838 {
    final class_1937 world;
    final class_1657 player;
    final class_1268 hand;
    final class_1799 stack;
    final class_3965 hit;

    /** Host: the player right-clicks the block side in hit with the stack in hand. */
    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    protected class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    // getBlockPos, getSide, getPlayer, getStack
    public class_2338 method_8037() {
        return hit.method_17777();
    }

    public class_2350 method_8038() {
        return hit.method_17780();
    }

    public class_1657 method_8036() {
        return player;
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_2350 method_8042() {
        if (player == null) {
            return class_2350.field_11043;
        }
        int quarter = (int) Math.floor(player.method_36454() / 90.0F + 0.5F) & 3;
        int dx = quarter == 1 ? -1 : quarter == 3 ? 1 : 0;
        int dz = quarter == 0 ? 1 : quarter == 2 ? -1 : 0;
        for (class_2350 direction : class_2350.values()) {
            if (direction.method_10148() == dx && direction.method_10165() == dz) {
                return direction;
            }
        }
        return class_2350.field_11043;
    }
}
