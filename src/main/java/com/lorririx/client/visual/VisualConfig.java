/*
 * Holds the client visual settings in static fields, loading them from a JSON file in the Fabric
 * config directory and writing them back. load reads the optional quality and sound_volume keys,
 * then rewrites the file so missing keys appear with their current values; a read or parse error
 * keeps the defaults and skips the write. count and detail scale base amounts by the chosen
 * quality's factors.
 */
package com.lorririx.client.visual;

import com.lorririx.LorriRix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * {@code config/arcane_spells_client.json} — apenas no cliente.
 */
public final class VisualConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static VisualQuality quality = VisualQuality.MEDIUM;
    /** Multiplicador do volume dos sons dos efeitos (0 desliga). */
    private static float soundVolume = 1.0f;

    private VisualConfig() {}

    public static VisualQuality quality() {
        return quality;
    }

    public static float soundVolume() {
        return soundVolume;
    }

    /** Atalho: multiplica a contagem base pela qualidade (mínimo 1 quando a base é > 0). */
    public static int count(int base) {
        if (base <= 0) {
            return 0;
        }
        // With a particles factor of 0.3, base 10 rounds to 3 and base 1 rounds to 0, which the
        // max lifts back to 1.
        return Math.max(1, Math.round(base * quality.particles));
    }

    /** Atalho para segmentos/arcos (detalhe curto, sem zerar a forma). */
    public static int detail(int base, int minimum) {
        // The floor here is the caller's minimum, not 1, so base 0 with minimum 3 still yields 3.
        return Math.max(minimum, Math.round(base * quality.detail));
    }

    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_client.json");
        if (Files.exists(file)) {
            try {
                JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                if (root.has("quality")) {
                    quality = VisualQuality.parse(root.get("quality").getAsString(), VisualQuality.MEDIUM);
                }
                if (root.has("sound_volume")) {
                    // Clamped to 0..2, so 3.5 becomes 2 and -1 becomes 0; a non-numeric value
                    // throws and is caught below.
                    soundVolume = Math.max(0f, Math.min(2f, root.get("sound_volume").getAsFloat()));
                }
            } catch (IOException | RuntimeException e) {
                LorriRix.LOGGER.warn("Could not read {}: {}; using the defaults", file.getFileName(), e.getMessage());
                // Returning skips save, leaving a malformed file untouched; quality may already be
                // updated if only sound_volume failed.
                return;
            }
        }
        // Escrita quando a leitura não falhou: o arquivo existe desde o primeiro load, com os campos atuais.
        save(file);
        LorriRix.LOGGER.info("Spell visual quality: {}", quality.configName());
    }

    private static void save(Path file) {
        JsonObject root = new JsonObject();
        root.addProperty("quality", quality.configName());
        root.addProperty("sound_volume", soundVolume);
        try {
            // A failed write is only logged, and the values loaded in memory stay in effect.
            Files.writeString(file, GSON.toJson(root) + "\n", StandardCharsets.UTF_8);
        } catch (IOException e) {
            LorriRix.LOGGER.warn("Could not write {}: {}", file.getFileName(), e.getMessage());
        }
    }
}
