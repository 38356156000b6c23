/*
 * Holds the last ManaData given to set, returning ManaData.DEFAULT before any set and after reset.
 */
package com.lorririx.client;

import com.lorririx.mana.ManaData;

/** The local player's latest synced mana data. */
public final class ClientManaState {

    private static ManaData data = ManaData.DEFAULT;

    private ClientManaState() {}

    public static ManaData get() { return data; }

    public static void set(ManaData newData) { data = newData; }

    public static void reset() { data = ManaData.DEFAULT; }
}
