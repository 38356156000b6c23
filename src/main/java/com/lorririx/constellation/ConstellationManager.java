/*
 * Server-side handling of the astronomy graph: sending the loaded constellations to a player and
 * learning a single node. evaluate collects the player's learned abilities, rank, effective base
 * mana and mantle quality and passes them to NodeRules. learn uses that evaluation as its last
 * gate before storing the new ability.
 */
package com.lorririx.constellation;

import com.lorririx.armor.MantleStats;
import com.lorririx.book.BookManager;
import com.lorririx.network.ConstellationSyncPayload;
import com.lorririx.ranks.RankManager;
import com.lorririx.registry.ModItems;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityRegistry;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Synchronisation und Lernvorgang im Node-Graph.
 */
public final class ConstellationManager {

    private ConstellationManager() {
    }

    public static void syncGraph(class_3222 player) {
        if (player.field_13987 != null) {
            // The whole current registry list goes out in one payload.
            ServerPlayNetworking.send(player, new ConstellationSyncPayload(ConstellationRegistry.all()));
        }
    }

    public static Set<String> learnedSet(AbilityData data) {
        // A fresh HashSet gives NodeRules hash lookups, whatever collection type learned()
        // returns.
        return new HashSet<>(data.learned());
    }

    public static NodeRules.Evaluation evaluate(class_3222 player, NodeDef node) {
        AbilityData data = BookManager.get(player);
        // data.rank() is passed on as the rank ordinal that NodeRules compares against the needed
        // rank.
        return NodeRules.evaluate(node, learnedSet(data), data.rank(),
                RankManager.effectiveBaseMana(player), MantleStats.quality(player));
    }

    /**
     * Lernt einen Node, wenn alle Kriterien erfuellt sind.
     */
    public static void learn(class_3222 player, String ability) {
        // Checks run in this order: book in inventory, node and ability exist, ability not yet
        // known, all criteria met. The first two fail without any message.
        if (!MenuManager.hasItem(player, ModItems.ASTRONOMY_BOOK)) {
            return;
        }
        NodeDef node = ConstellationRegistry.node(ability);
        Optional<Ability> found = AbilityRegistry.get(ability);
        // A node from the registry has no effect unless its ability is also registered, and an
        // ability needs a node before it can be learned this way.
        if (node == null || found.isEmpty()) {
            return;
        }
        AbilityData data = BookManager.get(player);
        if (data.knows(found.get().id())) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.node_known"), true);
            return;
        }
        // A locked node also triggers a book sync, so the client gets the current state again.
        if (!evaluate(player, node).available()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.node_locked"), true);
            BookManager.sync(player);
            return;
        }
        // The ability is stored before the message and sync, so the synced book already contains
        // it.
        BookManager.set(player, data.withLearned(found.get().id()));
        player.method_7353(class_2561.method_43469("message.arcane_spells.node_learned",
                class_2561.method_43471(found.get().nameKey())), true);
        BookManager.sync(player);
    }
}
