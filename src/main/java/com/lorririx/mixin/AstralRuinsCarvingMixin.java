/*
 * Hooks the static carve step of class_9310 at its head and, for class_2839 chunks, hands the
 * value from context.comp_2434().method_30349(), the chunk and its holder to
 * AstralRuinsPlacement.protectEntrance before any carving runs; the injector never cancels, so
 * carving then goes on as usual.
 */
package com.lorririx.mixin;

import com.lorririx.structures.AstralRuinsPlacement;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2791;
import net.minecraft.class_2839;
import net.minecraft.class_9310;
import net.minecraft.class_9312;
import net.minecraft.class_9761;
import net.minecraft.class_9762;
import net.minecraft.class_9770;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9310.class)
abstract class AstralRuinsCarvingMixin {

	@Inject(method = "carve", at = @At("HEAD"))
	private static void arcane$protectRuinsApproach(class_9312 context, class_9770 step,
			class_9762<class_9761> holder, class_2791 chunk, CallbackInfoReturnable<CompletableFuture<class_2791>> callback) {
		// Other chunk types pass through with no protection applied.
		if (chunk instanceof class_2839 prototype) {
			AstralRuinsPlacement.protectEntrance(context.comp_2434().method_30349(), prototype, holder);
		}
	}
}
