// Stand-in for Minecraft's SwimGoal (net.minecraft.entity.ai.goal.SwimGoal): only what arcane_spells uses; keeps the mob's head above water.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407));
        mob.method_5942().method_6354(true);
    }

    @Override
    public boolean method_6264() {
        return !mob.method_37908().method_8320(mob.method_24515()).method_26227().method_15769();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (mob.method_59922().method_43057() < 0.8F) {
            // Raises velocity directly, where Minecraft instead makes the jump control jump.
            mob.method_18799(mob.method_18798().method_1031(0.0, 0.04, 0.0));
        }
    }
}
