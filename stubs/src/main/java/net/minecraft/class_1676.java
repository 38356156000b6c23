// Stand-in for Minecraft's ProjectileEntity (net.minecraft.entity.projectile.ProjectileEntity): only what arcane_spells uses.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    // host: vanilla setOwner
    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    // host: the owner was set and has since been removed
    boolean isOwnerRemoved() {
        return owner != null && owner.method_31481();
    }

    @Override
    public class_1297 method_24921() {
        return owner != null && !owner.method_31481() ? owner : null;
    }

    // vanilla canHit(entity): anything hittable but the owner and its vehicle
    protected boolean canHit(class_1297 entity) {
        if (entity.method_7325() || !entity.method_5805() || !entity.method_5863()) return false;
        return owner == null || entity != owner && entity != owner.method_5854();
    }

    protected void method_7488(class_239 hitResult) {
        if (hitResult instanceof class_3966 entityHit) this.method_7454(entityHit);
    }

    protected void method_7454(class_3966 entityHitResult) {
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
}
