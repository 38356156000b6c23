/*
 * Registers one entity model layer for each dark spell id when the class first loads, and keeps
 * each layer with its bone-index function in insertion order. register() exists only to trigger
 * that class initialisation, and it has to run before create() can find the layers in the loaded
 * roots. create() then bakes a BedrockLoopModel per id. skin() and glow() build the matching
 * texture identifiers.
 */
package com.lorririx.client.model;

import com.lorririx.LorriRix;
import com.lorririx.client.model.gen.BloodMoonParts;
import com.lorririx.client.model.gen.BloodPactParts;
import com.lorririx.client.model.gen.BoneSpikesParts;
import com.lorririx.client.model.gen.CurseMarkParts;
import com.lorririx.client.model.gen.DreadEclipseParts;
import com.lorririx.client.model.gen.GraveHandsParts;
import com.lorririx.client.model.gen.HexTotemParts;
import com.lorririx.client.model.gen.LichFormParts;
import com.lorririx.client.model.gen.LifeDrainParts;
import com.lorririx.client.model.gen.PlagueSwarmParts;
import com.lorririx.client.model.gen.ShadowBoltParts;
import com.lorririx.client.model.gen.ShadowStepParts;
import com.lorririx.client.model.gen.SoulLanternParts;
import com.lorririx.client.model.gen.VoidScytheParts;
import com.lorririx.client.model.gen.WraithSummonParts;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_630;

/**
 * The dark-elemental spells' 3D models: one {@link BedrockLoopModel} per
 * spell id, each built from its {@code client/model/gen/<Id>Parts} bone tree.
 */
public final class DarkModels {
	private DarkModels() {}

	/**
	 * Pairs a registered layer with the function that maps its baked root to named bones.
	 */
	private record Entry(class_5601 layer,
						 Function<class_630, Map<String, class_630>> index) {}

	/**
	 * Insertion order is kept, so create() returns the models in the same order add() was called.
	 */
	private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();

	private static void add(String id,
							EntityModelLayerRegistry.TexturedModelDataProvider data,
							Function<class_630, Map<String, class_630>> index) {
		// The layer id is built as spell_<id> with the layer name main, e.g. spell_shadow_bolt.
		class_5601 layer = new class_5601(LorriRix.id("spell_" + id), "main");
		ENTRIES.put(id, new Entry(layer, index));
		EntityModelLayerRegistry.registerModelLayer(layer, data);
	}

	static {
		add("shadow_bolt", ShadowBoltParts::data, ShadowBoltParts::index);
		add("curse_mark", CurseMarkParts::data, CurseMarkParts::index);
		add("shadow_step", ShadowStepParts::data, ShadowStepParts::index);
		add("void_scythe", VoidScytheParts::data, VoidScytheParts::index);
		add("dread_eclipse", DreadEclipseParts::data, DreadEclipseParts::index);
		add("bone_spikes", BoneSpikesParts::data, BoneSpikesParts::index);
		add("grave_hands", GraveHandsParts::data, GraveHandsParts::index);
		add("soul_lantern", SoulLanternParts::data, SoulLanternParts::index);
		add("wraith_summon", WraithSummonParts::data, WraithSummonParts::index);
		add("lich_form", LichFormParts::data, LichFormParts::index);
		add("life_drain", LifeDrainParts::data, LifeDrainParts::index);
		add("plague_swarm", PlagueSwarmParts::data, PlagueSwarmParts::index);
		add("hex_totem", HexTotemParts::data, HexTotemParts::index);
		add("blood_moon", BloodMoonParts::data, BloodMoonParts::index);
		add("blood_pact", BloodPactParts::data, BloodPactParts::index);
	}

	/** Touches the class so the static init registers the layers on the client. */
	public static void register() {}

	/** Bakes one model per spell id from the loaded roots. */
	public static Map<String, BedrockLoopModel> create(class_5599 roots) {
		Map<String, BedrockLoopModel> models = new LinkedHashMap<>();
		// Each model receives its layer's baked root, the bone index and the animation id
		// spell/<id>, e.g. spell/void_scythe.
		ENTRIES.forEach((id, entry) -> models.put(id,
			new BedrockLoopModel(roots.method_32072(entry.layer()), entry.index(), "spell/" + id)));
		return models;
	}

	public static class_2960 skin(String id) {
		// For example, shadow_bolt resolves to textures/entity/spell/shadow_bolt.png.
		return LorriRix.id("textures/entity/spell/" + id + ".png");
	}

	/** The emissive overlay texture. */
	public static class_2960 glow(String id) {
		// The path is the same as skin() with _glow added before the extension.
		return LorriRix.id("textures/entity/spell/" + id + "_glow.png");
	}
}
