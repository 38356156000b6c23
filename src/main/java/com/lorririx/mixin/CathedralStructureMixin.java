/*
 * Post-processes each start returned by createStructureStart: a start whose structure is one of
 * four mod structures goes to that structure's placement check along with the generator, noise
 * config and world, and the cathedral check also receives the biome source. Starts of other
 * structures come through unchanged.
 */
package com.lorririx.mixin;

import com.lorririx.astral.AstralReturnRuins;
import com.lorririx.structures.AstralRuinsPlacement;
import com.lorririx.structures.CathedralPlacement;
import com.lorririx.structures.MageHutPlacement;

import java.util.function.Predicate;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2794;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_3485;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3195.class)
public abstract class CathedralStructureMixin {

	/**
	 * Replaces the start of a mod structure with the empty start when its
	 * placement check rejects the chosen site.
	 */
	@Inject(method = "createStructureStart", at = @At("RETURN"), cancellable = true)
	private void arcane$validateStructureSite(class_5455 registries,
			class_2794 generator, class_1966 biomeSource, class_7138 noiseConfig,
			class_3485 templateManager, long seed, class_1923 chunkPos, int references,
			class_5539 world, Predicate<class_6880<class_1959>> biomePredicate,
			CallbackInfoReturnable<class_3449> callback) {
		class_3449 start = callback.getReturnValue();
		// Starts for which method_16657 is false are returned untouched, so the checks only run on
		// starts that pass it.
		if (!start.method_16657()) {
			return;
		}

		var structures = registries.method_30530(class_7924.field_41246);
		// The start's structure from method_16656 is matched by reference against the registry
		// entry for each ID, so only the branch for its own structure runs a check. For example, a
		// start for MageHutPlacement.ID fails the first two comparisons and matches the third; if
		// hasWalkableApproach then returns false, the callback returns class_3449.field_16713.
		if (structures.method_10223(AstralRuinsPlacement.ID) == start.method_16656()
				&& !AstralRuinsPlacement.align(start, generator, noiseConfig, world)) {
			callback.setReturnValue(class_3449.field_16713);
			return;
		}

		if (structures.method_10223(AstralReturnRuins.ID) == start.method_16656()
				&& !AstralReturnRuins.alignGenerated(start, generator, noiseConfig, world)) {
			callback.setReturnValue(class_3449.field_16713);
			return;
		}

		if (structures.method_10223(MageHutPlacement.ID) == start.method_16656()
				&& !MageHutPlacement.hasWalkableApproach(start, generator, noiseConfig, world)) {
			callback.setReturnValue(class_3449.field_16713);
			return;
		}

		if (structures.method_10223(CathedralPlacement.ID) == start.method_16656()
				&& !CathedralPlacement.isSuitable(start, generator, biomeSource, noiseConfig, world)) {
			callback.setReturnValue(class_3449.field_16713);
		}
	}
}
