// Stand-in for Minecraft's ChunkGenerationStep (net.minecraft.world.chunk.ChunkGenerationStep): only what arcane_spells uses.
package net.minecraft;

public record class_9770(class_2806 targetStatus) {
}
