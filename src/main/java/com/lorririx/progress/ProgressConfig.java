/*
 * Holds the tunable point rewards and thresholds in one shared instance, read from a JSON file in
 * the config directory. load replaces the defaults with the parsed values, clamps the values used
 * later as divisors or costs, and writes the result back. get returns whatever instance is
 * current.
 */
package com.lorririx.progress;

import com.lorririx.LorriRix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ProgressConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts with the field defaults, so get works even if load never runs or the file is absent.
     */
    private static ProgressConfig instance = new ProgressConfig();

    public int pointsPerLevel = 2;
    public int learnReward = 1;
    public int rankReward = 2;
    public int bossReward = 4;
    public int bossMaxKillsPerType = 3;
    public int castsPerPoint = 100;
    public int advancementsPerPoint = 5;
    /** Levels consumed by a respec (creative exempt). */
    public int respecCostLevels = 5;

    public static ProgressConfig get() {
        return instance;
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_progress.json");
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                ProgressConfig loaded = GSON.fromJson(reader, ProgressConfig.class);
                // A null parse result, e.g. from an empty file, keeps the previous instance. Keys
                // missing from the file keep their field defaults.
                if (loaded != null) instance = loaded;
            } catch (IOException | RuntimeException e) {
                LorriRix.LOGGER.error("Failed to read {}, using defaults", path, e);
                // Returning here skips both the clamping and the write-back, so a file that fails
                // to read is left untouched.
                return;
            }
        }
        // pointsPerLevel and advancementsPerPoint serve as divisors and castsPerPoint as a
        // modulus, so all three are kept at least 1. A negative respec cost becomes 0.
        instance.pointsPerLevel = Math.max(1, instance.pointsPerLevel);
        instance.castsPerPoint = Math.max(1, instance.castsPerPoint);
        instance.advancementsPerPoint = Math.max(1, instance.advancementsPerPoint);
        instance.respecCostLevels = Math.max(0, instance.respecCostLevels);

        // Written back on every load unless reading failed, so the file exists afterwards and
        // holds clamped values and any newly added keys.
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            LorriRix.LOGGER.error("Failed to write {}", path, e);
        }
    }
}
