// Stand-in for Minecraft's SpawnLocation (net.minecraft.entity.SpawnLocation): only what arcane_spells uses.
package net.minecraft;

public interface class_9168 {
    // host: vanilla isSpawnPositionOk
    boolean isSpawnPositionOk(class_4538 world, class_2338 pos, class_1299<?> entityType);
}
