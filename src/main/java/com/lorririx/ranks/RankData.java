/*
 * Holds a player's stored base maximum mana as a record with a codec for persistence. The
 * constructor keeps the value between 1 and 100000.
 */
package com.lorririx.ranks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Persistent rank state of a player.
 *
 * @param baseMaxMana Maximaler Mana-Grundwert ohne Mana-Upgrades und Rangbonus
 */
public record RankData(int baseMaxMana) {

    public static final RankData DEFAULT = new RankData(100);

    /**
     * A missing field decodes to 100, the same value as DEFAULT.
     */
    public static final Codec<RankData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("base_max_mana", 100).forGetter(RankData::baseMaxMana)
    ).apply(instance, RankData::new));

    /**
     * Runs for codec decoding too, so 0 becomes 1 and 250000 becomes 100000.
     */
    public RankData {
        baseMaxMana = Math.max(1, Math.min(baseMaxMana, 100_000));
    }

    /**
     * Goes through the constructor, so the clamp applies.
     */
    public RankData withBaseMaxMana(int value) {
        return new RankData(value);
    }
}
