/*
 * Wires each custom mob and entity type to a renderer factory for the Fabric client. The model
 * layers are registered first, so they are in place before any factory looks one up through
 * method_32167 when it is later called with a context. Most mobs go through ArcaneMobRenderer,
 * whose name argument picks both texture files: two use inline anonymous subclasses and the rest
 * use named subclasses. The bolt and seat reuse Minecraft renderer classes directly.
 */
package com.lorririx.client.renderer;

import com.lorririx.client.model.ArcaneModelLayers;
import com.lorririx.client.model.AstralWispModel;
import com.lorririx.client.model.BedrockMobModel;
import com.lorririx.client.model.CometCrabModel;
import com.lorririx.client.model.gen.HereticParts;
import com.lorririx.client.model.gen.MageParts;
import com.lorririx.client.model.gen.MagicBearParts;
import com.lorririx.client.model.gen.MagicBeeParts;
import com.lorririx.client.model.gen.MagicCowParts;
import com.lorririx.mob.AstralWispEntity;
import com.lorririx.mob.CometCrabEntity;
import com.lorririx.mob.HereticEntity;
import com.lorririx.mob.MageEntity;
import com.lorririx.mob.MagicBearEntity;
import com.lorririx.mob.MagicBeeEntity;
import com.lorririx.mob.MagicCowEntity;
import com.lorririx.registry.ModEntities;
import com.lorririx.registry.ModMobs;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_5617;
import net.minecraft.class_6344;
import net.minecraft.class_953;

/** Registers model layers and renderers for every custom mob. */
public final class MobRenderers {
    /**
     * Holds only static registration and is not meant to be instantiated.
     */
    private MobRenderers() {
    }

    public static void register() {
        ArcaneModelLayers.register();
        // The trailing braces make an anonymous subclass, which is required because
        // ArcaneMobRenderer is abstract. The sixth argument, true, enables the translucent
        // render-layer path, and the shadow radius is 0.15.
        EntityRendererRegistry.register(ModMobs.ASTRAL_WISP, context -> new ArcaneMobRenderer<AstralWispEntity, AstralWispModel>(context,
            new AstralWispModel(context.method_32167(ArcaneModelLayers.ASTRAL_WISP)),
            "astral_wisp", 0.15F, 1.0F, true) {
        });
        // Same pattern without the translucent flag, so the superclass choice of render layer is
        // always used.
        EntityRendererRegistry.register(ModMobs.COMET_CRAB, context -> new ArcaneMobRenderer<CometCrabEntity, CometCrabModel>(context,
            new CometCrabModel(context.method_32167(ArcaneModelLayers.COMET_CRAB)),
            "comet_crab", 0.5F, 1.0F) {
        });
        EntityRendererRegistry.register(ModMobs.MAGE, MageRenderer::new);
        EntityRendererRegistry.register(ModMobs.HERETIC, HereticRenderer::new);
        EntityRendererRegistry.register(ModMobs.MAGIC_BEAR, MagicBearRenderer::new);
        EntityRendererRegistry.register(ModMobs.MAGIC_COW, MagicCowRenderer::new);
        EntityRendererRegistry.register(ModMobs.MAGIC_BEE, MagicBeeRenderer::new);
        EntityRendererRegistry.register(ModMobs.ARCHHERETIC, ArchhereticRenderer::new);
        EntityRendererRegistry.register(ModMobs.WRAITH, WraithRenderer::new);
        // No custom model or texture is involved here; the Minecraft renderer class is built with
        // its own two arguments.
        EntityRendererRegistry.register(ModMobs.CURSED_BOLT, context -> new class_953<>(context, 1.4F, true));
        EntityRendererRegistry.register(ModEntities.SEAT, class_6344::new);
    }

    /** Uses the Bedrock geometry. */
    public static final class MageRenderer extends ArcaneMobRenderer<MageEntity, BedrockMobModel<MageEntity>> {
        /**
         * "mage" is passed twice, once to the model and once to pick the textures; these are
         * separate arguments, so renaming one does not rename the other.
         */
        public MageRenderer(class_5617.class_5618 context) {
            super(context, new BedrockMobModel<>(
                    context.method_32167(ArcaneModelLayers.MAGE), MageParts::index, "mage"),
                    "mage", 0.5F, 1.0F);
        }
    }
    /** Uses the Bedrock geometry. */
    public static final class HereticRenderer extends ArcaneMobRenderer<HereticEntity, BedrockMobModel<HereticEntity>> {
        /**
         * Unlike the other Bedrock-backed models here, this one passes an extra false to the model
         * constructor.
         */
        public HereticRenderer(class_5617.class_5618 context) {
            super(context, new BedrockMobModel<>(
                    context.method_32167(ArcaneModelLayers.HERETIC), HereticParts::index, "heretic", false),
                    "heretic", 0.5F, 1.0F);
        }
    }

    /**
     * Scale stays 1.0 in all of these subclasses; apart from the layer, part index and name, only
     * the shadow radius differs, and it is 1.0 here.
     */
    public static final class MagicBearRenderer extends ArcaneMobRenderer<MagicBearEntity, BedrockMobModel<MagicBearEntity>> {
        public MagicBearRenderer(class_5617.class_5618 context) {
            super(context, new BedrockMobModel<>(
                    context.method_32167(ArcaneModelLayers.MAGIC_BEAR), MagicBearParts::index, "magic_bear"),
                    "magic_bear", 1.0F, 1.0F);
        }
    }

    public static final class MagicCowRenderer extends ArcaneMobRenderer<MagicCowEntity, BedrockMobModel<MagicCowEntity>> {
        public MagicCowRenderer(class_5617.class_5618 context) {
            super(context, new BedrockMobModel<>(
                    context.method_32167(ArcaneModelLayers.MAGIC_COW), MagicCowParts::index, "magic_cow"),
                    "magic_cow", 0.6F, 1.0F);
        }
    }

    public static final class MagicBeeRenderer extends ArcaneMobRenderer<MagicBeeEntity, BedrockMobModel<MagicBeeEntity>> {
        public MagicBeeRenderer(class_5617.class_5618 context) {
            // The trailing true makes the bee translucent like the wisp, so its skin uses the
            // translucent layer whenever the body is shown.
            super(context, new BedrockMobModel<>(
                    context.method_32167(ArcaneModelLayers.MAGIC_BEE), MagicBeeParts::index, "magic_bee"),
                    "magic_bee", 0.25F, 1.0F, true);
        }
    }
}
