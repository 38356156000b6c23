// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): only what arcane_spells uses, plus the worlds and the tick the host drives.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

public class MinecraftServer {
    private final class_5455 registryManager = class_5455.GLOBAL;
    private final class_3485 structureTemplateManager = new class_3485();
    private final class_2989 advancementLoader = new class_2989();
    private final class_3324 playerManager = new class_3324(this);
    private final class_1937.LevelProperties levelProperties = new class_1937.LevelProperties();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final Map<class_5321<class_52>, class_52> lootTables = new LinkedHashMap<>();
    private int ticks;

    // Host: an empty server with its loot tables loaded; add worlds with addWorld, then call tick().
    public MinecraftServer() {
        // As a data-pack load does: each vanilla table the stand-in knows is built through Fabric's LootTableEvents.MODIFY.
        for (class_5321<class_52> key : class_39.getAll()) {
            class_52.class_53 builder = class_52.method_324();
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.VANILLA, registryManager);
            lootTables.put(key, builder.method_338());
        }
    }

    // Host: a loaded loot table (vanilla getReloadableRegistries().getLootTable), or null
    public class_52 lootTable(class_5321<class_52> key) {
        return lootTables.get(key);
    }

    // Host: registers a world and fires ServerWorldEvents.LOAD.
    public void addWorld(class_3218 world) {
        worlds.put(world.method_27983(), world);
        ServerWorldEvents.LOAD.invoker().onWorldLoad(this, world);
    }

    // Host: one server tick: ticks+1, every world's tick followed by END_WORLD_TICK, then END_SERVER_TICK.
    public void tick() {
        ticks++;
        for (class_3218 world : worlds.values().toArray(new class_3218[0])) {
            world.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    // getRegistryManager
    public class_5455 method_30611() {
        return registryManager;
    }

    // getStructureTemplateManager
    public class_3485 method_27727() {
        return structureTemplateManager;
    }

    // Host: time of day, game time, difficulty and spawn shared by all worlds (vanilla: the overworld's properties).
    public class_1937.LevelProperties levelProperties() {
        return levelProperties;
    }
}
