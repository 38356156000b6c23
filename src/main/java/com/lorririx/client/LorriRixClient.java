/*
 * Registers one receiver per server packet type at client start-up. Each receiver copies its
 * payload into a client-side state holder, or opens a screen. On disconnect, every holder those
 * receivers fill is cleared, so nothing carries over to the next server. Block render layers,
 * visuals, particles, models, entity and block-entity renderers, key bindings and HUDs are
 * registered after that.
 */
package com.lorririx.client;

import com.lorririx.LorriRix;
import com.lorririx.client.models.SpellModels;
import com.lorririx.client.particles.ParticleFactories;
import com.lorririx.client.renderer.MobRenderers;
import com.lorririx.client.renderer.RitualAltarRenderer;
import com.lorririx.client.renderers.SpellVisualRenderer;
import com.lorririx.client.visual.AstralRitualScene;
import com.lorririx.client.visual.SpellVisualManager;
import com.lorririx.client.visual.SpellVisualRegistry;
import com.lorririx.client.visual.VisualConfig;
import com.lorririx.client.visual.VisualSelfTest;
import com.lorririx.constellation.ConstellationRegistry;
import com.lorririx.network.AbyssSyncPayload;
import com.lorririx.network.BookSyncPayload;
import com.lorririx.network.ConstellationSyncPayload;
import com.lorririx.network.CooldownPayload;
import com.lorririx.network.ManaSyncPayload;
import com.lorririx.network.OpenScreenPayload;
import com.lorririx.network.ProgressSyncPayload;
import com.lorririx.network.ShieldTimerPayload;
import com.lorririx.registry.ModBlockEntities;
import com.lorririx.registry.ModBlocks;
import com.lorririx.registry.ModEntities;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_5616;

/**
 * Client entry point: wires incoming sync packets into client state.
 */
public class LorriRixClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Replaces the mana state with each sync; screens and HUDs read it from ClientManaState.
        ClientPlayNetworking.registerGlobalReceiver(ManaSyncPayload.ID,
                (payload, context) -> ClientManaState.set(payload.data()));

        ClientPlayNetworking.registerGlobalReceiver(BookSyncPayload.ID,
                (payload, context) -> {
                    // State is stored before the screen opens, so AbilityBookScreen reads fresh
                    // data on its first frame. A sync with open() false only updates state.
                    ClientBookState.set(payload);
                    if (payload.open()) {
                        context.client().method_1507(new AbilityBookScreen());
                    }
                });

        // Starts a client-side cooldown for the named ability with the tick count sent by the
        // server.
        ClientPlayNetworking.registerGlobalReceiver(CooldownPayload.ID,
                (payload, context) -> ClientCooldowns.start(payload.ability(), payload.ticks()));
        // Shield timers are tied to the local player taken from the receive context.
        ClientPlayNetworking.registerGlobalReceiver(ShieldTimerPayload.ID,
                (payload, context) -> ClientShieldTimers.start(context.player(), payload));

        // Replaces the whole constellation list on each sync; disconnect sets it to an empty list.
        ClientPlayNetworking.registerGlobalReceiver(ConstellationSyncPayload.ID,
                (payload, context) -> ConstellationRegistry.set(payload.constellations()));

        ClientPlayNetworking.registerGlobalReceiver(ProgressSyncPayload.ID,
                (payload, context) -> ClientProgressState.set(payload));

        // Screens the server asks the client to open.
        ClientPlayNetworking.registerGlobalReceiver(OpenScreenPayload.ID, (payload, context) -> {
            // Unknown screen names fall through to an empty default and are ignored.
            switch (payload.screen()) {
                case "astronomy" -> context.client().method_1507(new AstronomyScreen());
                case "upgrade" -> context.client().method_1507(new UpgradeScreen());
                case "abyss" -> context.client().method_1507(new AbyssAtlasScreen());
                default -> {
                }
            }
        });

        // Feeds ClientAbyssState, which AbyssAtlasScreen reads for passive levels, upgrades and
        // seen flags.
        ClientPlayNetworking.registerGlobalReceiver(AbyssSyncPayload.ID,
                (payload, context) -> ClientAbyssState.set(payload.entries()));
        // Clears every holder written by the receivers above, so the next server starts with empty
        // state.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientAbyssState.reset();
            ClientManaState.reset();
            ClientBookState.reset();
            ClientCooldowns.reset();
            ClientShieldTimers.reset();
            ClientProgressState.reset();
            ConstellationRegistry.set(List.of());
        });

        // Capas de render de bloques: sin esto salen como sólidos opacos.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MAGIC_WINDOW, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ASTRAL_PORTAL, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ASTRAL_SOCKET, class_1921.method_23581());

        AstralRitualScene.register();
        // The visual config is loaded before the particle, model and visual registrations that
        // follow it.
        VisualConfig.load();
        ParticleFactories.register();
        SpellModels.register();
        MobRenderers.register();
        // Entities of type SPELL_VISUAL are drawn by SpellVisualRenderer.
        EntityRendererRegistry.register(ModEntities.SPELL_VISUAL, SpellVisualRenderer::new);
        SpellVisualRegistry.register();
        SpellVisualManager.register();
        VisualSelfTest.register();
        ModKeyBindings.register();
        KeyConflictChecker.register();

        ManaHud.register();
        ArchhereticHud.register();
        // Ritual altar block entities are drawn by RitualAltarRenderer.
        class_5616.method_32144(ModBlockEntities.RITUAL_ALTAR, RitualAltarRenderer::new);
        SpellHud.register();

        // Logged only after every registration above has returned without throwing.
        LorriRix.LOGGER.info("Arcane Spells client initialized");
    }
}
