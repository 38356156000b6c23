// Stand-in for Minecraft's PassiveEntity (net.minecraft.entity.passive.PassiveEntity), AnimalEntity folded in: only what arcane_spells uses, plus feeding, love and breeding.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1296 extends class_1314 {
    private int breedingAge;
    private int loveTicks;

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

    // host: vanilla AnimalEntity.isBreedingItem, the food that puts an adult in love
    boolean isBreedingItem(class_1799 stack) {
        return false;
    }

    // host: vanilla isInLove
    public boolean method_6479() {
        return loveTicks > 0;
    }

    // vanilla AnimalEntity.interactMob: an adult fed its breeding item falls in love for 600 ticks
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (isBreedingItem(stack) && breedingAge == 0 && loveTicks <= 0) {
            if (!this.method_37908().field_9236) {
                if (!player.method_7337()) stack.method_7934(1);
                loveTicks = 600;
                this.method_37908().method_8421(this, (byte) 18);
            }
            return class_1269.method_29236(this.method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().field_9236 && this.method_5805()) {
            if (breedingAge < 0) breedingAge++;
            else if (breedingAge > 0) breedingAge--;
            if (breedingAge != 0) loveTicks = 0;
            else if (loveTicks > 0) loveTicks--;
        }
    }

    // vanilla AnimalEntity.breed: the child of the two as a baby at this parent's feet; both parents rest 6000 ticks
    void breed(class_3218 world, class_1296 mate) {
        class_1296 child = this.method_6483(world, mate);
        if (child == null) return;
        child.method_5614(-24000);
        child.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), 0.0F, 0.0F);
        this.method_5614(6000);
        mate.method_5614(6000);
        this.loveTicks = 0;
        mate.loveTicks = 0;
        world.method_30771(child);
        world.method_8421(this, (byte) 18);
    }

    // vanilla AnimalMateGoal: an animal in love walks to the nearest other one of its class in love and, 60 ticks later, breeds
    static class MateGoal extends class_1352 {
        private final class_1296 animal;
        private final double speed;
        private class_1296 mate;
        private int timer;

        MateGoal(class_1296 animal, double speed) {
            this.animal = animal;
            this.speed = speed;
            this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (!animal.method_6479()) return false;
            mate = null;
            double best = Double.MAX_VALUE;
            for (class_1296 other : animal.method_37908().method_8390(animal.getClass(), animal.method_5829().method_1014(8.0),
                    other -> other != animal && other.getClass() == animal.getClass() && other.method_6479())) {
                if (animal.method_5858(other) < best) {
                    best = animal.method_5858(other);
                    mate = other;
                }
            }
            return mate != null;
        }

        @Override
        public boolean method_6266() {
            return mate.method_5805() && mate.method_6479() && timer < 60;
        }

        @Override
        public void method_6270() {
            mate = null;
            timer = 0;
        }

        @Override
        public void method_6268() {
            animal.method_5988().method_6226(mate, 10.0F, 40.0F);
            animal.method_5942().method_6335(mate, speed);
            timer++;
            if (timer >= this.method_38848(60) && animal.method_5858(mate) < 9.0) {
                animal.breed((class_3218) animal.method_37908(), mate);
            }
        }
    }
}
