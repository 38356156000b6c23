/*
 * Keeps a player's ability-book state on the server: it reads and writes the attached AbilityData,
 * applies page, slot and fusion requests from the client, and sends the result back. Every change
 * goes through set, which stores the new data and then recalculates rank and rewards newly learned
 * abilities, so derived state follows each write. Request handlers check that the player holds the
 * needed book and that inputs are in range before touching any data. Most of them end with sync so
 * the client sees the server's state. send packs the data, config values and the fourth-slot
 * decision into one payload, then sends progress.
 */
package com.lorririx.book;

import com.lorririx.constellation.MenuManager;
import com.lorririx.network.BookSyncPayload;
import com.lorririx.progress.ProgressManager;
import com.lorririx.ranks.MageRank;
import com.lorririx.ranks.RankManager;
import com.lorririx.registry.ModAttachments;
import com.lorririx.registry.ModItems;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityRegistry;
import com.lorririx.spells.FusionRecipes;

import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Server-side helpers for the ability book: state access, modifications and menu sync. */
public final class BookManager {
    private BookManager() {
    }

    public static AbilityData get(class_3222 player) {
        // getAttachedOrCreate gives a player with no stored data a fresh default instance, so
        // callers never receive null here.
        return player.getAttachedOrCreate(ModAttachments.ABILITIES);
    }

    /** Persists new ability data and reconciles derived state (rank, abilities gained). */
    public static void set(class_3222 player, AbilityData data) {
        player.setAttached(ModAttachments.ABILITIES, data);
        // Rank is recalculated after the attachment is stored, so it reads the new data. Rewards
        // are computed from the learned list of the data passed in.
        RankManager.recalculate(player);
        ProgressManager.rewardNewAbilities(player, data.learned());
    }

    public static boolean holdsBook(class_3222 player) {
        return MenuManager.hasItem(player, ModItems.ABILITY_BOOK);
    }

    /** Whether the book's fourth slot is usable, resolving the talisman/rank condition. */
    public static boolean isFourthSlotAvailable(AbilityData data) {
        // The slot counts only when config enables it. After that, either the talisman flag has
        // unlocked it, or no talisman is required and the rank reaches fourthSlotRank. For
        // example, if a talisman is required and the slot is not yet unlocked, the result is false
        // at any rank.
        BookConfig config = BookConfig.get();
        if (!config.fourthSlotEnabled) {
            return false;
        }
        if (data.fourthSlotUnlocked()) {
            return true;
        }
        return !config.fourthSlotRequiresTalisman && data.mageRank().atLeast(config.fourthSlotRank());
    }

    /** Sends the book state and opens the ability book on the player's client. */
    public static void open(class_3222 player) {
        send(player, true);
    }

    /** Refreshes the client copy without opening the GUI. */
    public static void sync(class_3222 player) {
        send(player, false);
    }

    private static void send(class_3222 player, boolean open) {
        BookConfig config = BookConfig.get();
        AbilityData data = get(player);
        // The fusion rank goes into the payload as its enum ordinal, not as the rank itself. The
        // open flag is the only difference between open and sync.
        ServerPlayNetworking.send(player, new BookSyncPayload(data, config.activeSlotCount(),
                config.fourthSlotEnabled, isFourthSlotAvailable(data), config.fusionRank().ordinal(), open));
        // Progress state is sent along with every book sync.
        ProgressManager.sync(player);
    }

    public static void handleSetPage(class_3222 player, int page) {
        // Only pages 0 to 2 are accepted. A bad page, or a player without the book, is ignored
        // without a resync, and no sync follows a valid change either.
        if (!holdsBook(player) || page < 0 || page >= 3) {
            return;
        }
        set(player, get(player).withPage(page));
    }

    public static void handleAssign(class_3222 player, int index, String abilityId) {
        if (!holdsBook(player) || index < 0 || index >= 4) {
            return;
        }
        BookConfig config = BookConfig.get();
        AbilityData data = get(player);
        // Index 3 is the fourth slot and uses its own availability rule. Indices 0 to 2 must fall
        // below activeSlotCount; with a count of 2, index 2 is rejected.
        if (index == 3) {
            if (!isFourthSlotAvailable(data)) {
                return;
            }
        } else if (index >= config.activeSlotCount()) {
            return;
        }
        // An empty id clears the slot instead of looking up an ability.
        if (abilityId.isEmpty()) {
            set(player, data.withSlot(index, null));
        } else {
            Optional<Ability> ability = AbilityRegistry.get(abilityId);
            if (ability.isEmpty() || !data.knows(ability.get().id())) {
                // An unknown or unlearned id changes nothing, but the resync returns the client's
                // view to the server's state.
                sync(player); // resync the client view
                return;
            }
            set(player, data.withSlot(index, ability.get().id()));
        }
        sync(player);
    }

    /**
     * Fuses two learned abilities into the recipe's result.
     * Requires the ability book or astronomy book and the configured fusion rank.
     */
    public static void handleFuse(class_3222 player, String firstId, String secondId) {
        // Either the ability book or the astronomy book is enough to fuse.
        if (!holdsBook(player) && !MenuManager.hasItem(player, ModItems.ASTRONOMY_BOOK)) {
            return;
        }
        BookConfig config = BookConfig.get();
        AbilityData data = get(player);
        MageRank required = config.fusionRank();
        if (!data.mageRank().atLeast(required)) {
            player.method_7353(class_2561.method_43469(
                    "message.arcane_spells.fusion_rank", class_2561.method_43471(required.translationKey())), true);
            return;
        }

        Optional<Ability> first = AbilityRegistry.get(firstId);
        Optional<Ability> second = AbilityRegistry.get(secondId);
        // Unknown ids, the same ability given twice, or an ability the player has not learned all
        // fail here.
        if (first.isEmpty() || second.isEmpty() || first.get().equals(second.get())
                || !data.knows(first.get().id()) || !data.knows(second.get().id())) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.fusion_not_learned"), true);
            sync(player);
            return;
        }
        // Both abilities must be fusion-compatible.
        if (!first.get().compatible() || !second.get().compatible()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.fusion_incompatible"), true);
            return;
        }
        Optional<FusionRecipes.Recipe> recipe = FusionRecipes.find(first.get().id(), second.get().id());
        if (recipe.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.fusion_no_recipe"), true);
            return;
        }
        class_2960 resultId = recipe.get().result();
        Optional<Ability> result = AbilityRegistry.get(resultId);
        // If the recipe names an ability that is not registered, this returns silently, with no
        // message and no resync.
        if (result.isEmpty()) {
            return;
        }
        // A result the player already knows is refused, so fusing never adds a duplicate entry to
        // the learned list.
        if (data.knows(resultId)) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.fusion_known"), true);
            return;
        }
        set(player, data.withLearned(resultId));
        player.method_7353(class_2561.method_43469(
                "message.arcane_spells.fusion_success", class_2561.method_43471(result.get().nameKey())), true);
        sync(player);
    }
}
