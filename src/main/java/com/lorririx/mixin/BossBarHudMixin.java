/*
 * Wraps render of class_337: at its head it calls method_22903 on context.method_51448(), then
 * method_46416 with ArchhereticHud.offset() as the middle of three components; on return it calls
 * method_22909 on the same object.
 */
package com.lorririx.mixin;

import com.lorririx.client.ArchhereticHud;

import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_337.class)
abstract class BossBarHudMixin {

	@Inject(method = "render", at = @At("HEAD"))
	private void lorriRix$shiftDown(class_332 context, CallbackInfo callback) {
		context.method_51448().method_22903();
		context.method_51448().method_46416(0.0F, ArchhereticHud.offset(), 0.0F);
	}

	/**
	 * RETURN injects at every return point of render, so each call opened at HEAD is closed;
	 * moving either injector alone would unbalance the pair.
	 */
	@Inject(method = "render", at = @At("RETURN"))
	private void lorriRix$restore(class_332 context, CallbackInfo callback) {
		context.method_51448().method_22909();
	}
}
