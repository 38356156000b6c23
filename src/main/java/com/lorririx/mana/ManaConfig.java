package com.lorririx.mana;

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

/**
 * Server-wide mana regeneration tuning. Fields are public and initialised, so Gson fills what the
 * file has and missing keys keep these defaults.
 */
public final class ManaConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ManaConfig instance = new ManaConfig();

    /** Mana added per regeneration pass; 0 or less turns regeneration off. */
    public int manaRegenAmount = 2;
    /** Server ticks between regeneration passes. */
    public int manaRegenIntervalTicks = 40;

    public static ManaConfig get() {
        return instance;
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_mana.json");
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                ManaConfig loaded = GSON.fromJson(reader, ManaConfig.class);
                // A null parse result, like any read or parse failure, keeps the current instance.
                if (loaded != null) instance = loaded;
            } catch (IOException | RuntimeException e) {
                LorriRix.LOGGER.error("Failed to read {}, using defaults", path, e);
                return;
            }
        }
        // Clamped after loading because the interval is the modulus of the server tick. A zero
        // would throw. The amount is left as is, since 0 or less is the documented off switch.
        instance.manaRegenIntervalTicks = Math.max(1, instance.manaRegenIntervalTicks);

        // Written back on every load unless reading failed, so the file exists afterwards and
        // holds clamped values and any newly added keys.
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            LorriRix.LOGGER.error("Failed to write {}", path, e);
        }
    }
}
