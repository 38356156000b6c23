package com.lorririx.client;

import com.lorririx.LorriRix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;

/**
 * Watches for our own bindings sharing a key and opens a screen to resolve them;
 * clashes with other bindings are logged once.
 */
public final class KeyConflictChecker {

    private static int ticks;

    /** Last warned state, so we don't nag every second about the same problem. */
    private static String lastWarned = "";
    /** Clashes with other bindings are logged only once per session. */
    private static boolean loggedExternal = false;

    private KeyConflictChecker() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(KeyConflictChecker::tick);
    }

    private static void tick(class_310 client) {
        // Checks run only in a world with no screen open, so the conflict screen never opens over
        // itself or another screen.
        if (client.field_1724 == null || client.field_1755 != null) {
            return;
        }
        // Only ticks that pass the check above are counted, and every 40th one runs the check.
        if (++ticks % 40 != 0) {
            return;
        }

        // Log our bindings vs. everything else once
        if (!loggedExternal) {
            loggedExternal = true;
            logExternalClashes(client);
        }

        // One group per key that several of our bound bindings share.
        Map<String, List<class_304>> groups = new LinkedHashMap<>();
        // The LinkedHashMap keeps groups in the order of ModKeyBindings.all(), so the same clash
        // always yields the same signature.
        for (class_304 binding : ModKeyBindings.all()) {
            if (!binding.method_1415()) {
                groups.computeIfAbsent(binding.method_1428(), k -> new ArrayList<>()).add(binding);
            }
        }
        groups.values().removeIf(group -> group.size() < 2);

        // The signature looks like "a+b|c+d", built from the binding names. The screen opens only
        // when it changes. Clearing it once no clash remains lets the same clash warn again if it
        // returns.
        String signature = groups.values().stream()
                .map(group -> group.stream().map(class_304::method_1431).collect(Collectors.joining("+")))
                .collect(Collectors.joining("|"));
        if (signature.isEmpty()) {
            lastWarned = "";
            return;
        }
        if (signature.equals(lastWarned)) {
            return;
        }
        lastWarned = signature;
        // The map's values are copied into a list, so the screen does not hold a view into the
        // map.
        client.method_1507(new KeyConflictScreen(new ArrayList<>(groups.values())));
    }

    private static void logExternalClashes(class_310 client) {
        List<class_304> ours = ModKeyBindings.all();
        int clashes = 0;
        for (class_304 other : client.field_1690.field_1839) {
            // Bindings that are ours are skipped, so only clashes with other bindings are counted.
            if (ours.contains(other) || other.method_1415()) {
                continue;
            }
            for (class_304 mine : ours) {
                if (!mine.method_1415() && mine.method_1428().equals(other.method_1428())) {
                    LorriRix.LOGGER.warn("Key clash: {} and {} are both on {}",
                            mine.method_1431(), other.method_1431(), ModKeyBindings.englishName(mine));
                    clashes++;
                }
            }
        }
        LorriRix.LOGGER.info("Key check: {} Arcane Spells keys, {} clashes with other bindings", ours.size(), clashes);
    }
}
