/*
 * Hooks the static light step of class_9310 at its head and passes the value from
 * context.comp_2434().method_30349(), the chunk and its holder to CathedralPlacement.clearTrees,
 * so tree clearing happens before that step's own work; the injector never cancels.
 */
package com.lorririx.mixin;

import com.lorririx.structures.CathedralPlacement;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2791;
import net.minecraft.class_2806;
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
public abstract class CathedralClearingMixin {

	@Inject(method = "light", at = @At("HEAD"))
	private static void arcane$clearCathedralTrees(
			class_9312 context, class_9770 step, class_9762<class_9761> holder, class_2791 chunk,
			CallbackInfoReturnable<CompletableFuture<class_2791>> callback) {
		// Only class_2839 chunks whose status from method_12009() returns false from method_12165
		// for class_2806.field_12805 are cleared; all other chunks are left alone.
		if (chunk instanceof class_2839 prototype
				&& !prototype.method_12009().method_12165(class_2806.field_12805)) {
			CathedralPlacement.clearTrees(context.comp_2434().method_30349(), chunk, holder);
		}
	}
}
