package com.lorririx.client.model;

import com.lorririx.client.model.gen.ArchhereticParts;
import com.lorririx.mob.ArchhereticEntity;

import java.util.Locale;
import java.util.Map;

import net.minecraft.class_630;

/**
 * The Archheretic boss model, driven by its Bedrock animation file: idle and
 * walk are blended by limb speed, while the death clip or the entity's current
 * move clip overrides the bones it animates.
 */
public class ArchhereticModel extends ArcaneEntityModel<ArchhereticEntity> {
	/**
	 * The walk phase is limb / 9.43 of a cycle, so limb 4.715 lands halfway through the walk clip.
	 */
	private static final float STRIDE = 9.43F; // limb distance per walk cycle
	private final Map<String, class_630> bones;
	private Map<String, BedrockAnimation> animations; // loaded lazily

	public ArchhereticModel(class_630 root) {
		super(root, ArchhereticParts::index);
		// A second index of the same root, walked once per frame to apply the clips.
		this.bones = ArchhereticParts.index(root);
	}

	private BedrockAnimation anim(String name) {
		// Loaded on first use rather than in the constructor. A missing file throws
		// IllegalStateException on the first animated frame.
		if (animations == null) animations = BedrockAnimation.load("archheretic");
		return animations.get(name);
	}

	private static float wrap(float t, float length) {
		// Wraps into [0, length), including negative times: wrap(-1, 4) = 3. A length of zero or
		// less gives 0.
		return length <= 0F ? 0F : ((t % length) + length) % length;
	}

	@Override
	protected void animate(ArchhereticEntity entity, float limb, float speed, float age, float yaw, float pitch) {
		// age counts ticks, at 20 ticks per second.
		float seconds = age / 20F;
		BedrockAnimation idle = anim("idle");
		BedrockAnimation walk = anim("walk");

		// The death clip holds on its last frame; a move clip ends once it has played through.
		BedrockAnimation overlay = null;
		float overlayTime = 0F;
		// A positive field_6213 plays the death clip and takes precedence over any move clip.
		if (entity.field_6213 > 0) {
			overlay = anim("death");
			// Adds the fractional part of age for smooth playback and clamps to the clip length.
			// For example, 10 plus 0.5 gives 0.525 s.
			overlayTime = Math.min(overlay == null ? 0F : overlay.length, (entity.field_6213 + (age - (int) age)) / 20F);
		} else if (entity.clientMove != ArchhereticEntity.Move.NONE) {
			overlay = anim(entity.clientMove.name().toLowerCase(Locale.ROOT));
			// clientMoveStart must be in the same tick units as age.
			overlayTime = (age - entity.clientMoveStart) / 20F;
			// Once past its length, the move clip is dropped, and idle and walk take over in the
			// same frame.
			if (overlay != null && overlayTime > overlay.length) overlay = null;
		}
		// Walk fades in with limb speed, and is off while an overlay plays.
		float walkWeight = overlay != null ? 0F : Math.min(1F, speed * 2.5F);
		// The file must hold "idle" and "walk" clips; both are dereferenced with no null check.
		float idleTime = wrap(seconds, idle.length);
		float walkTime = wrap(limb / STRIDE * walk.length, walk.length);

		for (Map.Entry<String, class_630> entry : bones.entrySet()) {
			String name = entry.getKey();
			class_630 bone = entry.getValue();
			float[] r, p, s;
			// An overlay replaces the whole pose of the bones it keys. Bones it leaves out keep
			// the idle and walk blend.
			if (overlay != null && overlay.animates(name)) {
				r = overlay.rotation(name, overlayTime);
				p = overlay.position(name, overlayTime);
				s = overlay.scale(name, overlayTime);
			} else {
				// The neutral value fills in for a channel missing from one clip: 0 for rotation
				// and position, 1 for scale.
				r = mix(idle.rotation(name, idleTime), walk.rotation(name, walkTime), walkWeight, 0F);
				p = mix(idle.position(name, idleTime), walk.position(name, walkTime), walkWeight, 0F);
				s = mix(idle.scale(name, idleTime), walk.scale(name, walkTime), walkWeight, 1F);
			}
			if (r != null) {
				// Clip angles are in degrees and are added on top of the reset rest pose.
				bone.field_3654 += r[0] * DEG;
				bone.field_3675 += r[1] * DEG;
				bone.field_3674 += r[2] * DEG;
			}
			if (p != null) {
				bone.field_3657 += p[0];
				// Y is subtracted because model-part Y points down, while the clip's Y points up.
				bone.field_3656 -= p[1];
				bone.field_3655 += p[2];
			}
			if (s != null) {
				// Scale is assigned, replacing the 1 set by the reset.
				bone.field_37938 = s[0];
				bone.field_37939 = s[1];
				bone.field_37940 = s[2];
			}
		}

		class_630 head = bones.get("head");
		// Head look is skipped while dying, so the death clip keeps the head. Otherwise 60% of the
		// look angles is added after the clip.
		if (head != null && entity.field_6213 == 0) {
			head.field_3675 += yaw * 0.6F;
			head.field_3654 += pitch * 0.6F;
		}
	}

	/**
	 * Linear blend: w = 0 gives a, w = 1 gives b. Returns null only when both are missing. The
	 * result is always a new array.
	 */
	private static float[] mix(float[] a, float[] b, float w, float neutral) {
		if (a == null && b == null) return null;
		float[] x = a != null ? a : new float[] {neutral, neutral, neutral};
		float[] y = b != null ? b : new float[] {neutral, neutral, neutral};
		return new float[] {
			x[0] + (y[0] - x[0]) * w,
			x[1] + (y[1] - x[1]) * w,
			x[2] + (y[2] - x[2]) * w
		};
	}
}
