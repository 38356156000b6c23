/*
 * Cancels renderHand at its head while AstralRitualScene.isCinematic() returns true, so none of
 * that method runs during the scene; the flag is read on every call, so hand rendering resumes as
 * soon as it turns false.
 */
package com.lorririx.mixin;

import com.lorririx.client.visual.AstralRitualScene;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
abstract class CinematicHandMixin {

	@Inject(method = "renderHand", at = @At("HEAD"), cancellable = true)
	private void arcane$hideCinematicHands(CallbackInfo callback) {
		if (AstralRitualScene.isCinematic()) {
			callback.cancel();
		}
	}
}
