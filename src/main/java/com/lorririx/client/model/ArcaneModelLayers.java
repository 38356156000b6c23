/*
 * Defines one layer key per custom entity model, each built from the mod id for the model's name
 * and the layer name "main". register() pairs each key with the static data() method that builds
 * that model's mesh, then hands off to DarkModels for further layers. A model constructed with one
 * of these keys gets the tree that its paired data() method builds.
 */
package com.lorririx.client.model;

import com.lorririx.LorriRix;
import com.lorririx.client.model.gen.ArchhereticParts;
import com.lorririx.client.model.gen.HereticParts;
import com.lorririx.client.model.gen.MageParts;
import com.lorririx.client.model.gen.MagicBearParts;
import com.lorririx.client.model.gen.MagicBeeParts;
import com.lorririx.client.model.gen.MagicCowParts;
import com.lorririx.client.model.gen.SpiritParts;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_5601;

public final class ArcaneModelLayers {
	public static final class_5601 ASTRAL_WISP = layer("astral_wisp");
	public static final class_5601 COMET_CRAB = layer("comet_crab");
	public static final class_5601 MAGE = layer("mage");
	public static final class_5601 HERETIC = layer("heretic");
	public static final class_5601 MAGIC_BEAR = layer("magic_bear");
	public static final class_5601 MAGIC_COW = layer("magic_cow");
	public static final class_5601 MAGIC_BEE = layer("magic_bee");
	/**
	 * The field name differs from its id: this key uses "spectral_guardian" and is paired with
	 * SpiritParts::data in register().
	 */
	public static final class_5601 GUARDIAN = layer("spectral_guardian");
	public static final class_5601 ARCHHERETIC = layer("archheretic");

	/**
	 * Holds constants and a static method only, so it is never instantiated.
	 */
	private ArcaneModelLayers() {}

	private static class_5601 layer(String name) {
		// For example, layer("mage") combines LorriRix.id("mage") with the layer name "main".
		return new class_5601(LorriRix.id(name), "main");
	}

	public static void register() {
		EntityModelLayerRegistry.registerModelLayer(ASTRAL_WISP, AstralWispModel::data);
		EntityModelLayerRegistry.registerModelLayer(COMET_CRAB, CometCrabModel::data);
		EntityModelLayerRegistry.registerModelLayer(MAGE, MageParts::data);
		EntityModelLayerRegistry.registerModelLayer(HERETIC, HereticParts::data);
		EntityModelLayerRegistry.registerModelLayer(MAGIC_BEAR, MagicBearParts::data);
		EntityModelLayerRegistry.registerModelLayer(MAGIC_COW, MagicCowParts::data);
		EntityModelLayerRegistry.registerModelLayer(MAGIC_BEE, MagicBeeParts::data);
		EntityModelLayerRegistry.registerModelLayer(GUARDIAN, SpiritParts::data);
		EntityModelLayerRegistry.registerModelLayer(ARCHHERETIC, ArchhereticParts::data);
		// Runs after the nine registrations above, so this one call covers whatever layers
		// DarkModels adds.
		DarkModels.register();
	}
}
