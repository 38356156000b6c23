// Stand-in for Minecraft's BirdNavigation (net.minecraft.entity.ai.pathing.BirdNavigation): only what arcane_spells uses; flies straight to the goal.
package net.minecraft;

public class class_1407 extends class_1408 {
    private boolean canPathThroughDoors;
    private boolean canEnterOpenDoors;

    public class_1407(class_1308 entity, class_1937 world) {
        super(entity, world);
    }

    public void method_6332(boolean canPathThroughDoors) {
        this.canPathThroughDoors = canPathThroughDoors;
    }

    public void method_6331(boolean canEnterOpenDoors) {
        this.canEnterOpenDoors = canEnterOpenDoors;
    }

    @Override
    protected boolean flies() {
        return true;
    }
}
