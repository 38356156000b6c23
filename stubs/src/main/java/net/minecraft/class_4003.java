// Stand-in for Minecraft's SpriteBillboardParticle (net.minecraft.client.particle.SpriteBillboardParticle): only what arcane_spells uses.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected void method_18141(class_1058 sprite) {
        this.sprite = sprite;
    }

    public void method_18142(class_4002 spriteProvider) {
        if (!field_3843) {
            method_18141(spriteProvider.spriteForAge(field_3866, field_3847));
        }
    }

    /**
     * The UV bounds are fixed at 0 and 1 here, while the real particle returns the edges of its
     * sprite within the atlas.
     */
    @Override
    protected float method_18133() {
        return 0.0F;
    }

    @Override
    protected float method_18134() {
        return 1.0F;
    }

    @Override
    protected float method_18135() {
        return 0.0F;
    }

    @Override
    protected float method_18136() {
        return 1.0F;
    }
}
