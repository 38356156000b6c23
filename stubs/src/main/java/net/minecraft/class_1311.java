// Stand-in for Minecraft's SpawnGroup (net.minecraft.entity.SpawnGroup): only what arcane_spells uses.
package net.minecraft;

public enum class_1311 {
    field_6302("monster", 70), field_6294("creature", 10), field_17715("misc", -1);

    private final String name;
    private final int capacity;

    class_1311(String name, int capacity) {
        this.name = name;
        this.capacity = capacity;
    }

    // host: vanilla getCapacity, the group's natural-spawn cap per 17 × 17 chunks
    public int capacity() {
        return capacity;
    }

    // host: vanilla getName, the group's key in a biome's spawners
    public String method_6133() {
        return name;
    }
}
