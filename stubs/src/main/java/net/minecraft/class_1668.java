// Stand-in for Minecraft's ExplosiveProjectileEntity (net.minecraft.entity.projectile.ExplosiveProjectileEntity): only what arcane_spells uses; flies, accelerates and hits.
package net.minecraft;

public abstract class class_1668 extends class_1676 {
    public double field_51893 = 0.1;

    protected class_1668(class_1299<? extends class_1668> type, class_1937 world) {
        super(type, world);
    }

    protected class_1668(class_1299<? extends class_1668> type, double x, double y, double z, class_243 velocity, class_1937 world) {
        this(type, world);
        this.method_5808(x, y, z, this.method_36454(), this.method_36455());
        this.method_18799(velocity.method_1029().method_1021(field_51893));
    }

    protected class_1668(class_1299<? extends class_1668> type, class_1309 owner, class_243 velocity, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23318(), owner.method_23321(), velocity, world);
        this.method_7432(owner);
        this.method_36456(owner.method_36454());
        this.method_36457(owner.method_36455());
    }

    @Override
    public void method_5773() {
        if (!this.method_37908().field_9236 && this.isOwnerRemoved()) {
            this.method_31472();
            return;
        }
        super.method_5773();
        class_239 hit = class_1675.getCollision(this, this::canHit);
        class_243 next = hit.method_17783() != class_239.class_240.field_1333 ? hit.method_17784()
                : this.method_19538().method_1019(this.method_18798());
        this.method_33574(next);
        if (hit.method_17783() != class_239.class_240.field_1333 && this.method_5805()) this.method_7488(hit);
        if (this.method_31481()) return;
        if (this.method_7468()) this.method_5639(1.0F);
        class_243 velocity = this.method_18798();
        // Drag stays the same in water, whereas vanilla swaps in its in-water drag and spawns
        // bubble particles.
        this.method_18799(velocity.method_1019(velocity.method_1029().method_1021(field_51893)).method_1021(this.method_7466()));
        class_2394 particle = this.method_7467();
        if (particle != null) {
            this.method_37908().method_8406(particle, this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected boolean canHit(class_1297 entity) {
        return super.canHit(entity) && !entity.field_5960;
    }

    protected boolean method_7468() {
        return true;
    }

    protected class_2394 method_7467() {
        return null;
    }

    protected float method_7466() {
        return 0.95F;
    }

    @Override
    public boolean method_5863() {
        return true;
    }
}
