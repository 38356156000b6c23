// Stand-in for Minecraft's SpawnRestriction (net.minecraft.entity.SpawnRestriction): only what arcane_spells uses; a plain map of placement rules.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1317 {
    private static final Map<class_1299<?>, Entry> RESTRICTIONS = new HashMap<>();

    private class_1317() {
    }

    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location,
            class_2902.class_2903 heightmapType, class_4306<T> predicate) {
        if (RESTRICTIONS.putIfAbsent(type, new Entry(location, heightmapType, predicate)) != null) {
            throw new IllegalStateException("Restriction already registered for " + type);
        }
    }

    // host: vanilla canSpawn (true when no rule is registered)
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason,
            class_2338 pos, class_5819 random) {
        Entry entry = RESTRICTIONS.get(type);
        return entry == null || ((class_4306<T>) entry.predicate).test(type, world, reason, pos, random);
    }

    // host: vanilla getLocation / getHeightmapType
    public static class_9168 getLocation(class_1299<?> type) {
        Entry entry = RESTRICTIONS.get(type);
        // A type with no registered rule gives null in this stub, unlike Minecraft, which returns
        // the unrestricted location type.
        return entry == null ? null : entry.location;
    }

    public static class_2902.class_2903 getHeightmapType(class_1299<?> type) {
        Entry entry = RESTRICTIONS.get(type);
        return entry == null ? class_2902.class_2903.field_13203 : entry.heightmapType;
    }

    private record Entry(class_9168 location, class_2902.class_2903 heightmapType, class_4306<?> predicate) {
    }

    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 spawnReason, class_2338 pos, class_5819 random);
    }
}
