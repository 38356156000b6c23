// Stand-in for Minecraft's ItemEntity (net.minecraft.entity.ItemEntity): a dropped stack that falls, despawns and is picked up by players walking into it.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    // host: ticks before a player may pick the stack up
    public int pickupDelay;
    private int itemAge;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        this.method_5814(x, y, z);
        this.method_36456(this.field_5974.method_43057() * 360.0F);
        this.method_18800(this.field_5974.method_43058() * 0.2 - 0.1, 0.2, this.field_5974.method_43058() * 0.2 - 0.1);
        this.stack = stack;
    }

    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            this.method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        class_243 v = this.method_18798();
        if (!this.method_5740()) v = v.method_1031(0.0, -0.04, 0.0);
        this.method_18799(v);
        this.moveBy(v);
        double friction = this.method_24828() ? 0.6 * 0.98 : 0.98;
        v = this.method_18798();
        this.method_18800(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction);
        if (!this.method_37908().field_9236) {
            // Vanilla never despawns an item whose age is -32768 and merges nearby matching
            // stacks; this stub does neither.
            if (++itemAge >= 6000) {
                this.method_31472();
                return;
            }
            if (pickupDelay == 0) {
                for (class_1657 player : this.method_37908().method_8390(class_1657.class, this.method_5829().method_1009(1.0, 0.5, 1.0),
                        p -> p.method_5805() && !p.method_7325())) {
                    this.onPlayerCollision(player);
                    if (this.method_31481()) break;
                }
            }
        }
    }

    // vanilla onPlayerCollision: the stack goes into the player's inventory if there is room
    public void onPlayerCollision(class_1657 player) {
        if (this.method_37908().field_9236 || pickupDelay != 0 || stack.method_7960()) return;
        // Vanilla also lets only a set owner pick the stack up and sends the pickup to clients;
        // neither happens here.
        if (player.method_31548().method_7394(stack) && stack.method_7960()) this.method_31472();
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    public String toString() {
        return "ItemEntity[" + stack + " x=" + this.method_23317() + ", y=" + this.method_23318() + ", z=" + this.method_23321() + "]";
    }
}
