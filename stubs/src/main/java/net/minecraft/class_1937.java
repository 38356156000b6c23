// Stand-in for Minecraft's World (net.minecraft.world.World): only what arcane_spells uses, over a plain in-memory world: block states on a terrain function, block entities, entities, scheduled and random ticks, time.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.server.MinecraftServer;

/**
 * Holds the whole world in one object: changed block states in a map over the terrain function,
 * block entities, an entity list and a scheduled-tick queue; unlike Minecraft's World, it keeps no
 * light levels or weather.
 */
public abstract class class_1937 implements class_1936, AttachmentTarget {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
    private static final int MAX_EFFECTS = 4096;

    public final class_5819 field_9229;
    public final boolean field_9236;
    // Vanilla's randomTickSpeed game rule: random ticks per 16×16×16 section per tick.
    public int randomTickSpeed = 3;

    private final class_5321<class_1937> registryKey;
    private final class_2874 dimension;
    private final class_5455 registryManager;
    private final LevelProperties properties;
    private final class_2794.Terrain terrain;
    private final Map<Long, class_2680> blocks = new LinkedHashMap<>();
    private final Set<Long> randomTicking = new LinkedHashSet<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final BlockTicks blockTicks = new BlockTicks();
    private final class_2784 worldBorder = new class_2784();
    private final class_2802 chunkManager = new class_2802() {
    };
    private final Deque<Effect> effects = new ArrayDeque<>();
    private class_8109 damageSources;

    // Host: a world of the given dimension. terrain gives the state of every position never set (e.g. the
    // chunk generator's terrain); properties (time, difficulty, spawn) may be shared between worlds.
    protected class_1937(class_5321<class_1937> registryKey, class_2874 dimension, class_5455 registryManager,
            LevelProperties properties, boolean isClient, long seed, class_2794.Terrain terrain) {
        this.registryKey = registryKey;
        this.dimension = dimension;
        this.registryManager = registryManager;
        this.properties = properties;
        this.field_9236 = isClient;
        this.field_9229 = class_5819.create(seed);
        this.terrain = terrain;
    }

    // Host: time of day, game time, difficulty, spawn point and vanilla's doMobSpawning game rule, kept by the server for all its worlds.
    public static final class LevelProperties {
        public long time;
        public long timeOfDay;
        public class_1267 difficulty = class_1267.field_5802;
        public class_2338 spawnPos;
        public boolean doMobSpawning = true;
    }

    // Host: a sound, particle, entity status or block break the world showed, for printing.
    public record Effect(String kind, Object subject, double x, double y, double z, int count) {
    }

    // ---- identity and dimension ----

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    @Override
    public class_2874 method_8597() {
        return dimension;
    }

    @Override
    public class_5455 method_30349() {
        return registryManager;
    }

    @Override
    public int method_31605() {
        return dimension.height;
    }

    @Override
    public int method_31607() {
        return dimension.minY;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    @Override
    public class_2802 method_8398() {
        return chunkManager;
    }

    @Override
    public class_2784 method_8621() {
        return worldBorder;
    }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109(registryManager);
        return damageSources;
    }

    @Override
    public class_5819 method_8409() {
        return field_9229;
    }

    // ---- time, difficulty, spawn ----

    public long method_8510() {
        return properties.time;
    }

    public long method_8532() {
        return properties.timeOfDay;
    }

    // setTimeOfDay (host: e.g. 1000 for day, 13000 for night)
    public void method_29199(long timeOfDay) {
        properties.timeOfDay = timeOfDay;
    }

    @Override
    public class_1267 method_8407() {
        return properties.difficulty;
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(method_8407());
    }

    public class_2338 method_43126() {
        if (properties.spawnPos != null) return properties.spawnPos;
        return method_8598(class_2902.class_2903.field_13203, class_2338.field_10980);
    }

    // ---- blocks ----

    private static long key(class_2338 pos) {
        return pos.method_10063();
    }

    private static class_2338 fromKey(long key) {
        return new class_2338((int) (key >> 38), (int) (key << 52 >> 52), (int) (key << 26 >> 38));
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Out-of-height positions give air here, where Minecraft gives void air.
        if (method_31606(pos)) return class_2246.field_10124.method_9564();
        class_2680 state = blocks.get(key(pos));
        return state != null ? state : terrain.stateAt(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    // Vanilla's order: store, old block's onStateReplaced, new block's onBlockAdded, block entity, listeners.
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Of the flags only 2 (listeners, empty here) and 64 (moved) have effect; Minecraft's flag
        // 1 neighbour updates and its shape updates to adjacent blocks never happen in this stub.
        if (method_31606(pos)) return false;
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        class_2248 block = state.method_26204();
        boolean moved = (flags & 64) != 0;
        blocks.put(key(pos), state);
        // Only blocks set through this method are entered for random ticks, so terrain blocks
        // never set here never random tick, unlike Minecraft.
        if (block.method_9542(state)) randomTicking.add(key(pos));
        else randomTicking.remove(key(pos));
        if (!field_9236) {
            old.method_26204().method_9536(old, this, pos, state, moved);
        } else if (!old.method_27852(block) && old.method_26204() instanceof class_2343) {
            removeBlockEntity(pos);
        }
        if (!method_8320(pos).method_27852(block)) return false;
        if (!field_9236) block.method_9615(state, this, pos, old, moved);
        if (block instanceof class_2343 provider) {
            class_2586 blockEntity = blockEntities.get(key(pos));
            if (blockEntity == null) {
                blockEntity = provider.method_10123(pos, state);
                if (blockEntity != null) addBlockEntity(blockEntity);
            } else {
                blockEntity.method_31664(state);
            }
        }
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        return true;
    }

    // Vanilla breakBlock: break effect, drops (the block's own item, unless it drops nothing), then air.
    @Override
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        recordEffect("break", state, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 1);
        // Minecraft rolls the block's loot table instead of dropping its item, and leaves the
        // block's fluid, such as water from a waterlogged block, where this stub puts air.
        if (drop && !field_9236 && !state.method_26204().settings.dropsNothing) {
            class_1799 stack = new class_1799(state.method_26204());
            if (!stack.method_7960()) {
                class_1542 item = new class_1542(this, pos.method_10263() + 0.5 + (field_9229.method_43058() - 0.5) * 0.5,
                        pos.method_10264() + 0.5 + (field_9229.method_43058() - 0.5) * 0.5 - 0.125,
                        pos.method_10260() + 0.5 + (field_9229.method_43058() - 0.5) * 0.5, stack);
                method_8649(item);
            }
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    // Block updates reach no separate client copy in the stand-in.
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    // No comparators exist in the stand-in to notify.
    public void method_8455(class_2338 pos, class_2248 block) {
    }

    @Override
    public boolean method_8311(class_2338 pos) {
        // Minecraft answers from the sky light level, which water and leaves also lower; this stub
        // only looks for an opaque block above pos in its column.
        for (int y = method_31600() - 1; y > pos.method_10264(); y--) {
            class_2680 state = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            if (state.method_26204().settings.opaque && !state.method_26215()) return false;
        }
        return true;
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        Predicate<class_2680> stops = heightmap.method_16402();
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (stops.test(method_8320(new class_2338(x, y, z)))) return y + 1;
        }
        return method_31607();
    }

    // ---- block entities ----

    // Like vanilla (IMMEDIATE), a block entity its block should have but does not yet is created on first access.
    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2586 blockEntity = blockEntities.get(key(pos));
        if (blockEntity == null && !method_31606(pos)) {
            class_2680 state = method_8320(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                blockEntity = provider.method_10123(pos.method_10062(), state);
                if (blockEntity != null) addBlockEntity(blockEntity);
            }
        }
        return blockEntity;
    }

    void addBlockEntity(class_2586 blockEntity) {
        class_2586 previous = blockEntities.put(key(blockEntity.method_11016()), blockEntity);
        if (previous != null && previous != blockEntity) previous.method_11012();
        blockEntity.method_31662(this);
        blockEntity.method_10996();
    }

    // Vanilla removeBlockEntity: drops and marks removed the block entity at pos.
    public void removeBlockEntity(class_2338 pos) {
        class_2586 blockEntity = blockEntities.remove(key(pos));
        if (blockEntity != null) blockEntity.method_11012();
    }

    // ---- entities ----

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    // Host: takes an entity out of this world without removing it (a change of dimension).
    public void removeEntityForTransfer(class_1297 entity) {
        entities.remove(entity);
    }

    // Host: every entity in the world, players included.
    public List<class_1297> entities() {
        return List.copyOf(entities);
    }

    // Host: every block entity in the world.
    public List<class_2586> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) {
            if (entity.method_5628() == id) return entity;
        }
        return null;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481() || !entityClass.isInstance(entity)) continue;
            T typed = entityClass.cast(entity);
            if (typed.method_5829().method_994(box) && predicate.test(typed)) found.add(typed);
        }
        return found;
    }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && !player.method_31481()) players.add(player);
        }
        return players;
    }

    public void method_8421(class_1297 entity, byte status) {
        recordEffect("entity_status", entity, entity.method_23317(), entity.method_23318(), entity.method_23321(), status);
    }

    // ---- sounds and particles (recorded) ----

    @Override
    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume,
            float pitch) {
        // Volume, pitch, category and source are dropped; Minecraft's server sends them to nearby
        // players, leaving out source.
        recordEffect("sound", sound, x, y, z, 1);
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch,
            boolean useDistance) {
        recordEffect("sound", sound, x, y, z, 1);
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        // Recorded on both sides here; Minecraft's addParticle does nothing on the server.
        recordEffect("particle", parameters, x, y, z, 1);
    }

    protected void recordEffect(String kind, Object subject, double x, double y, double z, int count) {
        if (effects.size() >= MAX_EFFECTS) effects.removeFirst();
        effects.addLast(new Effect(kind, subject, x, y, z, count));
    }

    // Host: the effects recorded since the last call, oldest first.
    public List<Effect> drainEffects() {
        List<Effect> drained = new ArrayList<>(effects);
        effects.clear();
        return drained;
    }

    // ---- ticking ----

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        blockTicks.schedule(pos.method_10062(), block, properties.time + delay);
    }

    class_6762<class_2248> blockTickScheduler() {
        return blockTicks;
    }

    // Whether this world advances its properties' clock (vanilla: the overworld does for the whole server).
    protected boolean ticksTime() {
        return true;
    }

    // Host: one world tick in vanilla's order: time, scheduled block ticks, natural spawning and random ticks (server only), entities
    // (then the blocks they touch), block entity tickers.
    public void tick() {
        // Minecraft advances timeOfDay only while the doDaylightCycle game rule is on; here both
        // clocks always step together.
        if (ticksTime()) {
            properties.time++;
            properties.timeOfDay++;
        }
        if (this instanceof class_3218 server) {
            blockTicks.run(server);
            if (properties.doMobSpawning) class_1948.spawn(server);
            randomTicks(server);
        }
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481() || entity.method_37908() != this) continue;
            entity.tickInWorld();
            // Minecraft checks block collisions while an entity moves, inside its tick; here it
            // runs once after the tick, on the final box.
            if (!entity.method_31481() && entity.method_37908() == this) touchBlocks(entity);
        }
        entities.removeIf(class_1297::method_31481);
        for (class_2586 blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntity.method_11015()) continue;
            class_2680 state = method_8320(blockEntity.method_11016());
            if (state.method_26204() instanceof class_2343 provider && blockEntity.method_11017().method_20526(state)) {
                tickBlockEntity(provider, state, blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(class_2343 provider, class_2680 state, class_2586 blockEntity) {
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) blockEntity.method_11017());
        if (ticker != null) ticker.method_31708(this, blockEntity.method_11016(), state, (T) blockEntity);
    }

    private void randomTicks(class_3218 world) {
        if (randomTickSpeed <= 0) return;
        for (long key : List.copyOf(randomTicking)) {
            // Each random-ticking block ticks with chance randomTickSpeed/4096 (3/4096 at the
            // default, about once every 1365 ticks); Minecraft instead picks randomTickSpeed
            // random positions per 16×16×16 section, the same average, and also random-ticks
            // fluids.
            if (field_9229.method_43048(4096) >= randomTickSpeed) continue;
            class_2338 pos = fromKey(key);
            class_2680 state = method_8320(pos);
            if (state.method_26204().method_9542(state)) state.method_26204().method_9514(state, world, pos, field_9229);
        }
    }

    // Vanilla checkBlockCollision: onEntityCollision for each block the entity's box overlaps.
    private void touchBlocks(class_1297 entity) {
        class_238 box = entity.method_5829();
        int x0 = (int) Math.floor(box.field_1323 + 1.0E-5), x1 = (int) Math.floor(box.field_1320 - 1.0E-5);
        int y0 = (int) Math.floor(box.field_1322 + 1.0E-5), y1 = (int) Math.floor(box.field_1325 - 1.0E-5);
        int z0 = (int) Math.floor(box.field_1321 + 1.0E-5), z1 = (int) Math.floor(box.field_1324 - 1.0E-5);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = method_8320(pos);
                    state.method_26204().method_9548(state, this, pos, entity);
                    if (entity.method_31481() || entity.method_37908() != this) return;
                }
            }
        }
    }

    // Scheduled block ticks, run in due order once the game time reaches them (vanilla WorldTickScheduler).
    private final class BlockTicks implements class_6762<class_2248> {
        private record Tick(class_2338 pos, class_2248 block, long due, long order) {
        }

        private final List<Tick> queue = new ArrayList<>();
        private long order;

        void schedule(class_2338 pos, class_2248 block, long due) {
            if (!method_8674(pos, block)) queue.add(new Tick(pos, block, due, order++));
        }

        @Override
        public boolean method_8674(class_2338 pos, class_2248 block) {
            for (Tick tick : queue) {
                if (tick.block == block && tick.pos.equals(pos)) return true;
            }
            return false;
        }

        void run(class_3218 world) {
            List<Tick> due = new ArrayList<>();
            for (Tick tick : queue) {
                if (tick.due <= properties.time) due.add(tick);
            }
            if (due.isEmpty()) return;
            // Minecraft runs at most 65536 scheduled block ticks per world tick, carrying the rest
            // over; this stub runs every due one.
            queue.removeAll(due);
            due.sort(Comparator.comparingLong(Tick::due).thenComparingLong(Tick::order));
            for (Tick tick : due) {
                class_2680 state = method_8320(tick.pos);
                if (state.method_27852(tick.block)) tick.block.method_9588(state, world, tick.pos, field_9229);
            }
        }
    }
}
