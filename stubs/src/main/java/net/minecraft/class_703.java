// Stand-in for Minecraft's Particle (net.minecraft.client.particle.Particle): only what arcane_spells uses; moves and ages, draws nothing.
package net.minecraft;

public abstract class class_703 {
    protected double field_3858;
    protected double field_3838;
    protected double field_3856;
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected double field_3852;
    protected double field_3869;
    protected double field_3850;
    protected boolean field_3862 = true;
    protected boolean field_3843;
    protected int field_3866;
    protected int field_3847;
    protected float field_3861 = 1.0F;
    protected float field_3842 = 1.0F;
    protected float field_3859 = 1.0F;
    protected float field_3841 = 1.0F;
    protected float field_3839;
    protected float field_3857;
    protected final class_5819 field_3840 = class_5819.create();

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
        this.field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        // Unlike Minecraft, which applies gravity and block collision before damping, this stub
        // moves freely and always damps by 0.98.
        field_3874 += field_3852;
        field_3854 += field_3869;
        field_3871 += field_3850;
        field_3852 *= 0.98;
        field_3869 *= 0.98;
        field_3850 *= 0.98;
    }

    public abstract void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta);

    public abstract class_3999 method_18122();

    public void method_3085() {
        field_3843 = true;
    }

    // Internal: the real isAlive.
    public boolean isAlive() {
        return !field_3843;
    }

    protected int method_3068(float tint) {
        // Always full light here; Minecraft reads the world's light at the particle.
        return 15728880;
    }
}
