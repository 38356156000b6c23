package com.lorririx.client;

import com.lorririx.dark.DarkCatalog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The local abyss upgrades, synced as "key=value" entries. */
public final class ClientAbyssState {

    private static Map<String, Integer> values = Map.of();

    private ClientAbyssState() {}

    public static void set(List<String> entries) {
        Map<String, Integer> map = new HashMap<>();
        for (String entry : entries) {
            int eq = entry.indexOf('=');
            // Entries need a non-empty key before the first '='. "=5" and "abc" are skipped.
            if (eq > 0) {
                try {
                    // The value is everything after the first '=', so "a=b=1" fails to parse and
                    // is skipped. With a repeated key, the last entry wins.
                    map.put(entry.substring(0, eq), Integer.parseInt(entry.substring(eq + 1)));
                } catch (NumberFormatException ignored) {
                    // Malformed values are skipped.
                }
            }
        }
        // The whole map is replaced in one assignment, so keys missing from a sync read as 0
        // afterwards.
        values = map;
    }

    public static void reset() {
        values = Map.of();
    }

    private static int get(String key) {
        // Unknown keys read as 0, which makes seen, bought and heartAwakened false.
        return values.getOrDefault(key, 0);
    }

    public static int passive(String id) {
        return get(DarkCatalog.passiveKey(id));
    }

    public static int upgrade(String spell) {
        return get(DarkCatalog.upgradeKey(spell));
    }

    /** Whether the player has seen this spell. */
    public static boolean seen(String spell) {
        return get(DarkCatalog.seenKey(spell)) > 0;
    }

    /** Whether the player has bought this spell. */
    public static boolean bought(String spell) {
        return get(DarkCatalog.boughtKey(spell)) > 0;
    }

    /** Whether the Abyss Heart has been awakened. */
    public static boolean heartAwakened() {
        return get("heart2") > 0;
    }
}
