package com.lorririx.client;

import com.lorririx.network.BookSyncPayload;
import com.lorririx.ranks.MageRank;
import com.lorririx.spells.AbilityData;

/**
 * The player's latest synced book state. Defaults to a master-rank state until the
 * first sync arrives.
 */
public final class ClientBookState {

    /**
     * Used before the first sync and after reset, so the book shows MageRank.MASTER until real
     * data arrives.
     */
    private static final BookSyncPayload DEFAULT = new BookSyncPayload(
            AbilityData.DEFAULT, 3, true, false, MageRank.MASTER.ordinal(), false);

    private static BookSyncPayload state = DEFAULT;

    private ClientBookState() {}

    public static BookSyncPayload get() { return state; }

    public static void set(BookSyncPayload payload) { state = payload; }

    public static void reset() { state = DEFAULT; }
}
