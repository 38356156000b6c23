package com.lorririx.client.model;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1309;
import net.minecraft.class_630;

/**
 * The mob version of {@link BedrockLoopModel}: the baked {@code idle} and
 * {@code walk} clips are blended by walk speed and added onto the bones.
 *
 * <p>A swing plays the {@code attack} clip over the cycle, and once the entity
 * turns aggressive the {@code special} clip plays once over the cycle.
 */
public class BedrockMobModel<T extends class_1309> extends ArcaneEntityModel<T> {
	/** Limb distance covered by one walk cycle. */
	private static final float STRIDE = 9.43f;

	/** Cached state is dropped past this many tracked ids. */
	private static final int CLIP_CACHE_LIMIT = 256;

	private final String id;
	private final boolean useSpecial;
	private final Map<String, class_630> bones;
	/**
	 * Keyed by the entity's method_5628 value, so every entity drawn with this one model instance
	 * keeps its own swing and combat timing.
	 */
	private final Map<Integer, Clips> clips = new HashMap<>();

	private Map<String, BedrockAnimation> animations;

	/** Per-entity bookkeeping: when the live swing started, and when combat did. */
	private static final class Clips {
		float attackStart = -1f;
		float combatStart = -1f;
		boolean wasSwinging;
	}

	public BedrockMobModel(class_630 root, Function<class_630, Map<String, class_630>> parts, String id) {
		this(root, parts, id, true);
	}

	/** {@code useSpecial=false} never plays the {@code special} clip. */
	public BedrockMobModel(class_630 root, Function<class_630, Map<String, class_630>> parts, String id,
			boolean useSpecial) {
		super(root, parts);
		this.id = id;
		this.useSpecial = useSpecial;
		this.bones = parts.apply(root);
	}

	private BedrockAnimation anim(String name) {
		if (animations == null) {
			// Loaded lazily on the first animate call and kept for the life of this model; a name
			// the load did not return yields null from get.
			animations = BedrockAnimation.load(id);
		}
		return animations.get(name);
	}

	/** Euclidean modulo, so a negative {@code t} still wraps into the clip. */
	private static float wrap(float t, float length) {
		// Example: wrap(-1, 4) = ((-1 % 4) + 4) % 4 = 3. A zero or negative length returns 0
		// rather than taking % 0, which gives NaN for floats.
		return length <= 0f ? 0f : ((t % length) + length) % length;
	}

	@Override
	protected void animate(T entity, float limb, float dist, float age, float headYaw, float headPitch) {
		// Age is in ticks; at 20 ticks a second, age 50 is 2.5 s.
		float seconds = age / 20f;
		BedrockAnimation idle = anim("idle");
		BedrockAnimation walk = anim("walk");
		BedrockAnimation attack = anim("attack");
		BedrockAnimation special = anim("special");

		// Walk fully replaces idle from dist 0.4 up; dist 0.2 gives an even mix.
		float walkMix = Math.min(1f, dist * 2.5f);

		// Clearing drops every entity's state, so any swing or special clip in progress stops and
		// a current aggressor replays special from its start.
		if (clips.size() > CLIP_CACHE_LIMIT) {
			clips.clear();
		}
		Clips clip = clips.computeIfAbsent(entity.method_5628(), key -> new Clips());
		// Only the false-to-true edge of the swing flag restarts the clip, so holding the flag
		// does not pin it at frame 0.
		if (entity.field_6252 && !clip.wasSwinging) {
			clip.attackStart = seconds;
		}
		clip.wasSwinging = entity.field_6252;
		// The special clip starts when the entity turns aggressive and resets when it calms down.
		if (!aggressive(entity)) {
			clip.combatStart = -1f;
		} else if (clip.combatStart < 0f) {
			clip.combatStart = seconds;
		}

		// The layered pose: the swing beats the fight posture.
		BedrockAnimation overlay = null;
		float overlayTime = 0f;
		if (attack != null && clip.attackStart >= 0f && seconds - clip.attackStart < attack.length) {
			overlay = attack;
			overlayTime = seconds - clip.attackStart;
		} else if (useSpecial && special != null && clip.combatStart >= 0f
				&& seconds - clip.combatStart < special.length) {
			overlay = special;
			overlayTime = seconds - clip.combatStart;
		}

		// Only attack and special may be missing for this id; idle and walk are dereferenced
		// unchecked.
		float idleT = wrap(seconds, idle.length);
		// One STRIDE of limb distance plays walk once, e.g. limb 14.145 is 1.5 cycles and lands
		// halfway through the clip.
		float walkT = wrap(limb / STRIDE * walk.length, walk.length);

		for (var entry : bones.entrySet()) {
			String path = entry.getKey();
			class_630 part = entry.getValue();

			float[] rot = null;
			float[] pos = null;
			float[] scl = null;
			// The overlay replaces channel by channel; any channel it returns null for falls back
			// to the idle/walk blend.
			if (overlay != null && overlay.animates(path)) {
				rot = overlay.rotation(path, overlayTime);
				pos = overlay.position(path, overlayTime);
				scl = overlay.scale(path, overlayTime);
			}
			if (rot == null) {
				rot = blend(idle.rotation(path, idleT), walk.rotation(path, walkT), walkMix);
			}
			if (pos == null) {
				pos = blend(idle.position(path, idleT), walk.position(path, walkT), walkMix);
			}
			if (scl == null) {
				// Scale blends around 1, so a clip without scale leaves the bone at its normal
				// size.
				scl = blend(idle.scale(path, idleT), walk.scale(path, walkT), walkMix, 1f);
			}

			// Clip rotations are in degrees; they are added onto the pose already on the part.
			if (rot != null) {
				part.field_3654 += rot[0] * 0.017453292f;
				part.field_3675 += rot[1] * 0.017453292f;
				part.field_3674 += rot[2] * 0.017453292f;
			}
			if (pos != null) {
				part.field_3657 += pos[0];
				// Clip Y is negated because the part's y axis runs the opposite way.
				part.field_3656 += -pos[1];
				part.field_3655 += pos[2];
			}
			if (scl != null) {
				// Scale is assigned rather than added, so it overwrites any earlier scale.
				part.field_37938 = scl[0];
				part.field_37939 = scl[1];
				part.field_37940 = scl[2];
			}
		}

		class_630 head = bones.get("head");
		if (head != null) {
			// The head follows the look direction on top of the clips.
			head.field_3675 += headYaw;
			head.field_3654 += headPitch;
		}

		class_630 body = bones.get("body");
		if (body != null && entity.field_6235 > 0) {
			// Lean back and shake while the hurt timer runs down.
			float hurt = entity.field_6235 / 10f;
			body.field_3654 -= 0.25f * hurt;
			body.field_3674 += sin(entity.field_6235 * 1.7f) * 0.07f;
		}
	}

	/** Delegates with the at-rest 0 a null component stands for. */
	private static float[] blend(float[] from, float[] to, float pct) {
		return blend(from, to, pct, 0f);
	}

	/** Component-wise lerp; a null cycle holds at rest ({@code neutral}) instead of vetoing the bone. */
	private static float[] blend(float[] from, float[] to, float pct, float neutral) {
		if (from == null && to == null) {
			return null;
		}
		float[] a = from != null ? from : new float[] {neutral, neutral, neutral};
		float[] b = to != null ? to : new float[] {neutral, neutral, neutral};
		return new float[] {
			a[0] + (b[0] - a[0]) * pct,
			a[1] + (b[1] - a[1]) * pct,
			a[2] + (b[2] - a[2]) * pct
		};
	}
}
