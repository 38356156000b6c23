/*
 * After getBiome picks a biome, replaces it with the magic forest entry when ModBiomes.replaces
 * accepts the choice and ModBiomes.isMagicAt reports a magic zone there. The entry is found once
 * by scanning this source's biome set from method_28443 and is then cached on the instance.
 */
package com.lorririx.mixin;

import com.lorririx.registry.ModBiomes;

import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_4766;
import net.minecraft.class_6544;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4766.class)
public abstract class MultiNoiseBiomeSourceMixin {

	/**
	 * Stays null until found; if this source's set has no MAGIC_FOREST entry, the scan repeats on
	 * every qualifying call and the vanilla biome is kept.
	 */
	@Unique
	private class_6880<class_1959> arcane$magicForest;

	/**
	 * Swaps replaceable biomes for the magic forest inside magic zones.
	 * x and z are 1:4 biome cell coordinates, shifted to block coordinates.
	 */
	@Inject(method = "getBiome", at = @At("RETURN"), cancellable = true)
	private void arcane$magicForest(int x, int y, int z, class_6544.class_6552 sampler,
			CallbackInfoReturnable<class_6880<class_1959>> callback) {
		class_6880<class_1959> selected = callback.getReturnValue();
		if (!ModBiomes.replaces(selected)
				|| !ModBiomes.isMagicAt(x << 2, z << 2)) {
			return;
		}

		if (this.arcane$magicForest == null) {
			for (class_6880<class_1959> biome :
					((class_1966) (Object) this).method_28443()) {
				if (biome.method_40225(ModBiomes.MAGIC_FOREST)) {
					this.arcane$magicForest = biome;
					break;
				}
			}
		}

		if (this.arcane$magicForest != null) {
			callback.setReturnValue(this.arcane$magicForest);
		}
	}
}
