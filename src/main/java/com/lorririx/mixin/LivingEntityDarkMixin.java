/*
 * Rewrites the float argument of damage and heal at their head with the value returned by
 * DarkRuntime.onDamage or onHeal, so the rest of each method sees the adjusted amount.
 */
package com.lorririx.mixin;

import com.lorririx.dark.DarkRuntime;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
abstract class LivingEntityDarkMixin {

	@ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
	private float lorriRix$darkDamage(float amount,
			@Local(argsOnly = true) class_1282 source) {
		// The cast through Object is needed because the mixin class does not extend class_1309; at
		// runtime this is the target entity.
		return DarkRuntime.onDamage((class_1309) (Object) this, source, amount);
	}

	@ModifyVariable(method = "heal", at = @At("HEAD"), argsOnly = true)
	private float lorriRix$darkHeal(float amount) {
		return DarkRuntime.onHeal((class_1309) (Object) this, amount);
	}
}
