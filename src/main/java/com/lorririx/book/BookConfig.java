package com.lorririx.book;

import com.lorririx.LorriRix;
import com.lorririx.ranks.MageRank;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Book config (config/arcane_spells_book.json). The fourth slot and fusion unlock by rank.
 */
public final class BookConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Holds the defaults until load() replaces it.
     */
    private static BookConfig instance = new BookConfig();

    /** Free, always-on slots (clamped to 1-3). */
    public int activeSlots = 3;
    /** Whether the fourth slot is available at all. */
    public boolean fourthSlotEnabled = true;
    /** Whether the fourth slot also requires a talisman. */
    public boolean fourthSlotRequiresTalisman = true;
    public String fourthSlotMinRank = "NOVICE";
    public String fusionMinRank = "MASTER";

    public static BookConfig get() {
        return instance;
    }

    public int activeSlotCount() {
        // Clamps to 1..3, so 0 becomes 1 and 5 becomes 3.
        return Math.max(1, Math.min(activeSlots, 3));
    }

    public MageRank fourthSlotRank() {
        // The stored name is passed to MageRank.parse with NOVICE as its second argument.
        return MageRank.parse(fourthSlotMinRank, MageRank.NOVICE);
    }

    public MageRank fusionRank() {
        return MageRank.parse(fusionMinRank, MageRank.MASTER);
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_book.json");
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                var loaded = GSON.fromJson(reader, BookConfig.class);
                // An empty file parses to null and leaves the current instance in place.
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | RuntimeException e) {
                // On a read failure the previous instance is kept, and the file is left untouched.
                LorriRix.LOGGER.error("Failed to read {}, using defaults", path, e);
                return;
            }
        }
        // Rewrites the file unless reading it failed. Fields missing from the JSON are saved with
        // their default values.
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            LorriRix.LOGGER.error("Failed to write {}", path, e);
        }
    }
}
