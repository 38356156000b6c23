// Stand-in for Minecraft's VillagerEntity (net.minecraft.entity.passive.VillagerEntity): only what arcane_spells uses.
package net.minecraft;

public class class_1646 extends class_1296 implements class_3851 {
    private class_3850 villagerData = new class_3850(class_3852.field_17051, 1);

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_3850 method_7231() {
        return villagerData;
    }

    // host: vanilla setVillagerData
    public void setVillagerData(class_3850 villagerData) {
        this.villagerData = villagerData;
    }

    @Override
    public class_1296 method_6483(class_3218 world, class_1296 entity) {
        // The child is a bare new entity of the same type, whereas vanilla also picks its villager
        // type.
        return (class_1296) this.method_5864().method_5883(world);
    }
}
