// Stand-in for Minecraft's CowEntity (net.minecraft.entity.passive.CowEntity): only what arcane_spells uses, plus breeding on wheat.
package net.minecraft;

public class class_1430 extends class_1296 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26883() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2);
    }

    @Override
    class_5132.class_5133 fallbackAttributes() {
        return method_26883();
    }

    @Override
    protected void method_5959() {
        // Vanilla cows also flee when hurt, are tempted by wheat and follow their parent; none of
        // those goals is added here.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new class_1296.MateGoal(this, 1.0));
        this.field_6201.method_6277(5, new class_1394(this, 1.0));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(7, new class_1376(this));
    }

    @Override
    boolean isBreedingItem(class_1799 stack) {
        return stack.method_31574(class_1802.WHEAT);
    }

    @Override
    public class_1430 method_6483(class_3218 world, class_1296 entity) {
        return class_1299.field_6085.method_5883(world);
    }
}
