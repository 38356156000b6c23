// Stand-in for Minecraft's SpawnHelper (net.minecraft.world.SpawnHelper): nothing arcane_spells calls; the natural spawn pass a server world runs each tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class class_1948 {
    private class_1948() {
    }

    // vanilla spawn: the chunks within 8 of a player, in random order; in each, every group under its cap (capacity per
    // 17 × 17 chunks, counting mobs that may despawn) tries a pack; monsters unless peaceful, creatures every 400 ticks
    static void spawn(class_3218 world) {
        Set<Long> chunks = new LinkedHashSet<>();
        for (class_1657 player : world.method_18456()) {
            int cx = player.method_24515().method_10263() >> 4, cz = player.method_24515().method_10260() >> 4;
            for (int dx = -8; dx <= 8; dx++) {
                for (int dz = -8; dz <= 8; dz++) chunks.add(new class_1923(cx + dx, cz + dz).method_8324());
            }
        }
        Map<class_1311, Integer> counts = new EnumMap<>(class_1311.class);
        for (class_1297 entity : world.entities()) {
            if (entity instanceof class_1308 mob && !mob.isPersistent() && !mob.method_17326()
                    && chunks.contains(new class_1923(mob.method_24515().method_10263() >> 4, mob.method_24515().method_10260() >> 4).method_8324())) {
                counts.merge(mob.method_5864().getSpawnGroup(), 1, Integer::sum);
            }
        }
        List<Long> order = new ArrayList<>(chunks);
        class_5819 random = world.method_8409();
        for (int i = order.size() - 1; i > 0; i--) order.set(i, order.set(random.method_43048(i + 1), order.get(i)));
        for (long chunk : order) {
            for (class_1311 group : new class_1311[] {class_1311.field_6302, class_1311.field_6294}) {
                boolean allowed = group == class_1311.field_6302 ? world.method_8407() != class_1267.field_5801 : world.method_8510() % 400 == 0;
                if (allowed && counts.getOrDefault(group, 0) < group.capacity() * chunks.size() / 289) {
                    counts.merge(group, spawnIn(world, group, new class_1923(chunk)), Integer::sum);
                }
            }
        }
    }

    // vanilla spawnEntitiesInChunk: a random spot of the chunk up to its surface; three packs from it, each of a group size
    // of one biome entry, every member a few blocks on, where the type may stand; at most 4 a chunk
    private static int spawnIn(class_3218 world, class_1311 group, class_1923 chunk) {
        class_5819 random = world.method_8409();
        int startX = chunk.method_8326() + random.method_43048(16), startZ = chunk.method_8328() + random.method_43048(16);
        int y = random.method_39332(world.method_31607(), world.method_8624(class_2902.class_2903.field_13194, startX, startZ) + 1);
        class_2338 start = new class_2338(startX, y, startZ);
        if (y < world.method_31607() + 1 || world.method_8320(start).method_26212(world, start)) return 0;
        int spawned = 0;
        for (int pack = 0; pack < 3; pack++) {
            int x = startX, z = startZ, size = (int) Math.ceil(random.method_43057() * 4.0F);
            class_1959.SpawnEntry entry = null;
            class_1315 data = null;
            for (int i = 0; i < size; i++) {
                x += random.method_43048(6) - random.method_43048(6);
                z += random.method_43048(6) - random.method_43048(6);
                class_2338 pos = new class_2338(x, y, z);
                class_243 at = new class_243(x + 0.5, y, z + 0.5);
                class_1657 player = world.method_18459(at.field_1352, y, at.field_1350, -1.0, false);
                if (player == null) continue;
                double distance = player.method_19538().method_1025(at);
                if (distance <= 576.0 || class_243.method_24953(world.method_43126()).method_1025(at) < 576.0) continue;
                if (entry == null) {
                    entry = pick(world.biomeAt(pos).comp_349().spawns(group), random);
                    if (entry == null) break;
                    size = entry.minGroupSize() + random.method_43048(1 + entry.maxGroupSize() - entry.minGroupSize());
                }
                if (!canSpawn(world, group, entry, pos, distance) || !(entry.type().method_5883(world) instanceof class_1308 mob)) continue;
                mob.method_5808(at.field_1352, y, at.field_1350, random.method_43057() * 360.0F, 0.0F);
                data = mob.method_5943(world, world.method_8404(pos), class_3730.field_16459, data);
                world.method_30771(mob);
                if (++spawned >= 4) return spawned;
            }
        }
        return spawned;
    }

    // vanilla pickRandomSpawnEntry: by weight
    private static class_1959.SpawnEntry pick(List<class_1959.SpawnEntry> entries, class_5819 random) {
        int total = entries.stream().mapToInt(class_1959.SpawnEntry::weight).sum();
        if (total <= 0) return null;
        int pick = random.method_43048(total);
        for (class_1959.SpawnEntry entry : entries) {
            if ((pick -= entry.weight()) < 0) return entry;
        }
        return null;
    }

    // vanilla canSpawn: within 128 blocks unless a creature, still the biome's entry, the type's location and restriction,
    // and room for its box
    private static boolean canSpawn(class_3218 world, class_1311 group, class_1959.SpawnEntry entry, class_2338 pos, double distance) {
        class_1299<?> type = entry.type();
        if (group != class_1311.field_6294 && distance > 128.0 * 128.0) return false;
        if (!type.isSummonable() || !world.biomeAt(pos).comp_349().spawns(group).contains(entry)) return false;
        class_9168 location = class_1317.getLocation(type);
        if (location != null && !location.isSpawnPositionOk(world, pos, type)) return false;
        return class_1317.method_20638(type, world, class_3730.field_16459, pos, world.method_8409())
                && world.method_8587(null, type.method_18386().method_30757(class_243.method_24955(pos)));
    }
}
