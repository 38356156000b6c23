package com.lorririx.registry;

import com.lorririx.astral.AstralGateway;
import com.lorririx.dark.DarkRuntime;
import com.lorririx.mana.ManaEvents;
import com.lorririx.mob.HereticSpawner;
import com.lorririx.mob.MobWallEscape;
import com.lorririx.progress.ProgressEvents;
import com.lorririx.ranks.RankManager;
import com.lorririx.spells.SpellEvents;

/**
 * Single entry point that registers all mod content and runtime hooks in order.
 */
public final class ModRegistries {

    private ModRegistries() {}

    /**
     * Runs in listed order. Most calls just load a class whose static fields register content, so
     * moving a call changes when that content enters the registries compared with the others.
     * ModNetworking.register() also must not run twice.
     */
    public static void registerAll() {
        ModEffects.register();          // custom status effects
        ModBlocks.register();
        ModArmorMaterials.register();
        ModItems.register();
        ModBlockEntities.register();
        ModItemGroups.register();
        ModParticles.register();
        ModEntities.register();         // custom entities (mobs)
        ModSounds.register();           // custom sound events
        ModSpells.register();
        ModFeatures.register();
        ModStructures.register();
        ModLoot.register();
        ModBiomes.register();
        ModMobs.register();
        MobWallEscape.register();
        HereticSpawner.register();
        ModAttachments.register();      // per-player data attachments
        AstralGateway.register();
        ModNetworking.register();       // custom channels + receivers
        ModCommands.register();         // server commands
        ManaEvents.register();
        SpellEvents.register();
        RankManager.register();
        ProgressEvents.register();
        ModConstellations.register();
        DarkRuntime.register();
    }
}
