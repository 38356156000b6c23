// Stand-in for Minecraft's BillboardParticle (net.minecraft.client.particle.BillboardParticle): only what arcane_spells uses.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    protected float field_17867;

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
        this.field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
    }

    public float method_18132(float tickDelta) {
        return field_17867;
    }

    protected abstract float method_18133();

    protected abstract float method_18134();

    protected abstract float method_18135();

    protected abstract float method_18136();

    @Override
    public void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {
        class_243 cam = camera.method_19326();
        float x = (float) (class_3532.method_16436(tickDelta, field_3858, field_3874) - cam.field_1352);
        float y = (float) (class_3532.method_16436(tickDelta, field_3838, field_3854) - cam.field_1351);
        float z = (float) (class_3532.method_16436(tickDelta, field_3856, field_3871) - cam.field_1350);
        float s = method_18132(tickDelta);
        int light = method_3068(tickDelta);
        // The quad is spread along world x and y only, so it always faces along z, while the real
        // particle turns its corners by the camera's rotation and its own roll angle to face the
        // viewer.
        float[][] corners = {{-1, -1, method_18134(), method_18136()}, {-1, 1, method_18134(), method_18135()},
            {1, 1, method_18133(), method_18135()}, {1, -1, method_18133(), method_18136()}};
        for (float[] c : corners) {
            vertexConsumer.method_22912(x + c[0] * s, y + c[1] * s, z).method_22913(c[2], c[3])
                .method_22915(field_3861, field_3842, field_3859, field_3841).method_60803(light);
        }
    }
}
