/*
 * Opens menus that a player asks for, after checking that the inventory holds the matching item.
 * Before each open request, it sends the data that the screen needs. An ability book request is
 * handed to BookManager.open, and an unknown screen id does nothing.
 */
package com.lorririx.constellation;

import com.lorririx.book.BookManager;
import com.lorririx.dark.AbyssAtlas;
import com.lorririx.network.OpenScreenPayload;
import com.lorririx.registry.ModItems;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_3222;

/**
 * Menue-Anforderungen per Item-Scan im Inventar.
 */
public final class MenuManager {

    /** Menue-ids fuer {@link #open}. */
    public static final String ABILITY_BOOK = "ability_book";
    public static final String ASTRONOMY = "astronomy";
    public static final String UPGRADE = "upgrade";
    public static final String ABYSS = "abyss";

    private MenuManager() {
    }

    /**
     * Prueft, ob das Inventar des Spielers das Item enthaelt.
     */
    public static boolean hasItem(class_3222 player, class_1792 item) {
        // The predicate tests each stack against the item; ConstellationManager.learn uses the
        // same check as its book gate.
        return player.method_31548().method_55753(stack -> stack.method_31574(item));
    }

    /**
     * Oeffnet ein Menue nach Item-Pruefung. Ohne passendes Item bleibt das
     * Menue still zu.
     */
    public static void open(class_3222 player, String screen) {
        // A missing item simply skips the branch, with no message to the player.
        switch (screen) {
            case ABILITY_BOOK -> {
                if (hasItem(player, ModItems.ABILITY_BOOK)) {
                    BookManager.open(player);
                }
            }
            case ASTRONOMY -> {
                if (hasItem(player, ModItems.ASTRONOMY_BOOK)) {
                    // The graph and the book state are sent before OpenScreenPayload, so both go
                    // out ahead of the open request.
                    ConstellationManager.syncGraph(player);
                    BookManager.sync(player);
                    ServerPlayNetworking.send(player, new OpenScreenPayload(ASTRONOMY));
                }
            }
            case ABYSS -> {
                if (hasItem(player, ModItems.ABYSS_CODEX)) {
                    BookManager.sync(player);
                    AbyssAtlas.sync(player);
                    ServerPlayNetworking.send(player, new OpenScreenPayload(ABYSS));
                }
            }
            // UPGRADE is the only case that is opened without an item check.
            case UPGRADE -> {
                BookManager.sync(player);
                ServerPlayNetworking.send(player, new OpenScreenPayload(UPGRADE));
            }
            default -> {
            }
        }
    }
}
