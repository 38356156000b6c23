/*
 * Builds, indexes and animates a six-legged crab model. data() lays out the bone tree: a body
 * holding a shell, two eyes, two arm-claw-pincer chains and six legs, each with a foot. parts()
 * looks those bones up again by the same child names, and the superclass constructor receives that
 * index. On each frame, animate() turns the entity's phase number and the ticks spent in it into
 * guard, lunge and recovery weights. It mixes them with a walk cycle and adds the results onto the
 * bones' existing field values.
 */
package com.lorririx.client.model;

import com.lorririx.mob.CometCrabEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Six-legged crab whose gait, guard, lunge and recovery poses are driven procedurally from the entity's attack phase. */
public final class CometCrabModel extends ArcaneEntityModel<CometCrabEntity> {
	public CometCrabModel(class_630 root) {
		super(root, CometCrabModel::parts);
	}

	/**
	 * The child names looked up here must match the names created in data(); the map ends up with
	 * 22 entries: body, shell, and per side an eye, arm, claw, pincer, three legs and three feet.
	 */
	private static Map<String, class_630> parts(class_630 root) {
		Map<String, class_630> index = new HashMap<>();
		class_630 body = root.method_32086("body");
		index.put("body", body);
		index.put("shell", body.method_32086("shell"));
		for (String side : new String[] {"left", "right"}) {
			index.put(side + "_eye", body.method_32086(side + "_eye"));
			class_630 arm = body.method_32086(side + "_arm");
			class_630 claw = arm.method_32086(side + "_claw");
			index.put(side + "_arm", arm);
			index.put(side + "_claw", claw);
			index.put(side + "_pincer", claw.method_32086(side + "_pincer"));
			for (int i = 0; i < 3; i++) {
				String leg = side + "_leg" + i;
				class_630 legPart = body.method_32086(leg);
				index.put(leg, legPart);
				index.put(leg + "_foot", legPart.method_32086(leg + "_foot"));
			}
		}
		return index;
	}

	public static class_5607 data() {
		class_5609 mesh = new class_5609();
		class_5610 body = mesh.method_32111().method_32117("body",
			class_5606.method_32108().method_32101(0, 26).method_32097(-5.5F, -2.0F, -4.0F, 11.0F, 4.0F, 8.0F),
			class_5603.method_32090(0.0F, 19.0F, 0.0F));
		body.method_32117("shell", class_5606.method_32108()
			.method_32101(0, 0).method_32097(-6.5F, -4.0F, -5.0F, 13.0F, 5.0F, 10.0F)
			.method_32101(0, 16).method_32097(-5.0F, -5.5F, -3.5F, 10.0F, 2.0F, 7.0F)
			.method_32101(46, 0).method_32097(-1.0F, -8.0F, 0.5F, 3.0F, 3.0F, 3.0F)
			.method_32101(48, 53).method_32097(2.0F, -6.5F, -1.0F, 2.0F, 2.0F, 2.0F),
			class_5603.method_32090(0.0F, -1.5F, 0.0F));

		// side is 1 for left and -1 for right; multiplying x offsets, yaw and roll by side mirrors
		// the right half of the crab from the left.
		for (int side : new int[] {1, -1}) {
			String name = side > 0 ? "left" : "right";
			float eyeX = 3.3F * side;
			body.method_32117(name + "_eye",
				class_5606.method_32108().method_32101(46, 8).method_32097(-1.0F, -1.55F, -1.4F, 2.0F, 2.0F, 2.0F),
				class_5603.method_32090(eyeX, -1.6F, -4.6F));
			class_5610 arm = body.method_32117(name + "_arm",
				class_5606.method_32108().method_32101(44, 16).method_32097(-1.5F, -0.8F, -3.5F, 3.0F, 2.0F, 4.0F),
				class_5603.method_32090(5.0F * side, 0.7F, -2.5F));
			class_5610 claw = arm.method_32117(name + "_claw",
				class_5606.method_32108().method_32101(0, 39).method_32097(-2.0F, -1.4F, -3.5F, 4.0F, 3.0F, 4.0F).method_32101(18, 39).method_32097(side > 0 ? 1.0F : -2.0F, -0.8F, -5.1F, 1.0F, 2.0F, 3.0F),
				class_5603.method_32090(0.0F, 0.0F, -3.0F));
			claw.method_32117(name + "_pincer",
				class_5606.method_32108().method_32101(18, 39).method_32097(-0.5F, -0.9F, -2.6F, 1.0F, 2.0F, 3.0F),
				class_5603.method_32090(-1.4F * side, 0.1F, -3.0F));
			for (int i = 0; i < 3; i++) {
				String leg = name + "_leg" + i;
				class_5610 bone = body.method_32117(leg,
					class_5606.method_32108().method_32101(34, 42).method_32097(side > 0 ? 0.0F : -3.0F, 0.0F, -1.0F, 3.0F, 2.0F, 2.0F),
					class_5603.method_32091(4.7F * side, 0.9F, -2.8F + 3.1F * i, 0.0F, -side * (i - 1) * 0.33F, -side * 0.15F));
				bone.method_32117(leg + "_foot",
					class_5606.method_32108().method_32101(46, 42).method_32097(side > 0 ? -0.2F : -1.8F, -0.3F, -1.0F, 2.0F, 3.0F, 2.0F),
					class_5603.method_32091(2.8F * side, 0.95F, 0.0F, 0.0F, 0.0F, -side * 0.16F));
			}
		}
		return class_5607.method_32110(mesh, 64, 64);
	}

	@Override
	protected void animate(CometCrabEntity entity, float limb, float limbSpeed, float age, float yaw, float pitch) {
		// age - (int) age is the fractional part of the tick, so the phase time can advance
		// smoothly between ticks.
		float local = entity.phaseTicks(age - (int) age);
		float guard = 0.0F;
		float lunge = 0.0F;
		float recovery = 0.0F;
		// Phase 1 raises guard over 7 ticks; phase 2 builds the lunge over 3 ticks while guard
		// drops by the same amount; phase 3 lets the lunge fade over 6 ticks while recovery rises,
		// then fades from tick 8 to tick 27. Any other phase leaves all three weights at 0.
		// Example: phase 3 at local 3 gives lunge 0.5 and recovery 0.5.
		switch (entity.phase()) {
			case 1 -> guard = smooth(local / 7.0F);
			case 2 -> { lunge = smooth(local / 3.0F); guard = 1.0F - lunge; }
			case 3 -> {
				lunge = 1.0F - smooth(local / 6.0F);
				recovery = smooth(local / 6.0F) * (1.0F - smooth((local - 8.0F) / 19.0F));
			}
			default -> {}
		}
		// Guard suppresses the real walk speed, and the lunge adds a fixed 0.36, so the legs still
		// cycle during a lunge from standstill.
		float walk = Math.max(0.0F, limbSpeed * (1.0F - guard) + 0.36F * lunge);
		float stride = limb * 1.28F;
		float breathe = sin(age * 0.19F);
		part("body").field_3656 += 0.2F * cos(stride * 2.0F) * walk + 1.05F * guard - 0.5F * lunge + 0.35F * recovery;
		part("body").field_3674 += sin(stride) * 0.065F * walk;
		part("shell").field_3654 += 0.035F * breathe + 0.22F * guard - 0.12F * lunge - 0.1F * recovery;
		for (int side : new int[] {1, -1}) {
			String name = side > 0 ? "left" : "right";
			for (int i = 0; i < 3; i++) {
				String leg = name + "_leg" + i;
				// Adding i*PI and a PI offset for the right side gives a tripod gait: left legs 0
				// and 2 move in step with right leg 1, and the other three legs run half a cycle
				// behind.
				float phase = stride + i * (float) Math.PI + (side > 0 ? 0.0F : (float) Math.PI);
				// Only the positive half of the sine lifts a leg, so each foot rises for half a
				// cycle and rests for the other half.
				float lift = Math.max(0.0F, sin(phase)) * walk;
				part(leg).field_3675 += side * (0.28F * cos(phase) * walk + 0.15F * guard);
				part(leg).field_3674 += side * (0.09F * guard - 0.3F * lift);
				part(leg + "_foot").field_3674 += side * (0.16F * lift - 0.12F * guard);
			}
			// Both eyes turn by the same clamped amount, at most 0.3 either way, and the value is
			// not mirrored by side.
			part(name + "_eye").field_3675 += class_3532.method_15363(yaw * 0.45F, -0.3F, 0.3F);
			part(name + "_eye").field_3654 += 0.06F * breathe + pitch * 0.14F;
			part(name + "_arm").field_3675 += side * (-0.17F + 0.65F * guard - 0.24F * recovery);
			part(name + "_arm").field_3654 += 0.08F * sin(age * 0.23F + side) - 0.65F * guard + 0.10F * lunge - 0.25F * recovery;
			// At full lunge each arm's field_3655 drops by 0.85, pushing the claws out along that
			// axis.
			part(name + "_arm").field_3655 -= lunge * 0.85F;
			part(name + "_claw").field_3654 += 0.22F * guard - 0.18F * lunge;
			part(name + "_pincer").field_3675 += side * (0.21F + 0.40F * guard - 0.32F * lunge + 0.06F * breathe);
		}
	}

	/**
	 * Smoothstep on a value clamped to 0..1: 0.25 gives 0.15625 and 0.5 gives 0.5, so the weights
	 * ease in and out without overshooting.
	 */
	private static float smooth(float value) {
		float x = class_3532.method_15363(value, 0.0F, 1.0F);
		return x * x * (3.0F - 2.0F * x);
	}
}
