package com.lorririx.ranks;

import com.lorririx.LorriRix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Tunable promotion requirements and rank effects—loaded from config/arcane_spells_ranks.json.
 * Demotion is disabled by default.
 */
public final class RankConfig {

    /** Entry per rank: requirements plus effects that start with the respective rank. */
    public static final class Entry {
        public int minSpells;
        public int minBaseMaxMana;
        public int minMantleQuality;
        public int minMantleLevel;
        /** Flat bonus to the maximum mana of this rank (added to the base mana). */
        public int bonusMaxMana;
        /** Spell power percentage as of this rank (100 = baseline). */
        public int powerPercent = 100;
        /** Rank points spent when this rank is achieved; null falls back to the rank's ordinal. */
        public Integer pointCost;

        /**
         * Gson builds entries through this constructor. A JSON entry without powerPercent keeps
         * 100, and one without pointCost keeps null.
         */
        public Entry() {}

        Entry(int minSpells, int minBaseMaxMana, int minMantleQuality, int minMantleLevel,
              int bonusMaxMana, int powerPercent) {
            this.minSpells = minSpells;
            this.minBaseMaxMana = minBaseMaxMana;
            this.minMantleQuality = minMantleQuality;
            this.minMantleLevel = minMantleLevel;
            this.bonusMaxMana = bonusMaxMana;
            this.powerPercent = powerPercent;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Current balance version: files written for an older version are replaced
     * by the current defaults.
     */
    private static final int BALANCE_VERSION = 3;

    /**
     * Before load() the map is empty, so entry() returns defaults and pointCost() returns the
     * ordinal.
     */
    private static RankConfig instance = new RankConfig();

    public boolean allowDemotion = false;
    /** Mana bonus per mantle quality tier. */
    public int[] mantleManaBonus = new int[]{15, 35, 70, 140};
    /** Version of the balance to which this file was generated; see {@link #BALANCE_VERSION}. */
    public int balanceVersion;
    /** Keyed by MageRank name. LinkedHashMap, so that the JSON output keeps the rank order. */
    public Map<String, Entry> ranks = new LinkedHashMap<>();

    /** Default balancing per rank — can be changed in `config/arcane_spells_ranks.json`. */
    private static Entry defaultEntry(MageRank rank) {
        // Requirements never decrease from rank to rank, which RankCalculator.compute relies on
        // because it stops at the first unmet rank.
        return switch (rank) {
            case NOVICE -> new Entry(0, 0, 0, 0, 0, 100);
            case AMATEUR -> new Entry(2, 100, 0, 0, 8, 105);
            case YOUNG_MAGE -> new Entry(4, 120, 1, 1, 20, 115);
            case MASTER -> new Entry(6, 150, 2, 3, 40, 130);
            case MAGISTER -> new Entry(8, 200, 3, 5, 65, 150);
            case ARCHMAGE -> new Entry(10, 280, 4, 7, 100, 175);
            case ALMIGHTY -> new Entry(12, 450, 4, 10, 160, 210);
        };
    }

    public static RankConfig get() {
        return instance;
    }

    /** Rank points that a mage has to pay to achieve this rank. */
    public int pointCost(MageRank rank) {
        Entry entry = ranks.get(rank.name());
        // Without an explicit cost, a rank costs its ordinal: MASTER costs 3.
        return entry != null && entry.pointCost != null ? entry.pointCost : rank.ordinal();
    }

    public Entry entry(MageRank rank) {
        Entry entry = ranks.get(rank.name());
        // The fallback is a fresh object on each call, so changes to it are not kept.
        return entry != null ? entry : defaultEntry(rank);
    }

    /** Loads (missing entries completed, values corrected) and writes the JSON file immediately. */
    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_ranks.json");
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                RankConfig loaded = GSON.fromJson(reader, RankConfig.class);
                // An empty file parses to null and leaves the current instance in place.
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | RuntimeException e) {
                LorriRix.LOGGER.error("Failed to read {}, using defaults", path, e);
                return;
            }
        }
        // A file without balanceVersion reads as 0. Any file older than 3 is replaced wholesale by
        // defaults, including allowDemotion and mantleManaBonus.
        if (instance.balanceVersion < 3) {
            instance = new RankConfig();
        }
        instance.balanceVersion = BALANCE_VERSION;

        // Rebuilt in enum order. Keys that match no rank name are dropped, and missing ranks get
        // defaults.
        Map<String, Entry> ordered = new LinkedHashMap<>();
        if (instance.ranks == null) {
            instance.ranks = new LinkedHashMap<>();
        }
        for (MageRank rank : MageRank.values()) {
            Entry entry = instance.ranks.get(rank.name());
            if (entry == null) {
                entry = defaultEntry(rank);
            }
            entry.minSpells = Math.max(0, entry.minSpells);
            entry.minBaseMaxMana = Math.max(0, entry.minBaseMaxMana);
            entry.minMantleQuality = Math.max(0, entry.minMantleQuality);
            entry.minMantleLevel = Math.max(0, entry.minMantleLevel);
            entry.bonusMaxMana = Math.max(0, entry.bonusMaxMana);
            // Power is kept at 1 percent or more; the other values at 0 or more.
            entry.powerPercent = Math.max(1, entry.powerPercent);
            // A null cost is written out as the ordinal, so the saved file lists every cost
            // explicitly.
            entry.pointCost = entry.pointCost == null ? rank.ordinal() : Math.max(0, entry.pointCost);
            ordered.put(rank.name(), entry);
        }
        instance.ranks = ordered;

        // Not reached after a failed read, so an unreadable file is left as it is.
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            LorriRix.LOGGER.error("Failed to write {}", path, e);
        }
    }
}
