/*
 * load reads one JSON file into named clips. Each constructor turns every bone's three channels
 * into Tracks sorted by time. The rotation, position and scale accessors sample a Track at time t.
 * They return null when the bone or channel is absent, so callers can skip that channel.
 */
package com.lorririx.client.model;

import com.lorririx.LorriRix;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * Playback for Bedrock-format animation files: per-bone rotation, position and
 * scale tracks of (x, y, z) triples, linearly interpolated between keyframes.
 * Rotations are in degrees; the caller converts them into model space.
 */
public final class BedrockAnimation {
	/**
	 * Length in seconds. A missing "animation_length" makes construction fail.
	 */
	public final float length;
	/**
	 * False when "loop" is absent.
	 */
	public final boolean loop;

	private record Track(float[] times, float[][] values) {
		float[] sample(float t) {
			int n = times.length;
			// Before the first key or after the last, the stored array itself is returned rather
			// than a copy, so writing into the result would change the track.
			if (n == 1 || t <= times[0]) return values[0];
			if (t >= times[n - 1]) return values[n - 1];
			int i = 0;
			while (i < n - 2 && t >= times[i + 1]) i++;
			// The floor stops a division by zero when two keys parse to the same time, such as "0"
			// and "0.0".
			float k = (t - times[i]) / Math.max(1e-6F, times[i + 1] - times[i]);
			float[] a = values[i];
			float[] b = values[i + 1];
			return new float[] {a[0] + (b[0] - a[0]) * k, a[1] + (b[1] - a[1]) * k, a[2] + (b[2] - a[2]) * k};
		}
	}

	private static final class Bone {
		Track rotation, position, scale;
	}

	private final Map<String, Bone> bones = new HashMap<>();

	private BedrockAnimation(JsonObject json) {
		this.length = json.get("animation_length").getAsFloat();
		this.loop = json.has("loop") && json.get("loop").getAsBoolean();
		for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("bones").entrySet()) {
			JsonObject channels = entry.getValue().getAsJsonObject();
			Bone bone = new Bone();
			bone.rotation = track(channels.get("rotation"));
			bone.position = track(channels.get("position"));
			bone.scale = track(channels.get("scale"));
			bones.put(entry.getKey(), bone);
		}
	}

	private static Track track(JsonElement element) {
		if (element == null) return null;
		if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			// A plain array is a constant value, stored as a single key at time 0.
			return new Track(new float[] {0F}, new float[][] {{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()}});
		}
		JsonObject object = element.getAsJsonObject();
		List<Map.Entry<Float, float[]>> keys = new ArrayList<>();
		for (Map.Entry<String, JsonElement> key : object.entrySet()) {
			JsonArray v = key.getValue().getAsJsonArray();
			// Keys are times written as strings, and a non-numeric key throws
			// NumberFormatException. Each value needs at least three numbers.
			keys.add(Map.entry(Float.parseFloat(key.getKey()), new float[] {v.get(0).getAsFloat(), v.get(1).getAsFloat(), v.get(2).getAsFloat()}));
		}
		// The sort is needed because sample's scan assumes increasing times, and the JSON order is
		// whatever the file lists.
		keys.sort(Map.Entry.comparingByKey());
		float[] times = new float[keys.size()];
		float[][] values = new float[keys.size()][];
		for (int i = 0; i < times.length; i++) {
			times[i] = keys.get(i).getKey();
			values[i] = keys.get(i).getValue();
		}
		return new Track(times, values);
	}

	public boolean animates(String bone) {
		return bones.containsKey(bone);
	}

	/** Every bone the clip keyframes. */
	public Iterable<String> boneNames() {
		return bones.keySet();
	}

	public float[] rotation(String bone, float t) {
		Bone b = bones.get(bone);
		return b != null && b.rotation != null ? b.rotation.sample(t) : null;
	}

	public float[] position(String bone, float t) {
		Bone b = bones.get(bone);
		return b != null && b.position != null ? b.position.sample(t) : null;
	}

	public float[] scale(String bone, float t) {
		Bone b = bones.get(bone);
		return b != null && b.scale != null ? b.scale.sample(t) : null;
	}

	/**
	 * Loads every animation from the mod's animations/entity/<id>.animation.json,
	 * keyed by the part of each animation name after its last dot.
	 */
	public static Map<String, BedrockAnimation> load(String id) {
		Map<String, BedrockAnimation> result = new HashMap<>();
		class_2960 file = LorriRix.id("animations/entity/" + id + ".animation.json");
		// Throws IllegalStateException when the file is not among the loaded resources.
		class_3298 resource = class_310.method_1551().method_1478().method_14486(file)
			.orElseThrow(() -> new IllegalStateException("Missing " + file));
		try (Reader reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("animations");
			for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
				String key = entry.getKey();
				// For example, "animation.archheretic.walk" is stored as "walk", and a name with
				// no dot is kept whole. If two names share the same last part, the later entry
				// overwrites the earlier one.
				result.put(key.substring(key.lastIndexOf('.') + 1), new BedrockAnimation(entry.getValue().getAsJsonObject()));
			}
		} catch (IOException e) {
			// Read failures surface as an unchecked exception that keeps the original cause.
			throw new IllegalStateException("Cannot read " + file, e);
		}
		return result;
	}
}
