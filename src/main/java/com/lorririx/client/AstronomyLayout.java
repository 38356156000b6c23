/*
 * Keeps a map from ability name to a two-int dx/dy offset, read from a JSON file in the Fabric
 * config directory and written back whole by save. load fills the shared map at most once per run.
 * offset and setOffset then work on that map in memory, and nothing reaches disk until save is
 * called.
 */
package com.lorririx.client;

import com.lorririx.LorriRix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/** Per-ability layout offsets, persisted as JSON in the config directory. */
public final class AstronomyLayout {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, int[]> OFFSETS = new HashMap<>();
    private static boolean loaded = false;

    private AstronomyLayout() {}

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_map.json");
    }

    public static void load() {
        // The flag is set before the file is read, so a missing, empty or unreadable file is not
        // tried again on later calls.
        if (loaded) return;
        loaded = true;
        Path path = path();
        if (!Files.exists(path)) return;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Type type = new TypeToken<Map<String, int[]>>() {}.getType();
            Map<String, int[]> read = GSON.fromJson(reader, type);
            // A null result, as from an empty file, leaves the map unchanged; read entries
            // overwrite any same-named ones set before load.
            if (read != null) OFFSETS.putAll(read);
        } catch (IOException | RuntimeException e) {
            LorriRix.LOGGER.warn("Could not read {}", path, e);
        }
    }

    public static void save() {
        try (Writer writer = Files.newBufferedWriter(path(), StandardCharsets.UTF_8)) {
            GSON.toJson(OFFSETS, writer);
        } catch (IOException e) {
            LorriRix.LOGGER.warn("Could not write {}", path(), e);
        }
    }

    /** Stored dx/dy for the ability, or {0, 0} when none is stored. */
    public static int[] offset(String ability) {
        return OFFSETS.getOrDefault(ability, new int[] {0, 0});
    }

    public static void setOffset(String ability, int dx, int dy) {
        // A zero offset removes the entry, so offset falls back to {0, 0} and save leaves it out
        // of the file.
        if (dx == 0 && dy == 0) OFFSETS.remove(ability);
        else OFFSETS.put(ability, new int[] {dx, dy});
    }
}
