// Stand-in for Minecraft's VillagerData (net.minecraft.village.VillagerData): only what arcane_spells uses.
package net.minecraft;

public final class class_3850 {
    private final class_3852 profession;
    private final int level;

    // host: a villager's profession and level
    public class_3850(class_3852 profession, int level) {
        this.profession = profession;
        this.level = level;
    }

    public class_3852 method_16924() {
        return profession;
    }

}
