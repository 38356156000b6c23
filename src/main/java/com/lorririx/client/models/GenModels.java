/*
 * Creates one model layer per generated mob and, in register(), binds each layer to the data()
 * builder of its Parts class and each mob type to a GenMobRenderer given that layer, the same
 * Parts class's index function, an animation kind, a name string and two floats.
 */
package com.lorririx.client.models;

import com.lorririx.LorriRix;
import com.lorririx.client.models.gen.HereticParts;
import com.lorririx.client.models.gen.MageParts;
import com.lorririx.client.models.gen.MagicBearParts;
import com.lorririx.client.models.gen.MagicBeeParts;
import com.lorririx.client.models.gen.MagicCowParts;
import com.lorririx.client.models.gen.SpiritParts;
import com.lorririx.client.renderers.GenMobRenderer;
import com.lorririx.registry.ModMobs;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_5601;

/** Registers the model layers and renderers of the generated-model mobs. */
public final class GenModels {
    private GenModels() {}

    /**
     * Every layer uses the layer name "main", so the id from LorriRix.id(name) alone must tell
     * layers apart.
     */
    private static class_5601 layer(String name) {
        return new class_5601(LorriRix.id(name), "main");
    }

    public static final class_5601 MAGE = layer("mage");
    public static final class_5601 HERETIC = layer("heretic");
    public static final class_5601 MAGIC_BEAR = layer("magic_bear");
    public static final class_5601 MAGIC_COW = layer("magic_cow");
    public static final class_5601 MAGIC_BEE = layer("magic_bee");
    public static final class_5601 GUARDIAN = layer("spectral_guardian");

    public static void register() {
        EntityModelLayerRegistry.registerModelLayer(MAGE, MageParts::data);
        EntityModelLayerRegistry.registerModelLayer(HERETIC, HereticParts::data);
        EntityModelLayerRegistry.registerModelLayer(MAGIC_BEAR, MagicBearParts::data);
        EntityModelLayerRegistry.registerModelLayer(MAGIC_COW, MagicCowParts::data);
        EntityModelLayerRegistry.registerModelLayer(MAGIC_BEE, MagicBeeParts::data);
        EntityModelLayerRegistry.registerModelLayer(GUARDIAN, SpiritParts::data);

        // Layer and index must come from the same Parts class, since index() walks exactly the
        // child names and nesting that its data() builds; HUMANOID also needs the index to contain
        // head, leg_r, leg_l, arm_r, arm_l and cape.
        EntityRendererRegistry.register(ModMobs.MAGE, ctx -> new GenMobRenderer<>(ctx, MAGE,
                MageParts::index, GenModel.Kind.HUMANOID, "mage", 0.5F, 1.0F));
        EntityRendererRegistry.register(ModMobs.HERETIC, ctx -> new GenMobRenderer<>(ctx, HERETIC,
                HereticParts::index, GenModel.Kind.HUMANOID, "heretic", 0.5F, 1.0F));
        // QUADRUPED needs head, the four leg_ parts and tail in the index; BEE, below, needs body,
        // both wings, both antennae, stinger and all six legs.
        EntityRendererRegistry.register(ModMobs.MAGIC_BEAR, ctx -> new GenMobRenderer<>(ctx, MAGIC_BEAR,
                MagicBearParts::index, GenModel.Kind.QUADRUPED, "magic_bear", 1.0F, 1.0F));
        EntityRendererRegistry.register(ModMobs.MAGIC_COW, ctx -> new GenMobRenderer<>(ctx, MAGIC_COW,
                MagicCowParts::index, GenModel.Kind.QUADRUPED, "magic_cow", 0.6F, 1.0F));
        EntityRendererRegistry.register(ModMobs.MAGIC_BEE, ctx -> new GenMobRenderer<>(ctx, MAGIC_BEE,
                MagicBeeParts::index, GenModel.Kind.BEE, "magic_bee", 0.25F, 1.0F));
    }
}
