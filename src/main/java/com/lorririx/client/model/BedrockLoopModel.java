package com.lorririx.client.model;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

/**
 * Poses a model by looping the "loop" clip of its Bedrock-format animation file.
 */
public class BedrockLoopModel {
	/**
	 * Degrees to radians, as in ArcaneEntityModel.
	 */
	private static final float DEG = 0.017453292F;
	private final class_630 root;
	private final Map<String, class_630> bones;
	private final String id;
	private BedrockAnimation loop;

	public BedrockLoopModel(class_630 root, Function<class_630, Map<String, class_630>> index, String id) {
		this.root = root;
		this.bones = index.apply(root);
		this.id = id;
	}

	/**
	 * Resets every bone and applies the "loop" clip, when present, at the given time in seconds
	 * wrapped to the clip length.
	 */
	public void pose(float seconds) {
		if (loop == null) loop = BedrockAnimation.load(id).get("loop");
		// Wraps into [0, length): seconds -0.5 with length 2 gives 1.5.
		float t = loop == null || loop.length <= 0F ? 0F : ((seconds % loop.length) + loop.length) % loop.length;
		for (Map.Entry<String, class_630> entry : bones.entrySet()) {
			class_630 part = entry.getValue();
			// Reset even when there is no clip, so the rig shows its rest pose instead of last
			// frame's.
			part.method_41923();
			part.field_37940 = 1F;
			part.field_37939 = 1F;
			part.field_37938 = 1F;
			if (loop == null) continue;
			String name = entry.getKey();
			float[] r = loop.rotation(name, t);
			float[] p = loop.position(name, t);
			float[] s = loop.scale(name, t);
			if (r != null) {
				part.field_3654 += r[0] * DEG;
				part.field_3675 += r[1] * DEG;
				part.field_3674 += r[2] * DEG;
			}
			if (p != null) {
				part.field_3657 += p[0];
				// Y is subtracted because clip Y points up while model-part Y points down.
				part.field_3656 -= p[1];
				part.field_3655 += p[2];
			}
			if (s != null) {
				// Assigned, replacing the 1 set above.
				part.field_37938 = s[0];
				part.field_37939 = s[1];
				part.field_37940 = s[2];
			}
		}
	}

	/**
	 * Renders the rig in its current pose.
	 */
	public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
		root.method_22699(matrices, vertices, light, overlay, color);
	}
}
