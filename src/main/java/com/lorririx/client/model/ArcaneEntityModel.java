/*
 * Subclasses add their offsets with += on top of a clean pose every frame, so nothing accumulates
 * between frames. The constructor builds the name-to-part index once from the root, and the final
 * per-frame hook converts the raw inputs before handing them to animate. method_2828 then draws
 * the whole tree from the root, including parts the index does not name.
 */
package com.lorririx.client.model;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_630;

/** Base for the custom entity models: resets every part's pose and scale each frame, then calls animate(). */
public abstract class ArcaneEntityModel<T extends class_1309> extends class_583<T> {
	/**
	 * Degree-to-radian factor (pi/180); for example, 90 * DEG is about 1.5708.
	 */
	protected static final float DEG = 0.017453292F;
	private final class_630 root;
	/**
	 * Only parts in this map are reset each frame. Any child that the index function leaves out
	 * keeps whatever pose was last written to it.
	 */
	private final Map<String, class_630> parts;

	protected ArcaneEntityModel(class_630 root, Function<class_630, Map<String, class_630>> index) {
		this.root = root;
		this.parts = index.apply(root);
	}

	protected class_630 part(String name) {
		// Returns null for a name the index does not contain.
		return parts.get(name);
	}

	protected static float sin(float v) {
		return (float) Math.sin(v);
	}

	protected static float cos(float v) {
		return (float) Math.cos(v);
	}

	protected static boolean aggressive(class_1309 entity) {
		return entity instanceof class_1308 mob && mob.method_6510();
	}

	@Override
	public final void method_2819(T entity, float limb, float speed, float age, float yaw, float pitch) {
		// The reset runs before animate on every call.
		for (class_630 part : parts.values()) {
			part.method_41923();
			part.field_37940 = 1F;
			part.field_37939 = 1F;
			part.field_37938 = 1F;
		}
		// Limb speed is capped at 1; head angles are passed on in radians.
		animate(entity, limb, Math.min(speed, 1F), age, yaw * DEG, pitch * DEG);
	}

	protected abstract void animate(T entity, float limb, float speed, float age, float yaw, float pitch);

	public void method_2828(class_4587 poseStack, class_4588 buffer, int light, int overlay, int color) {
		root.method_22699(poseStack, buffer, light, overlay, color);
	}
}
