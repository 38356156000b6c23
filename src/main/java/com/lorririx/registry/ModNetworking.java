/*
 * Defines the wire format of every custom payload and binds each client-sent one to a server
 * action. ModRegistries.registerAll calls register, after ModAttachments.register. The ten playS2C
 * registrations only give server code a codec to send these payloads with, and no receivers for
 * them are set up here. Each of the twelve playC2S registrations pairs with one global receiver
 * below, which takes the sending player from the context and passes it on with the payload's
 * fields.
 */
package com.lorririx.registry;

import com.lorririx.book.BookManager;
import com.lorririx.constellation.ConstellationManager;
import com.lorririx.constellation.MenuManager;
import com.lorririx.dark.AbyssAtlas;
import com.lorririx.mana.ManaCrystalItem;
import com.lorririx.network.AbyssActionPayload;
import com.lorririx.network.AbyssSyncPayload;
import com.lorririx.network.AssignSlotPayload;
import com.lorririx.network.AstralRitualPayload;
import com.lorririx.network.BookSyncPayload;
import com.lorririx.network.BuyUpgradePayload;
import com.lorririx.network.CastPayload;
import com.lorririx.network.ConstellationSyncPayload;
import com.lorririx.network.CooldownPayload;
import com.lorririx.network.FusePayload;
import com.lorririx.network.LearnNodePayload;
import com.lorririx.network.ManaSyncPayload;
import com.lorririx.network.OpenScreenPayload;
import com.lorririx.network.ProgressSyncPayload;
import com.lorririx.network.PromoteRankPayload;
import com.lorririx.network.RequestOpenPayload;
import com.lorririx.network.RespecPayload;
import com.lorririx.network.SetPagePayload;
import com.lorririx.network.ShieldTimerPayload;
import com.lorririx.network.SpellVisualPayload;
import com.lorririx.network.TrainAbilityPayload;
import com.lorririx.network.UseManaCrystalPayload;
import com.lorririx.progress.ProgressManager;
import com.lorririx.ranks.RankManager;
import com.lorririx.spells.AbilityLevels;
import com.lorririx.spells.SpellCaster;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

/**
 * Central registration of all custom channels and their server-side receivers.
 */
public final class ModNetworking {

    /**
     * Private, so the class serves only as a holder for the static register method.
     */
    private ModNetworking() {}

    /**
     * Registers every payload type before any receiver, so each C2S id a receiver listens on
     * already has its codec. The order among the receivers does not change which handler a payload
     * reaches, since each one is keyed by its own ID.
     */
    public static void register() {
        // Server -> client
        PayloadTypeRegistry.playS2C().register(ManaSyncPayload.ID, ManaSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BookSyncPayload.ID, BookSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CooldownPayload.ID, CooldownPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ShieldTimerPayload.ID, ShieldTimerPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ConstellationSyncPayload.ID, ConstellationSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ProgressSyncPayload.ID, ProgressSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenScreenPayload.ID, OpenScreenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SpellVisualPayload.ID, SpellVisualPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AstralRitualPayload.ID, AstralRitualPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AbyssSyncPayload.ID, AbyssSyncPayload.CODEC);

        // Client -> server
        PayloadTypeRegistry.playC2S().register(AssignSlotPayload.ID, AssignSlotPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FusePayload.ID, FusePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetPagePayload.ID, SetPagePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(CastPayload.ID, CastPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestOpenPayload.ID, RequestOpenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(LearnNodePayload.ID, LearnNodePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BuyUpgradePayload.ID, BuyUpgradePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PromoteRankPayload.ID, PromoteRankPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RespecPayload.ID, RespecPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UseManaCrystalPayload.ID, UseManaCrystalPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TrainAbilityPayload.ID, TrainAbilityPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(AbyssActionPayload.ID, AbyssActionPayload.CODEC);

        // Receivers forward context.player() and the decoded fields exactly as they arrived, with
        // no checking at this layer. For example, an AssignSlotPayload's slot and ability go
        // straight to BookManager.handleAssign.
        ServerPlayNetworking.registerGlobalReceiver(AssignSlotPayload.ID, (payload, context) ->
                BookManager.handleAssign(context.player(), payload.slot(), payload.ability()));

        // Both fused entries come from the client in the order sent, first then second, and that
        // order is kept when they are handed to handleFuse.
        ServerPlayNetworking.registerGlobalReceiver(FusePayload.ID, (payload, context) ->
                BookManager.handleFuse(context.player(), payload.first(), payload.second()));

        ServerPlayNetworking.registerGlobalReceiver(SetPagePayload.ID, (payload, context) ->
                BookManager.handleSetPage(context.player(), payload.page()));

        // Only a slot index is sent, not a spell, and SpellCaster.cast receives it together with
        // the player.
        ServerPlayNetworking.registerGlobalReceiver(CastPayload.ID, (payload, context) ->
                SpellCaster.cast(context.player(), payload.slot()));

        // The screen to open is named by the client, and MenuManager.open gets that value
        // unchanged.
        ServerPlayNetworking.registerGlobalReceiver(RequestOpenPayload.ID, (payload, context) ->
                MenuManager.open(context.player(), payload.screen()));

        ServerPlayNetworking.registerGlobalReceiver(LearnNodePayload.ID, (payload, context) ->
                ConstellationManager.learn(context.player(), payload.ability()));

        ServerPlayNetworking.registerGlobalReceiver(BuyUpgradePayload.ID, (payload, context) ->
                ProgressManager.buy(context.player(), payload.upgrade()));

        // Neither this receiver nor the Respec one below reads any payload field, so only the
        // sending player is passed on.
        ServerPlayNetworking.registerGlobalReceiver(PromoteRankPayload.ID, (payload, context) ->
                RankManager.promote(context.player()));

        ServerPlayNetworking.registerGlobalReceiver(RespecPayload.ID, (payload, context) ->
                ProgressManager.respec(context.player()));

        // Unlike the other receivers, this one needs a block body because the ability arrives as a
        // string and is parsed before use.
        ServerPlayNetworking.registerGlobalReceiver(TrainAbilityPayload.ID, (payload, context) -> {
            // The string is converted with class_2960.method_12829 so that AbilityLevels.train can
            // take a class_2960 rather than raw text.
            class_2960 id = class_2960.method_12829(payload.ability());
            // When method_12829 returns null, the packet does nothing, so AbilityLevels.train
            // never receives a null id.
            if (id != null) {
                AbilityLevels.train(context.player(), id);
            }
        });

        // An abyss request is addressed by a node plus an action, and both are forwarded unchanged
        // with the player.
        ServerPlayNetworking.registerGlobalReceiver(AbyssActionPayload.ID, (payload, context) ->
                AbyssAtlas.handle(context.player(), payload.node(), payload.action()));

        // No field of the quick-use payload is read, so ManaCrystalItem.quickUse works from the
        // player alone.
        ServerPlayNetworking.registerGlobalReceiver(UseManaCrystalPayload.ID, (payload, context) ->
                ManaCrystalItem.quickUse(context.player()));
    }
}
