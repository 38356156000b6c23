// Stand-in for Minecraft's VillagerProfession (net.minecraft.village.VillagerProfession): only what arcane_spells uses (+ NONE as the default, and a lookup by id for the host).
package net.minecraft;

public final class class_3852 {
    public static final class_3852 field_17051 = new class_3852("none");
    public static final class_3852 field_17055 = new class_3852("cleric");

    private final String id;

    private class_3852(String id) {
        this.id = id;
    }

    // host: the profession of this id (vanilla's profession registry), or null
    public static class_3852 byId(String id) {
        for (class_3852 profession : new class_3852[] {field_17051, field_17055}) {
            if (profession.id.equals(id)) return profession;
        }
        return null;
    }

    @Override
    public String toString() {
        return id;
    }
}
