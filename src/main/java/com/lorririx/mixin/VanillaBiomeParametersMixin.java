/*
 * Appends one extra entry after all vanilla overworld entries have been written, pairing a
 * parameter point with ModBiomes.MAGIC_FOREST.
 */
package com.lorririx.mixin;

import com.lorririx.registry.ModBiomes;
import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6544;
import net.minecraft.class_6554;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6554.class)
public abstract class VanillaBiomeParametersMixin {

	@Inject(method = "writeOverworldBiomeParameters", at = @At("TAIL"))
	private void arcane$registerMagicForest(
			Consumer<Pair<class_6544.class_4762, class_5321<class_1959>>> writer,
			CallbackInfo callback) {
		class_6544.class_6546 full = class_6544.class_6546.method_38121(-1.0F, 1.0F);
		// One shared range from -1.0 to 1.0 fills five of the six parameters; the fifth is pinned
		// to the single value 0.0 through method_38120.
		writer.accept(Pair.of(new class_6544.class_4762(full, full, full, full,
				class_6544.class_6546.method_38120(0.0F), full, 1000000000L),
				ModBiomes.MAGIC_FOREST));
	}
}
