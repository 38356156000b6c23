// Stand-in for the host program (Minecraft client + integrated server under Fabric Loader), no part of arcane_spells:
// runs the entrypoints named in fabric.mod.json, starts a server with its worlds, joins one player and plays that player's input.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalLong;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.impl.attachment.Attachments;
import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_3195;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1836;
import net.minecraft.class_1844;
import net.minecraft.class_9334;
import net.minecraft.class_1959;
import net.minecraft.class_6544;
import net.minecraft.class_6880;
import net.minecraft.class_1966;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_4766;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_1308;
import net.minecraft.class_1646;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_1750;
import net.minecraft.class_1838;
import net.minecraft.class_2680;
import net.minecraft.class_3730;
import net.minecraft.class_4970;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3675;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4013;
import net.minecraft.class_437;
import net.minecraft.class_5904;
import net.minecraft.class_5903;
import net.minecraft.class_638;
import net.minecraft.class_6860;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8779;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static Host instance;

    public final MinecraftServer server;
    public final class_3218 overworld;
    public final class_310 client;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public class_3222 player;
    public int permissionLevel;
    private int chatSeen;
    private int packetsSeen;
    private int renderedSeen;
    private int missingSeen;
    private class_2561 lastActionBar;
    private class_437 lastScreen;
    private Map<String, Integer> inventorySeen = Map.of();
    private double mouseX = class_310.WIDTH / 2.0, mouseY = class_310.HEIGHT / 2.0;
    private final Generation generation;

    private Host() {
        System.setProperty("fabric.gameDir", System.getProperty("fabric.gameDir", "run"));
        client = class_310.create(new File(System.getProperty("fabric.gameDir")));
        class_7923.bootstrap();
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        client.field_1773.reload();

        server = new MinecraftServer();
        class_3300 data = class_3300.classpath(class_3264.field_14190);
        biomes(server, data);
        structures(server, data);
        generation = new Generation(server.method_30611().method_30530(class_7924.field_41246), data);
        overworld = world(server, generation, class_1937.field_25179, OVERWORLD, null);
        dimensions(server, generation, data);
        biomeModifications(server);
        reloadListeners(data);
        dispatcher.register(class_2170.method_9247("reload").requires(source -> source.method_9259(2))
                .executes(context -> reload(context.getSource())));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25419);
        join();
    }

    private static void reloadListeners(class_3300 data) {
        for (Object listener : ResourceManagerHelper.get(class_3264.field_14190).listeners()) {
            ((class_4013) listener).method_14491(data);
        }
    }

    /** The game's /reload: the server-data reload listeners run again over data/, then END_DATA_PACK_RELOAD fires. */
    private int reload(class_2168 source) {
        source.method_9226(() -> class_2561.method_43471("commands.reload.success"), true);
        class_6860 data = class_3300.classpath(class_3264.field_14190);
        reloadListeners(data);
        // Unlike the game's /reload, which rereads the world's enabled data packs and fires
        // START_DATA_PACK_RELOAD before END_DATA_PACK_RELOAD with the real outcome, this rereads
        // only the classpath's data/, never fires START_DATA_PACK_RELOAD and always reports
        // success as true.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(server, data, true);
        return 0;
    }

    private static final class_2874 OVERWORLD = new class_2874(OptionalLong.empty(), -64, 384);

    /** A server world on the stand-in's flat terrain (grass at y 63), its biomes from the overworld's noise parameters. */
    private static class_3218 world(MinecraftServer server, Generation generation, class_5321<class_1937> key, class_2874 type, class_1966 biomeSource) {
        class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
        class_2794 generator = new class_2794(biomeSource != null ? biomeSource : class_4766.createOverworld(biomes), class_2794.flat(63,
                class_2246.field_10219.method_9564(), class_2246.field_10566.method_9564(), class_2246.field_10340.method_9564()));
        // Every world made here gets the seed 0, so structure candidates and feature randoms come
        // out the same on every run; the game takes each world's seed from its saved settings.
        class_3218 world = new class_3218(server, key, type, 0L, generator);
        world.locator = (tag, pos, radius) -> generation.locate(world, tag, pos, radius);
        server.addWorld(world);
        return world;
    }

    /** The biome registry: the vanilla biomes, then one for every data/<ns>/worldgen/biome/<path>.json. */
    private static void biomes(MinecraftServer server, class_3300 data) {
        class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
        class_1972.bootstrap(biomes);
        data.method_14488("worldgen/biome", id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            String path = file.method_12832();
            class_2378.method_10230(biomes, class_2960.method_60655(file.method_12836(),
                    path.substring("worldgen/biome/".length(), path.length() - ".json".length())), class_1959.fromJson(json(resource)));
        });
    }

    /** The structure registry: one structure for every data/<ns>/worldgen/structure/<path>.json (its start pool's first template). */
    private static void structures(MinecraftServer server, class_3300 data) {
        class_2378<class_3195> structures = server.method_30611().method_30530(class_7924.field_41246);
        data.method_14488("worldgen/structure", id -> id.method_12832().endsWith(".json")).keySet().forEach(file -> {
            String path = file.method_12832();
            class_2960 id = class_2960.method_60655(file.method_12836(), path.substring("worldgen/structure/".length(), path.length() - ".json".length()));
            try {
                if (!structures.method_10250(id)) class_2378.method_10230(structures, id, class_3195.Single.load(id));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /** Fabric's biome modifications, applied as the server starts: a selector sees the worlds whose biome source offers the biome. */
    private static void biomeModifications(MinecraftServer server) {
        for (class_1959 biome : server.method_30611().method_30530(class_7924.field_41236)) {
            BiomeSelectionContext context = key -> server.method_3847(key) != null && server.method_3847(key)
                    .method_14178().method_12129().getBiomeSource().method_28443().stream().anyMatch(entry -> entry.comp_349() == biome);
            for (BiomeModifications.Spawn spawn : BiomeModifications.spawns()) {
                // Only the spawn additions of Fabric's biome modifications are carried out;
                // Fabric's API also lets a modification add or remove features, carvers and other
                // biome settings, and none of those take effect in this stub.
                if (spawn.biomeSelector().test(context)) biome.addSpawn(spawn.spawnGroup(),
                        new class_1959.SpawnEntry(spawn.entityType(), spawn.weight(), spawn.minGroupSize(), spawn.maxGroupSize()));
            }
        }
    }

    /** A world for every data/<ns>/dimension/<path>.json, keyed by its id, with its type's min_y, height and fixed_time. */
    private static void dimensions(MinecraftServer server, Generation generation, class_3300 data) {
        data.method_14488("dimension", id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            String path = file.method_12832();
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_60655(file.method_12836(), path.substring("dimension/".length(), path.length() - ".json".length())));
            if (server.method_3847(key) != null) return;
            JsonObject dimension = json(resource);
            class_2960 typeId = class_2960.method_12829(dimension.get("type").getAsString());
            // A type whose JSON is not in data/, as for the game's built-in types, falls back to
            // the overworld's shape, and every field but min_y, height and fixed_time is ignored;
            // the game uses the registered dimension type in full.
            class_2874 type = data.method_14486(class_2960.method_60655(typeId.method_12836(), "dimension_type/" + typeId.method_12832() + ".json"))
                    .map(Host::json).map(t -> new class_2874(t.has("fixed_time") ? OptionalLong.of(t.get("fixed_time").getAsLong())
                            : OptionalLong.empty(), t.get("min_y").getAsInt(), t.get("height").getAsInt())).orElse(OVERWORLD);
            world(server, generation, key, type, fixedBiomes(server, dimension.getAsJsonObject("generator").getAsJsonObject("biome_source")));
        });
    }

    /** A "minecraft:fixed" biome source (its one biome everywhere); null for any other, which gets the overworld's. */
    private static class_1966 fixedBiomes(MinecraftServer server, JsonObject source) {
        // A dimension with a multi_noise, checkerboard or other non-fixed source gets the
        // overworld's biomes here, where the game builds that source from its JSON.
        if (source == null || !source.get("type").getAsString().equals("minecraft:fixed")) return null;
        class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
        class_6880<class_1959> biome = biomes.method_47983(biomes.method_10223(class_2960.method_12829(source.get("biome").getAsString())));
        return new class_1966() {
            @Override
            protected Stream<class_6880<class_1959>> biomeStream() {
                return Stream.of(biome);
            }

            @Override
            public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
                return biome;
            }
        };
    }

    static JsonObject json(class_3298 resource) {
        try (java.io.Reader reader = resource.method_43039()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The host of this JVM: the mod initializes once, as in the game. */
    public static synchronized Host start() {
        if (instance == null) instance = new Host();
        return instance;
    }

    private static <T> List<T> entrypoints(String kind, Class<T> type) {
        List<T> result = new ArrayList<>();
        try {
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod;
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonObject points = mod.getAsJsonObject("entrypoints");
                if (points == null || !points.has(kind)) continue;
                for (JsonElement name : points.getAsJsonArray(kind)) {
                    // Each entry is read as a plain class name and built through its no-argument
                    // constructor; Fabric also accepts an object with adapter and value and
                    // Class::member references, and an object entry fails at getAsString here.
                    result.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Cannot run the " + kind + " entrypoints", e);
        }
        return result;
    }

    /** A fresh player joins (the one before, if any, leaves): new attachments, empty inventory, permission level 0. */
    public class_3222 join() {
        return join(false);
    }

    /** again (rejoin): the player who leaves joins again with what the game saved of it, its persistent attachments. */
    private class_3222 join(boolean again) {
        JsonObject saved = new JsonObject();
        if (player != null) {
            leave();
            if (again) saved = Attachments.write(player);
            // The client's leave empties what the mod keeps in statics this in-JVM server shares with it, so the server
            // loads its data packs again, as when a world is opened again.
            reloadListeners(class_3300.classpath(class_3264.field_14190));
        }
        player = new class_3222(server, overworld, "Player");
        Attachments.read(player, saved);
        server.method_3760().add(player);
        overworld.method_8649(player);
        if (!again) permissionLevel = 0;
        chatSeen = packetsSeen = 0;
        inventorySeen = inventory();
        class_638 clientWorld = new class_638(overworld);
        class_746 clientPlayer = new class_746(clientWorld, player);
        client.joinWorld(clientWorld, clientPlayer);
        client.field_1773.renderWorld(1.0F);
        Loopback.connect(player, client);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> Loopback.sendToClient(player, payload), server);
        flush();
        return player;
    }

    /**
     * respawn: the death screen's button. The server puts a copy of the dead player in its place (attachments made with
     * copyOnDeath keep their values), the client's connection and player turn to it, then AFTER_RESPAWN fires.
     */
    public void respawn() {
        if (!player.method_29504()) throw new IllegalStateException("the player is alive");
        class_3222 dead = player;
        player = dead.respawn(server.method_30002(), false);
        Loopback.connect(player, client);
        client.field_1724 = new class_746(client.field_1687, player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(dead, player, false);
    }

    private void leave() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
        client.disconnect();
        Loopback.disconnect();
        player.method_5650(class_1297.class_5529.field_26998);
        server.method_3760().remove(player);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        // Both events fire back to back and nothing else happens; the game's server saves its
        // players and worlds between the stopping and stopped events.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /** Plays one input line and returns what the player saw and what the client shows after it. */
    public String line(String line) {
        StringBuilder out = new StringBuilder();
        try {
            act(line.trim(), out);
        } catch (RuntimeException e) {
            out.append("! ").append(e).append('\n');
        }
        flush();
        report(out);
        return out.toString();
    }

    private void act(String line, StringBuilder out) {
        if (line.startsWith("/")) {
            command(line.substring(1));
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "op" -> permissionLevel = 2;
            case "give" -> give(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "use" -> use();
            case "useon" -> {
                if (w.length > 2) {
                    useOn(pos(w, 1), List.of(w).contains("sneak"), out);
                } else {
                    useOn(entity(w[1]));
                    out.append(describe(entity(w[1]))).append('\n');
                }
            }
            case "attack" -> {
                class_1297 target = entity(w[1]);
                player.method_7324(target);
                out.append(describe(target)).append('\n');
            }
            case "break" -> out.append(breakBlock(pos(w, 1)) ? "broken\n" : "");
            case "look" -> look(pos(w, 1), out);
            case "respawn" -> respawn();
            case "rejoin" -> join(true);
            case "xp" -> player.method_7316(Integer.parseInt(w[1]));
            case "tooltip" -> tooltip(out);
            case "window" -> {
                client.scaledWidth = Integer.parseInt(w[1]);
                client.scaledHeight = Integer.parseInt(w[2]);
            }
            case "place" -> place(w[1], pos(w, 2));
            case "tp" -> player.method_5859(Integer.parseInt(w[1]) + 0.5, Integer.parseInt(w[2]), Integer.parseInt(w[3]) + 0.5);
            case "spawn" -> out.append("spawned ").append(spawn(w[1], pos(w, 2)).method_5628()).append('\n');
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "loot" -> loot(id(w[1]));
            case "advancement" -> {
                class_8779 advancement = server.method_3851().getOrCreate(id(w[1]));
                player.method_14236().grant(advancement);
                out.append("granted ").append(advancement.comp_1919()).append('\n');
            }
            case "time" -> overworld.method_29199(w[1].equals("night") ? 13000 : 1000);
            case "difficulty" -> server.levelProperties().difficulty = w[1].equals("peaceful") ? class_1267.field_5801 : class_1267.field_5802;
            case "key" -> key(w[1]);
            case "click" -> click(Double.parseDouble(w[1]), Double.parseDouble(w[2]), List.of(w).contains("right"), List.of(w).contains("shift"));
            case "drag" -> drag(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "type" -> type(line.substring(line.indexOf(' ') + 1));
            case "scroll" -> screenAt(mouseX, mouseY).method_25401(mouseX, mouseY, 0, Double.parseDouble(w[1]));
            case "screen" -> out.append(draw());
            default -> out.append("! unknown line: ").append(line).append('\n');
        }
    }

    private static class_2338 pos(String[] w, int from) {
        return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    public class_2168 source() {
        return new class_2168(player, permissionLevel);
    }

    public void command(String command) {
        try {
            dispatcher.execute(command, source());
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()).method_27692(net.minecraft.class_124.field_1061), false);
        }
    }

    /**
     * Puts the stack in the player's main hand; what was there moves into the inventory. Status effect ids in brackets
     * after the item (potion[strength,speed]) become its potion contents, 3 minutes each.
     */
    public void give(String item, int count) {
        int bracket = item.indexOf('[');
        class_2960 itemId = id(bracket < 0 ? item : item.substring(0, bracket));
        if (!class_7923.field_41178.method_10250(itemId)) throw new IllegalArgumentException("no item " + itemId);
        class_1792 type = class_7923.field_41178.method_10223(itemId);
        class_1799 stack = new class_1799(type, count);
        if (bracket >= 0) {
            List<class_1293> effects = new ArrayList<>();
            for (String effect : item.substring(bracket + 1, item.indexOf(']')).split(",")) {
                if (!class_7923.field_41174.method_10250(id(effect))) throw new IllegalArgumentException("no effect " + id(effect));
                effects.add(new class_1293(class_7923.field_41174.method_47983(class_7923.field_41174.method_10223(id(effect))), 3600, 0));
            }
            stack.method_57379(class_9334.field_49651, new class_1844(Optional.empty(), Optional.empty(), effects));
        }
        class_1799 held = player.method_6047();
        player.method_6122(class_1268.field_5808, stack);
        if (!held.method_7960()) player.method_31548().method_7394(held);
    }

    /** loot <table>: the table rolled into the player's inventory, as /loot give does; what does not fit drops. */
    public void loot(class_2960 id) {
        class_52 table = server.lootTable(class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "loot_table")), id));
        if (table == null) throw new IllegalArgumentException("no loot table " + id);
        table.generateLoot(player.method_37908().method_8409(), stack -> {
            player.method_31548().method_7394(stack);
            if (!stack.method_7960()) player.method_7328(stack, false);
        });
    }

    /** The player uses the item in the main hand; an item that is used over time (a drink) is held until it finishes. */
    public void use() {
        class_1799 stack = player.method_6047();
        if (player.method_7357().method_7904(stack.method_7909())) return;
        class_1271<class_1799> result = stack.method_7913(player.method_37908(), player, class_1268.field_5808);
        class_1799 held = result.value();
        if (result.result() == class_1269.field_21466 && held.method_7935(player) > 0) {
            tick(held.method_7935(player));
            held = held.method_7910(player.method_37908(), player);
        }
        player.method_6122(class_1268.field_5808, held);
    }

    /**
     * useon x y z [sneak]: the use, sneaking if asked; a use on the block that passes goes on to the item's own use, as
     * the game's client does. Prints the block's new state when it changed.
     */
    private void useOn(class_2338 pos, boolean sneak, StringBuilder out) {
        class_2680 before = player.method_37908().method_8320(pos);
        player.method_5660(sneak);
        try {
            if (useOn(pos) == class_1269.field_5811) use();
        } finally {
            player.method_5660(false);
        }
        class_2680 after = player.method_37908().method_8320(pos);
        if (after != before) out.append("block: ").append(after).append('\n');
    }

    /** The player uses the main-hand item on the top face of the block at pos, as the game's interaction does. */
    public class_1269 useOn(class_2338 pos) {
        // The hit always sits at the middle of the top face; the game takes the face and point
        // under the crosshair, so an item that acts on the clicked side only ever sees the top
        // here.
        class_3965 hit = new class_3965(class_243.method_24953(pos).method_1031(0, 0.5, 0), class_2350.field_11036, pos, false);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, hit);
        if (result != class_1269.field_5811) return result;
        result = class_4970.useItemOnBlock(player.method_37908(), player, class_1268.field_5808, hit);
        if (result != class_1269.field_5811 || player.method_7357().method_7904(player.method_6047().method_7909())) return result;
        return player.method_6047().method_7981(new class_1838(player, class_1268.field_5808, hit));
    }

    /** The player uses the main-hand item on the entity (right-click on a mob), as the game's interaction does. */
    public class_1269 useOn(class_1297 entity) {
        // Only mobs get the interaction; in the game any entity's own interact runs first and,
        // when it passes on a living entity, the held item's own use on that entity follows, and
        // neither happens here for other entities.
        return entity instanceof class_1308 mob ? mob.method_5688(player, class_1268.field_5808) : class_1269.field_5811;
    }

    /**
     * The player mines the block with the main-hand item, as holding attack does: the world ticks until the mining
     * progress reaches 1, then the block breaks. A block that gives no progress (unbreakable, or with the wrong tool) stays.
     */
    public boolean breakBlock(class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        float delta = state.method_26165(player, world, pos);
        if (state.method_26215() || delta <= 0.0F) return false;
        tick((int) Math.ceil(1.0F / delta) - 1);
        return world.method_8320(pos) == state && world.method_22352(pos, !player.method_7337());
    }

    /** look x y z: the block and biome there and every entity within 16 blocks (the player too), nearest first. */
    private void look(class_2338 pos, StringBuilder out) {
        class_1937 world = player.method_37908();
        out.append("block: ").append(world.method_8320(pos)).append('\n');
        ((class_3218) world).biomeAt(pos).method_40230().ifPresent(key -> out.append("biome: ").append(key.method_29177()).append('\n'));
        class_243 at = class_243.method_24953(pos);
        world.method_8390(class_1297.class, new class_238(pos).method_1014(16), e -> true).stream()
                .sorted(Comparator.comparingDouble(e -> e.method_19538().method_1025(at)))
                .forEach(e -> out.append(describe(e)).append('\n'));
    }

    private class_1297 entity(String id) {
        class_1297 entity = player.method_37908().method_8469(Integer.parseInt(id));
        if (entity == null) throw new IllegalArgumentException("no entity " + id);
        return entity;
    }

    /** entity <id> <type> at x y z [health h/max [effect <id> <amplifier> <ticks left>]...] [baby] [target <id>] [riding <id>] [removed] */
    private static String describe(class_1297 e) {
        class_243 p = e.method_19538();
        StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "entity %d %s at %.1f %.1f %.1f", e.method_5628(),
                class_7923.field_41177.method_10221(e.method_5864()), p.field_1352, p.field_1351, p.field_1350));
        if (e instanceof class_1309 living) {
            s.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.method_6032(), living.method_6063()));
            for (class_1293 effect : living.method_6026()) {
                s.append(" effect ").append(class_7923.field_41174.method_10221(effect.method_5579().comp_349())).append(' ')
                        .append(effect.method_5578()).append(' ').append(effect.method_5584());
            }
        }
        if (e instanceof class_1309 living && living.method_6109()) s.append(" baby");
        if (e instanceof class_1308 mob && mob.method_5968() != null) s.append(" target ").append(mob.method_5968().method_5628());
        if (e.method_5854() != null) s.append(" riding ").append(e.method_5854().method_5628());
        if (e.method_31481()) s.append(" removed");
        return s.toString();
    }

    /** tooltip: the held stack's tooltip as the game builds it, its name and then the item's own lines. */
    private void tooltip(StringBuilder out) {
        class_1799 stack = player.method_6047();
        List<class_2561> lines = new ArrayList<>(List.of(stack.method_7964()));
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        for (class_2561 line : lines) out.append("tooltip: ").append(line.getString()).append('\n');
    }

    public void place(String block, class_2338 pos) {
        class_2248 type = class_7923.field_41175.method_10223(id(block));
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos.method_10074(), false);
        class_2680 state = type.method_9605(new class_1750(new class_1838(player, class_1268.field_5808, hit)));
        // A block whose placement state is null still goes in with its default state, and nothing
        // checks that the spot can hold it; the game's block item places nothing in either case.
        player.method_37908().method_8652(pos, state == null ? type.method_9564() : state, 3);
    }

    /** spawn villager[cleric] x y z: a villager with that profession. */
    public class_1297 spawn(String entity, class_2338 pos) {
        int bracket = entity.indexOf('[');
        class_1299<?> type = class_7923.field_41177.method_10223(id(bracket < 0 ? entity : entity.substring(0, bracket)));
        class_1297 created = type.method_5883(overworld);
        if (bracket >= 0 && created instanceof class_1646 villager) {
            class_3852 profession = class_3852.byId(entity.substring(bracket + 1, entity.indexOf(']')));
            if (profession == null) throw new IllegalArgumentException("no profession in " + entity);
            villager.setVillagerData(new class_3850(profession, 1));
        }
        created.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        if (created instanceof class_1308 mob) mob.method_5943(overworld, overworld.method_8404(pos), class_3730.field_16462, null);
        overworld.method_8649(created);
        return created;
    }

    /**
     * n game ticks (fewer once the client is asked to stop): the server tick, then the client tick with its Fabric events,
     * payloads delivered after each.
     */
    public void tick(int n) {
        for (int i = 0; i < n && client.isRunning(); i++) {
            server.tick();
            flush();
            client.tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            if (client.field_1687 != null) client.field_1773.renderWorld(1.0F);
            flush();
            class_156.skip(50);
        }
    }

    /**
     * A key press: a mod binding by name (cast_slot_1) or a key by its name (escape, backspace, e). As in the game, the
     * open screen gets the key; with none open, the binding bound to it is pressed. Then one tick.
     */
    public void key(String name) {
        class_304 binding = KeyBindingHelper.keyBindings().stream()
                .filter(k -> k.method_1431().equals("key.arcane_spells." + name)).findFirst().orElse(null);
        int code = binding != null ? binding.boundKey() : class_3675.codeOf(name);
        if (binding == null && code == -1) throw new IllegalArgumentException("no key binding key.arcane_spells." + name + " and no key " + name);
        if (client.field_1755 != null) {
            screenAt(mouseX, mouseY).method_25404(code, 0, 0);
        } else {
            if (binding == null) {
                for (class_304 k : client.field_1690.field_1839) if (k.method_1417(code, 0)) binding = k;
            }
            if (binding != null) binding.press();
        }
        tick(1);
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    /** The open screen after the mouse moved to (x, y) and a frame was drawn there, as the game draws between inputs. */
    private class_437 screenAt(double x, double y) {
        class_437 screen = screen();
        mouseX = x;
        mouseY = y;
        draw();
        return screen;
    }

    public void click(double x, double y, boolean right, boolean shift) {
        class_437 screen = screenAt(x, y);
        class_437.setShiftDown(shift);
        try {
            screen.method_25402(x, y, right ? 1 : 0);
            screen.method_25406(x, y, right ? 1 : 0);
        } finally {
            class_437.setShiftDown(false);
        }
    }

    public void drag(double x1, double y1, double x2, double y2) {
        class_437 screen = screenAt(x1, y1);
        screen.method_25402(x1, y1, 0);
        screen.method_25403(x2, y2, 0, x2 - x1, y2 - y1);
        screenAt(x2, y2).method_25406(x2, y2, 0);
    }

    public void type(String text) {
        class_437 screen = screenAt(mouseX, mouseY);
        // Only character events reach the screen; the game also sends each key's press event, so
        // editing keys such as backspace have to come through the key line instead.
        for (char c : text.toCharArray()) screen.method_25400(c, 0);
    }

    /** What the HUD and the open screen draw this frame: texts, textures and tooltips with their positions, one a line. */
    public String draw() {
        class_332 context = new class_332(client.scaledWidth, client.scaledHeight);
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        client.bossBarHud.method_1796(context);
        if (client.field_1755 != null) client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0);
        StringBuilder out = new StringBuilder();
        for (class_332.Entry e : context.entries()) {
            if (e.kind().equals("text") || e.kind().equals("texture") || e.kind().equals("tooltip")) out.append("  | ").append(e).append('\n');
        }
        return out.toString();
    }

    /**
     * Payloads delivered; a player who changed world gets a client world and player for it, as the respawn packet brings;
     * the chunks around the player that were never generated are generated.
     */
    public void flush() {
        Loopback.flush();
        if (client.field_1687 != null && client.field_1687.method_27983() != player.method_37908().method_27983()) {
            class_638 clientWorld = new class_638(player.method_37908());
            client.joinWorld(clientWorld, new class_746(clientWorld, player));
        }
        // Only chunks within Generation's RADIUS of 2 chunks around the player are generated, and
        // only when flush runs; the game generates out to the view distance as the chunks are
        // needed.
        generation.around((class_3218) player.method_37908(), player.method_24515().method_10263(), player.method_24515().method_10260());
    }

    private void report(StringBuilder out) {
        List<class_2561> chat = player.field_13987.chat;
        for (; chatSeen < chat.size(); chatSeen++) out.append("chat: ").append(chat.get(chatSeen).getString()).append('\n');
        class_2561 bar = player.field_13987.actionBar;
        if (bar != null && bar != lastActionBar) out.append("action bar: ").append(bar.getString()).append('\n');
        lastActionBar = bar;
        List<class_2596<?>> packets = player.field_13987.sentPackets;
        for (; packetsSeen < packets.size(); packetsSeen++) {
            class_2596<?> packet = packets.get(packetsSeen);
            if (packet instanceof class_5904 title) out.append("title: ").append(title.text().getString()).append('\n');
            if (packet instanceof class_5903 subtitle) out.append("subtitle: ").append(subtitle.text().getString()).append('\n');
        }
        List<String> rendered = client.field_1773.firstRendered();
        for (; renderedSeen < rendered.size(); renderedSeen++) out.append("rendered: ").append(rendered.get(renderedSeen)).append('\n');
        List<class_2960> missing = client.missingTextures();
        for (; missingSeen < missing.size(); missingSeen++) out.append("! missing texture ").append(missing.get(missingSeen)).append('\n');
        Map<String, Integer> inventory = inventory();
        if (!inventory.equals(inventorySeen)) {
            StringBuilder changes = new StringBuilder();
            Set<String> names = new TreeSet<>(inventory.keySet());
            names.addAll(inventorySeen.keySet());
            for (String name : names) {
                int change = inventory.getOrDefault(name, 0) - inventorySeen.getOrDefault(name, 0);
                if (change != 0) changes.append(changes.isEmpty() ? "" : ", ").append(change > 0 ? "+" : "").append(change).append(' ').append(name);
            }
            out.append("inventory: ").append(changes).append('\n');
            inventorySeen = inventory;
        }
        if (client.field_1755 != lastScreen) {
            lastScreen = client.field_1755;
            out.append("screen: ").append(lastScreen == null ? "closed" : lastScreen.getClass().getSimpleName()
                    + " \"" + lastScreen.method_25440().getString() + "\"").append('\n');
        }
    }

    /** Item counts by name (with the durability used) over the whole inventory (main, armour, off hand). */
    private Map<String, Integer> inventory() {
        Map<String, Integer> counts = new TreeMap<>();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            String name = stack.method_7964().getString() + (stack.method_7919() > 0 ? " (damage " + stack.method_7919() + ")" : "");
            counts.merge(name, stack.method_7947(), Integer::sum);
        }
        return counts;
    }

    static class_2960 id(String id) {
        return id.contains(":") ? class_2960.method_12829(id) : class_2960.method_60655("minecraft", id);
    }
}
