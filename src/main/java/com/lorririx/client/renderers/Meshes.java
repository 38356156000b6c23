package com.lorririx.client.renderers;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

/**
 * Procedural geometry helpers for layered spell VFX.
 *
 * Effects are built from smooth analytic meshes (spheres, discs, cylinders,
 * ribbons, quads) with procedurally varying vertex colour and UV.
 *
 * All geometry is vec3 positions + vec2 uvs + ARGB colour + packed light,
 * relative to the active matrix stack entry.
 */
public final class Meshes {
	private Meshes() {}

	/** Scale an RGB colour (0x00RRGGBB) by a 0..1 factor and return it as fully opaque ARGB. */
	public static int argb(int rgb, float alpha) {
		float k = class_3532.method_15363(alpha, 0.0F, 1.0F);
		// Alpha scales the channels, not the alpha byte. Example: 0x80FF40 at 0.5 gives r 64, g
		// round(127.5)=128, b 32, which is 0xFF408020.
		int r = Math.round(((rgb >> 16) & 0xFF) * k);
		int g = Math.round(((rgb >> 8) & 0xFF) * k);
		int b = Math.round((rgb & 0xFF) * k);
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}

	/** Keep full brightness but scale alpha (for additive cores / fills). */
	public static int tint(int rgb, float alpha) {
		int a = Math.round(class_3532.method_15363(alpha, 0.0F, 1.0F) * 255.0F);
		// The mask drops any alpha bits already in rgb. Example: alpha 0.5 rounds to 128, so the
		// top byte is 0x80.
		return (a << 24) | (rgb & 0x00FFFFFF);
	}

	/** Linear blend of two RGB colours; the result has no alpha bits. `t` 0..1. */
	public static int mix(int a, int b, float t) {
		t = class_3532.method_15363(t, 0.0F, 1.0F);
		int r = class_3532.method_48781(t, (a >> 16) & 0xFF, (b >> 16) & 0xFF);
		int g = class_3532.method_48781(t, (a >> 8) & 0xFF, (b >> 8) & 0xFF);
		int bl = class_3532.method_48781(t, a & 0xFF, b & 0xFF);
		// The alpha byte is 0, so pass the result through argb or tint before it reaches a vertex.
		return (r << 16) | (g << 8) | bl;
	}

	/** Emit one vertex into the buffer. Position is relative to the current stack. */
	public static void vertex(class_4588 consumer, class_4587.class_4665 entry, float x, float y, float z,
			float u, float v, int argb, int light, float nx, float ny, float nz) {
		consumer.method_56824(entry, x, y, z).method_39415(argb).method_22913(u, v).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, nx, ny, nz);
	}

	/** Emit a double-sided quad (a,b,c,d and then in reverse) with a colour per vertex. */
	public static void quad(class_4588 consumer, class_4587.class_4665 entry, float[] a, float[] b, float[] c, float[] d,
			float[] uv, int[] argb, int light) {
		// uv is {u0, v0, u1, v1}. a takes (u0,v1), b (u0,v0), c (u1,v0) and d (u1,v1). uv and argb
		// need at least four entries, and points need three.
		vertex(consumer, entry, a[0], a[1], a[2], uv[0], uv[3], argb[0], light, 0, 1, 0);
		vertex(consumer, entry, b[0], b[1], b[2], uv[0], uv[1], argb[1], light, 0, 1, 0);
		vertex(consumer, entry, c[0], c[1], c[2], uv[2], uv[1], argb[2], light, 0, 1, 0);
		vertex(consumer, entry, d[0], d[1], d[2], uv[2], uv[3], argb[3], light, 0, 1, 0);
		// The second pass repeats the four corners in reverse winding, so the quad shows from both
		// sides even when back faces are culled. The normal stays +Y for both faces whatever the
		// quad's real orientation.
		vertex(consumer, entry, d[0], d[1], d[2], uv[2], uv[3], argb[3], light, 0, 1, 0);
		vertex(consumer, entry, c[0], c[1], c[2], uv[2], uv[1], argb[2], light, 0, 1, 0);
		vertex(consumer, entry, b[0], b[1], b[2], uv[0], uv[1], argb[1], light, 0, 1, 0);
		vertex(consumer, entry, a[0], a[1], a[2], uv[0], uv[3], argb[0], light, 0, 1, 0);
	}

	private static float[] p(double x, double y, double z) {
		return new float[] { (float) x, (float) y, (float) z };
	}

	/**
	 * UV-mapped latitude/longitude sphere. `latFrom`/`latTo` are latitude in
	 * degrees (-90 .. +90 for a full ball), `repeatU/V` tile the texture across it.
	 */
	public static void sphere(class_4588 consumer, class_4587.class_4665 entry, float radius, int stacks, int slices,
			float latFrom, float latTo, float repeatU, float repeatV, int argb, int light) {
		int[] colors = { argb, argb, argb, argb };
		// Zero or negative stacks or slices emit nothing.
		for (int i = 0; i < stacks; i++) {
			double lat0 = Math.toRadians(class_3532.method_16436((double) i / stacks, latFrom, latTo));
			double lat1 = Math.toRadians(class_3532.method_16436((double) (i + 1) / stacks, latFrom, latTo));
			float v0 = repeatV * i / stacks;
			float v1 = repeatV * (i + 1) / stacks;
			for (int j = 0; j < slices; j++) {
				// The last slice ends at 2π, which closes the ring back onto longitude 0.
				double lon0 = (Math.PI * 2.0) * j / slices;
				double lon1 = (Math.PI * 2.0) * (j + 1) / slices;
				float u0 = repeatU * j / slices;
				float u1 = repeatU * (j + 1) / slices;

				float[] a = p(Math.cos(lat0) * Math.cos(lon0) * radius, Math.sin(lat0) * radius, Math.cos(lat0) * Math.sin(lon0) * radius);
				float[] b = p(Math.cos(lat1) * Math.cos(lon0) * radius, Math.sin(lat1) * radius, Math.cos(lat1) * Math.sin(lon0) * radius);
				float[] c = p(Math.cos(lat1) * Math.cos(lon1) * radius, Math.sin(lat1) * radius, Math.cos(lat1) * Math.sin(lon1) * radius);
				float[] d = p(Math.cos(lat0) * Math.cos(lon1) * radius, Math.sin(lat0) * radius, Math.cos(lat0) * Math.sin(lon1) * radius);
				quad(consumer, entry, a, b, c, d, new float[] { u0, v0, u1, v1 }, colors, light);
			}
		}
	}

	/** Flat ring in the XZ plane at height `y`, from `inner` to `outer` radius. */
	public static void disk(class_4588 consumer, class_4587.class_4665 entry, float inner, float outer, int segments,
			float y, float angleFrom, float angleTo, float repeatU, int argbInner, int argbOuter, int light) {
		// The inner edge (a, d) takes argbInner and the outer edge (b, c) takes argbOuter. An
		// inner radius of 0 collapses a-d to a point, giving a fan of triangles.
		int[] colors = { argbInner, argbOuter, argbOuter, argbInner };
		for (int i = 0; i < segments; i++) {
			double a0 = Math.toRadians(class_3532.method_16436((double) i / segments, angleFrom, angleTo));
			double a1 = Math.toRadians(class_3532.method_16436((double) (i + 1) / segments, angleFrom, angleTo));
			float u0 = repeatU * i / segments;
			float u1 = repeatU * (i + 1) / segments;

			float[] a = p(Math.cos(a0) * inner, y, Math.sin(a0) * inner);
			float[] b = p(Math.cos(a0) * outer, y, Math.sin(a0) * outer);
			float[] c = p(Math.cos(a1) * outer, y, Math.sin(a1) * outer);
			float[] d = p(Math.cos(a1) * inner, y, Math.sin(a1) * inner);
			quad(consumer, entry, a, b, c, d, new float[] { u0, 0, u1, 1 }, colors, light);
		}
	}

	/** Open-ended tube along +Y, radius going from `radiusBottom` to `radiusTop`. */
	public static void cylinder(class_4588 consumer, class_4587.class_4665 entry, float radiusBottom, float radiusTop,
			float height, int slices, float repeatU, float repeatV, int argbBottom, int argbTop, int light) {
		int[] colors = { argbBottom, argbTop, argbTop, argbBottom };
		for (int j = 0; j < slices; j++) {
			double a0 = (Math.PI * 2.0) * j / slices;
			double a1 = (Math.PI * 2.0) * (j + 1) / slices;
			float u0 = repeatU * j / slices;
			float u1 = repeatU * (j + 1) / slices;

			float[] a = p(Math.cos(a0) * radiusBottom, 0, Math.sin(a0) * radiusBottom);
			float[] b = p(Math.cos(a0) * radiusTop, height, Math.sin(a0) * radiusTop);
			float[] c = p(Math.cos(a1) * radiusTop, height, Math.sin(a1) * radiusTop);
			float[] d = p(Math.cos(a1) * radiusBottom, 0, Math.sin(a1) * radiusBottom);
			// The top edge gets V 0 and the bottom edge gets repeatV.
			quad(consumer, entry, a, b, c, d, new float[] { u0, 0, u1, repeatV }, colors, light);
		}
	}

	/**
	 * Ribbon made of two crossed quads from `from` to `to` (in stack space),
	 * for beams and bolt segments. Gradient along length.
	 */
	public static void beam(class_4588 consumer, class_4587.class_4665 entry, class_243 from, class_243 to,
			float halfWidth, float repeatV, int argbFrom, int argbTo, int light) {
		class_243 axis = to.method_1020(from);
		// This compares squared length, so segments shorter than 1e-4 are skipped rather than
		// normalised as a zero vector. A bolt with repeated points therefore drops those segments.
		if (axis.method_1027() < 1.0E-8) {
			return;
		}
		class_243 dir = axis.method_1029();
		// Crossing with a helper almost parallel to dir would give a near-zero vector that cannot
		// be normalised. Past |y| 0.95 the X axis is used instead of Y.
		class_243 helper = Math.abs(dir.field_1351) > 0.95D ? new class_243(1.0D, 0.0D, 0.0D) : new class_243(0.0D, 1.0D, 0.0D);
		class_243 side = dir.method_1036(helper).method_1029().method_1021(halfWidth);
		// up is perpendicular to both dir and side, and both are halfWidth long. The two quads
		// form a cross-section shaped like a plus, so the beam still shows when one quad is seen
		// edge-on.
		class_243 up = dir.method_1036(side).method_1029().method_1021(halfWidth);

		int[] colors = { argbFrom, argbFrom, argbTo, argbTo };
		for (class_243 offset : new class_243[] { side, up }) {
			float[] a = p(from.field_1352 - offset.field_1352, from.field_1351 - offset.field_1351, from.field_1350 - offset.field_1350);
			float[] b = p(from.field_1352 + offset.field_1352, from.field_1351 + offset.field_1351, from.field_1350 + offset.field_1350);
			float[] c = p(to.field_1352 + offset.field_1352, to.field_1351 + offset.field_1351, to.field_1350 + offset.field_1350);
			float[] d = p(to.field_1352 - offset.field_1352, to.field_1351 - offset.field_1351, to.field_1350 - offset.field_1350);
			quad(consumer, entry, a, b, c, d, new float[] { 0, 0, 1, repeatV }, colors, light);
		}
	}

	/** Multi-segment jagged bolt built from centreline points, all one colour. */
	public static void bolt(class_4588 consumer, class_4587.class_4665 entry, List<class_243> points, float halfWidth,
			int argb, int light) {
		// Fewer than two points emit nothing. Adjacent segments share endpoints but are not
		// joined.
		for (int i = 0; i + 1 < points.size(); i++) {
			beam(consumer, entry, points.get(i), points.get(i + 1), halfWidth, 1.0F, argb, argb, light);
		}
	}

	/**
	 * Wavy cylindrical curtain from y = 0 up to `height`, with a sine ripple
	 * so it shimmers as time passes. `angleFrom/To` in degrees.
	 */
	public static void curtain(class_4588 consumer, class_4587.class_4665 entry, float radius, float height,
			float angleFrom, float angleTo, int segments, float waveAmplitude, float time, int argbBottom, int argbTop, int light) {
		int[] colors = { argbBottom, argbTop, argbTop, argbBottom };
		for (int i = 0; i < segments; i++) {
			double a0 = Math.toRadians(class_3532.method_16436((double) i / segments, angleFrom, angleTo));
			double a1 = Math.toRadians(class_3532.method_16436((double) (i + 1) / segments, angleFrom, angleTo));
			// Travelling wave along the curtain's width.
			double w0 = Math.sin(time * 0.12D + i * 0.7D) * waveAmplitude;
			// Segment i+1's w0 equals this w1, so neighbouring segments share edges and the
			// curtain has no gaps. At time 0.12 rad per unit, one cycle takes about 52.4 units.
			double w1 = Math.sin(time * 0.12D + (i + 1) * 0.7D) * waveAmplitude;
			// The top edge uses its own frequency, phase and 0.8 amplitude, so it ripples out of
			// step with the bottom edge.
			double t0 = Math.sin(time * 0.09D + i * 0.5D + 1.3D) * waveAmplitude * 0.8D;
			double t1 = Math.sin(time * 0.09D + (i + 1) * 0.5D + 1.3D) * waveAmplitude * 0.8D;

			float[] a = p(Math.cos(a0) * (radius + w0), 0, Math.sin(a0) * (radius + w0));
			float[] b = p(Math.cos(a0) * (radius + t0), height, Math.sin(a0) * (radius + t0));
			float[] c = p(Math.cos(a1) * (radius + t1), height, Math.sin(a1) * (radius + t1));
			float[] d = p(Math.cos(a1) * (radius + w1), 0, Math.sin(a1) * (radius + w1));
			// U spans 0..1 across the whole curtain, whatever the angle range.
			quad(consumer, entry, a, b, c, d, new float[] { (float) i / segments, 0, (float) (i + 1) / segments, 1 }, colors, light);
		}
	}

	/**
	 * Crescent (moon) shape in the XY plane: the outer edge is a half circle of
	 * `radius` on the -X side, the inner edge the same arc squashed horizontally
	 * to `innerRadius`.
	 */
	public static void crescent(class_4588 consumer, class_4587.class_4665 entry, float radius, float innerRadius,
			int segments, int argb, int light) {
		int[] colors = { argb, argb, argb, argb };
		for (int i = 0; i < segments; i++) {
			// t runs from -π/2 to π/2, so cos(t) ≥ 0 and x is never positive. Both tips meet at
			// (0, ±radius). innerRadius 0 gives a filled half disc, and innerRadius equal to
			// radius gives zero width.
			double t0 = -Math.PI / 2.0 + Math.PI * i / segments;
			double t1 = -Math.PI / 2.0 + Math.PI * (i + 1) / segments;
			// Outer arc sweeps a semicircle; inner arc keeps the height but is pulled
			// toward the Y axis so only the crescent remains.
			float[] a = p(-Math.cos(t0) * radius, Math.sin(t0) * radius, 0);
			float[] b = p(-Math.cos(t0) * innerRadius, Math.sin(t0) * radius, 0);
			float[] c = p(-Math.cos(t1) * innerRadius, Math.sin(t1) * radius, 0);
			float[] d = p(-Math.cos(t1) * radius, Math.sin(t1) * radius, 0);
			quad(consumer, entry, a, b, c, d, new float[] { (float) i / segments, 0, (float) (i + 1) / segments, 1 }, colors, light);
		}
	}
}
