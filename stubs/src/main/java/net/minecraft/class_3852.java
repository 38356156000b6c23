// Stand-in for Minecraft's VillagerProfession (net.minecraft.village.VillagerProfession): only what arcane_spells uses (+ NONE as the default).
package net.minecraft;

public final class class_3852 {
    public static final class_3852 field_17051 = new class_3852("none");
    public static final class_3852 field_17055 = new class_3852("cleric");

    private final String id;

    private class_3852(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
