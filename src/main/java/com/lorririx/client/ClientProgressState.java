package com.lorririx.client;

import com.lorririx.network.ProgressSyncPayload;

/**
 * The player's latest synced progression snapshot; empty until the first sync arrives.
 */
public final class ClientProgressState {

    private static ProgressSyncPayload state = ProgressSyncPayload.EMPTY;

    private ClientProgressState() {}

    public static ProgressSyncPayload get() { return state; }

    public static void set(ProgressSyncPayload payload) { state = payload; }

    /**
     * Returns to EMPTY, the same state as before the first sync.
     */
    public static void reset() { state = ProgressSyncPayload.EMPTY; }
}
