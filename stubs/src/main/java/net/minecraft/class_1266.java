// Stand-in for Minecraft's LocalDifficulty (net.minecraft.world.LocalDifficulty): only what arcane_spells uses.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;

    public class_1266(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public String toString() {
        return "LocalDifficulty[" + difficulty + "]";
    }
}
