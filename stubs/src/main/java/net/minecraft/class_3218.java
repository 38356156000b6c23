// Stand-in for Minecraft's ServerWorld (net.minecraft.server.world.ServerWorld): only what arcane_spells uses, over the stand-in World.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final long seed;
    private final class_3215 chunkManager;
    private final class_5138 structureAccessor = new class_5138();

    // Host: a server world whose untouched blocks are generator's terrain. Add it with
    // server.addWorld(world); the overworld must use key class_1937#field_25179.
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 dimension, long seed, class_2794 generator) {
        super(key, dimension, server.method_30611(), server.levelProperties(), false, seed, generator::terrainAt);
        this.server = server;
        this.seed = seed;
        this.chunkManager = new class_3215(generator, new class_7138(seed));
    }

    @Override
    protected boolean ticksTime() {
        return method_27983() == class_1937.field_25179;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public long method_8412() {
        return seed;
    }

    @Override
    public class_2802 method_8398() {
        return chunkManager;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_6762<class_2248> method_14196() {
        return blockTickScheduler();
    }

    public class_3485 method_14183() {
        return server.method_27727();
    }

    public class_5138 method_27056() {
        return structureAccessor;
    }

    @Override
    public List<class_3222> method_18456() {
        return method_18766(player -> true);
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (entity instanceof class_3222 player && !player.method_31481() && predicate.test(player)) players.add(player);
        }
        return players;
    }

    // Records the particles; returns how many players within 32 blocks would see them, as vanilla counts.
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed) {
        recordEffect("particle", particle, x, y, z, count);
        class_243 at = new class_243(x, y, z);
        return method_18766(player -> player.method_19538().method_1025(at) < 32.0 * 32.0).size();
    }

    // Host: the biome at a position, as the generator's biome source gives it (vanilla getBiome)
    public class_6880<class_1959> biomeAt(class_2338 pos) {
        return chunkManager.method_12129().getBiomeSource().method_38109(class_5742.method_33100(pos.method_10263()),
                class_5742.method_33100(pos.method_10264()), class_5742.method_33100(pos.method_10260()), chunkManager.method_41248().method_42371());
    }

    // Host: what locate asks, the chunk generator's structure placements (vanilla ChunkGenerator.locateStructure)
    public Locator locator = (tag, pos, radius) -> null;

    @FunctionalInterface
    public interface Locator {
        class_2338 locate(class_6862<class_3195> tag, class_2338 pos, int radius);
    }

    public class_2338 method_8487(class_6862<class_3195> structureTag, class_2338 pos, int radius, boolean skipReferencedStructures) {
        return locator.locate(structureTag, pos, radius);
    }
}
