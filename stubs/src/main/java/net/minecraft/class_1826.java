// Stand-in for Minecraft's SpawnEggItem (net.minecraft.item.SpawnEggItem): only what arcane_spells uses; using it on a block spawns its mob there.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        class_2338 pos = context.method_8037();
        // Minecraft spawns in the clicked block whenever its collision shape is empty, not only
        // for air, and retargets a clicked spawner instead.
        class_2338 spawnPos = world.method_8320(pos).method_26215() ? pos : pos.method_10093(context.method_8038());
        class_1308 mob = type.method_5883(world);
        if (mob != null) {
            mob.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0.0F, 0.0F);
            world.method_8649(mob);
            context.method_8041().method_57008(1, context.method_8036());
        }
        return class_1269.field_21466;
    }

    @Override
    public String toString() {
        return super.toString() + "[" + Integer.toHexString(primaryColor) + "/" + Integer.toHexString(secondaryColor) + "]";
    }
}
