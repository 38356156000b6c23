/*
 * Builds a renderer whose model comes from the given layer, part map and kind, with the base
 * texture and a second "_glow" texture both derived from one id; before drawing, it scales the
 * matrix stack and returns the same base texture for every mob.
 */
package com.lorririx.client.renderers;

import com.lorririx.LorriRix;
import com.lorririx.client.models.GenModel;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4606;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_927;

/**
 * Generic mob renderer: base texture plus a glow layer, driven by
 * {@link GenModel}.
 */
public class GenMobRenderer<T extends class_1308> extends class_927<T, GenModel<T>> {
	private final class_2960 texture;
	private final float scale;

	public GenMobRenderer(class_5617.class_5618 ctx, class_5601 layer,
	                      Function<class_630, Map<String, class_630>> partMap,
	                      GenModel.Kind kind, String id, float shadow, float scale) {
		super(ctx, new GenModel<>(ctx.method_32167(layer), partMap, kind), shadow);
		// Resolved once from id; for example, id "wisp" gives "textures/entity/wisp.png".
		this.texture = LorriRix.id("textures/entity/" + id + ".png");
		this.scale = scale;
		// Created before the anonymous layer, so the override returns this one captured instance
		// on every call.
		class_1921 glow = class_1921.method_23026(LorriRix.id("textures/entity/" + id + "_glow.png"));
		this.method_4046(new class_4606<T, GenModel<T>>(this) {
			@Override
			public class_1921 method_23193() {
				return glow;
			}
		});
	}

	@Override
	protected void method_4042(T mob, class_4587 matrices, float tickDelta) {
		// Baby mobs render at half the configured scale
		float s = mob.method_6109() ? scale * 0.5f : scale;
		// Scales all three axes equally; with scale 1.2, a baby gets 0.6.
		matrices.method_22905(s, s, s);
	}

	@Override
	public class_2960 method_3931(T mob) {
		// Ignores the mob, so every instance shares one texture.
		return texture;
	}
}
