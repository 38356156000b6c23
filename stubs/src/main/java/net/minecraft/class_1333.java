// Stand-in for Minecraft's LookControl (net.minecraft.entity.ai.control.LookControl): only what arcane_spells uses.
package net.minecraft;

public class class_1333 {
    protected final class_1308 entity;
    private float maxYawChange;
    private float maxPitchChange;
    private int lookAtTimer;
    private double x;
    private double y;
    private double z;

    public class_1333(class_1308 entity) {
        this.entity = entity;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        this.lookAt(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    // host: vanilla lookAt(x, y, z, maxYawChange, maxPitchChange)
    public void lookAt(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        this.lookAtTimer = 2;
    }

    // vanilla tick: turn the head (and pitch) toward the point while looking, else back to the body
    public void method_6231() {
        // Unlike Minecraft's tick, this one never levels the pitch of mobs that stay horizontal
        // and never clamps head yaw toward the body while the mob is navigating.
        if (lookAtTimer > 0) {
            lookAtTimer--;
            double dx = x - entity.method_23317();
            double dy = y - entity.method_23320();
            double dz = z - entity.method_23321();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
                float pitch = (float) (-(Math.atan2(dy, horizontal) * 180.0 / Math.PI));
                entity.field_6241 = changeAngle(entity.field_6241, yaw, maxYawChange);
                entity.method_36457(changeAngle(entity.method_36455(), pitch, maxPitchChange));
            }
        } else {
            entity.field_6241 = changeAngle(entity.field_6241, entity.field_6283, 10.0F);
        }
    }

    // vanilla changeAngle
    static float changeAngle(float from, float to, float max) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, delta));
    }
}
