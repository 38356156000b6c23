// Stand-in for Minecraft's PassiveEntity (net.minecraft.entity.passive.PassiveEntity), AnimalEntity folded in: only what arcane_spells uses.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }

    public abstract class_1296 method_6483(class_3218 world, class_1296 entity);

    @Override
    public boolean method_6109() {
        return breedingAge < 0;
    }

    // host: a negative age makes a baby that grows up when it reaches 0 (vanilla setBreedingAge)
    public void method_5614(int age) {
        this.breedingAge = age;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().field_9236 && this.method_5805()) {
            if (breedingAge < 0) breedingAge++;
            else if (breedingAge > 0) breedingAge--;
        }
    }
}
