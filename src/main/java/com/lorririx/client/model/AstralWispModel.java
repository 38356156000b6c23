/*
 * The wisp's mesh is defined in data(), and the constructor's parts function looks up the same
 * names in the baked root. A part renamed in one place must be renamed in the other. animate
 * drives those parts from a flight factor, the age and the head angles. Lines that assign with =
 * replace the reset pose outright, while += adds to it.
 */
package com.lorririx.client.model;

import com.lorririx.mob.AstralWispEntity;

import java.util.Map;

import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * A small flying insect: thorax, a head carrying two feelers, a pair of wings,
 * and a two-segment abdomen. Hovers while flying.
 */
public final class AstralWispModel extends ArcaneEntityModel<AstralWispEntity> {
	public AstralWispModel(class_630 root) {
		super(root, AstralWispModel::parts);
	}

	/**
	 * The feelers are looked up under the head and every other part under the thorax, matching the
	 * nesting built in data(). Map.of would throw if two keys were the same.
	 */
	private static Map<String, class_630> parts(class_630 root) {
		class_630 thorax = root.method_32086("thorax");
		class_630 head = thorax.method_32086("head");
		return Map.of(
			"thorax", thorax,
			"head", head,
			"abdomen", thorax.method_32086("abdomen"),
			"left", thorax.method_32086("left"),
			"right", thorax.method_32086("right"),
			"left_feeler", head.method_32086("left_feeler"),
			"right_feeler", head.method_32086("right_feeler")
		);
	}

	public static class_5607 data() {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();

		class_5610 thorax = root.method_32117("thorax", class_5606.method_32108()
				.method_32101(0, 0).method_32097(-2F, -1.5F, -2F, 4F, 3F, 4F),
			class_5603.method_32090(0F, 17F, 0F));

		class_5610 head = thorax.method_32117("head", class_5606.method_32108()
				.method_32101(16, 0).method_32097(-1.5F, -1.5F, -2.5F, 3F, 3F, 3F),
			class_5603.method_32090(0F, -0.2F, -2F));
		// A side of 1 builds the left feeler and -1 the right. The same sign mirrors the x pivot
		// and the y rotation.
		for (int side : new int[] {1, -1}) {
			String name = side > 0 ? "left" : "right";
			head.method_32117(name + "_feeler", class_5606.method_32108()
					.method_32101(30, 0).method_32097(-0.5F, -0.5F, -3F, 1F, 1F, 3F),
				class_5603.method_32091(side, -1.1F, -1.6F, -0.63F, -side * 0.33F, 0F));
		}

		for (int side : new int[] {1, -1}) {
			// The left wing uses texture row 10 and a box from x 0 to 7. The right wing uses row
			// 18 and a box from -7 to 0, so each extends outward from its pivot at ±1.6.
			thorax.method_32117(side > 0 ? "left" : "right", class_5606.method_32108()
					.method_32101(24, side > 0 ? 10 : 18)
					.method_32097(side > 0 ? 0F : -7F, -1F, -1F, 7F, 1F, 5F),
				class_5603.method_32091(side * 1.6F, -0.9F, -0.4F, 0F, -side * 0.28F, 0F));
		}

		thorax.method_32117("abdomen", class_5606.method_32108()
				.method_32101(0, 9).method_32097(-2F, -1.65F, 0F, 4F, 4F, 4F)
				.method_32101(0, 20).method_32097(-1.5F, -1.1F, 3.6F, 3F, 3F, 3F),
			class_5603.method_32091(0F, 0F, 1.5F, -0.15F, 0F, 0F));

		// 64 by 32 is the texture size that the texture offsets above must fit.
		return class_5607.method_32110(mesh, 64, 32);
	}

	@Override
	protected void animate(AstralWispEntity wisp, float limb, float speed, float age, float yaw, float pitch) {
		// Speed arrives already capped at 1. The factor reaches 1 at speed 0.5; for example, speed
		// 0.25 gives 0.5.
		float flight = class_3532.method_15363(speed * 2F, 0F, 1F);
		float flutter = sin(age * 1.85F);
		float sway = sin(age * 0.14F);

		// Hover bob, pitch from flight and vertical motion, and roll into turns.
		class_630 thorax = part("thorax");
		// The bob amplitude is 1.05 at rest and falls to 0.525 at full flight.
		thorax.field_3656 += (1F - flight * 0.5F) * 1.05F * sway;
		thorax.field_3654 = -0.12F + 0.28F * flight + (float) wisp.method_18798().field_1351 * 0.7F + sway * 0.06F;
		// The yaw term is clamped to ±0.23, which it reaches once |yaw| is about 1.1 radians.
		thorax.field_3674 = 0.12F * sin(age * 0.2F) - class_3532.method_15363(yaw * 0.21F, -0.23F, 0.23F);

		part("head").field_3675 = class_3532.method_15363(yaw * 0.32F, -0.4F, 0.4F);
		part("head").field_3654 = pitch * 0.22F - thorax.field_3654 * 0.4F;

		// The wings flap mirrored and sweep back as flight speed rises.
		part("left").field_3674 = -0.24F + flutter * 0.57F;
		// This must come after the left wing is set, because it copies that value with the
		// opposite sign.
		part("right").field_3674 = -part("left").field_3674;
		part("left").field_3675 -= 0.12F * cos(age * 1.85F) + flight * 0.16F;
		part("right").field_3675 += 0.12F * cos(age * 1.85F) + flight * 0.16F;

		part("left_feeler").field_3654 += sin(age * 0.31F) * 0.14F;
		// The 0.55 phase offset keeps the two feelers out of step.
		part("right_feeler").field_3654 += sin(age * 0.31F + 0.55F) * 0.14F;

		part("abdomen").field_3654 += sin(age * 0.19F - 0.7F) * 0.17F + flight * 0.14F;
	}
}
