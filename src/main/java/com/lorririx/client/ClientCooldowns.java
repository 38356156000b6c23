/*
 * Records a per-ability end time on the class_156.method_658() millisecond clock and reports the
 * time left; expired entries stay until reset clears them.
 */
package com.lorririx.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_156;

/** Locally tracked ability cooldowns, stored as end times in milliseconds. */
public final class ClientCooldowns {

    private static final Map<String, Long> END_MS = new HashMap<>();

    private ClientCooldowns() {}

    public static void start(String ability, int ticks) {
        // Ticks are 50 ms each and are multiplied as a long, e.g. 40 ticks ends 2000 ms from now;
        // a restart overwrites the earlier end.
        END_MS.put(ability, class_156.method_658() + ticks * 50L);
    }

    public static long remainingMs(String ability) {
        Long end = END_MS.get(ability);
        // An unknown ability or a passed end gives 0, never a negative value.
        return end == null ? 0 : Math.max(0, end - class_156.method_658());
    }

    public static void reset() {
        END_MS.clear();
    }
}
