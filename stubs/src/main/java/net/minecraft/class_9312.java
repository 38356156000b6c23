// Stand-in for Minecraft's ChunkGenerationContext (net.minecraft.world.chunk.ChunkGenerationContext): only what arcane_spells uses.
package net.minecraft;

public record class_9312(class_3218 comp_2434) {
}
