package com.lorririx.ranks;

import com.lorririx.armor.MantleStats;
import com.lorririx.book.BookManager;
import com.lorririx.mana.ManaData;
import com.lorririx.mana.ManaManager;
import com.lorririx.progress.ProgressManager;
import com.lorririx.progress.Upgrade;
import com.lorririx.registry.ModAttachments;
import com.lorririx.registry.ModItems;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityRegistry;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1304;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Rank handling: computes the maximum mana from the individual base mana, rank bonus,
 * mantle and crown (+40), refilling the current mana by any gain.
 *
 * <p>The rank itself lives in the ability data as an ordinal (see {@link AbilityData});
 * {@link #promote} only grants the next rank if the conditions - learned spells,
 * base mana, mantle quality, mantle level and rank points - have been met. Demotion only
 * happens when enabled in the config.
 */
public final class RankManager {

    /** Mana bonus per level of the max_mana upgrade. */
    public static final int MANA_PER_UPGRADE_LEVEL = 10;

    private RankManager() {}

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            recalculate(handler.method_32311());
            BookManager.sync(handler.method_32311());
        });
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            recalculate(newPlayer);
            BookManager.sync(newPlayer);
        });
        // Only these two slots trigger a recalculation; field_6169 is also the slot maxManaFor
        // checks for the crown. Players whose field_13987 is null are skipped.
        ServerEntityEvents.EQUIPMENT_CHANGE.register((entity, slot, previous, current) -> {
            if ((slot == class_1304.field_6174 || slot == class_1304.field_6169)
                    && entity instanceof class_3222 player
                    && player.field_13987 != null) {
                recalculate(player);
                BookManager.sync(player);
            }
        });
    }

    public static RankData getData(class_3222 player) {
        return player.getAttachedOrCreate(ModAttachments.RANK_DATA);
    }

    /** The current rank reads from the persisted ability data. */
    public static MageRank getRank(class_3222 player) {
        return BookManager.get(player).mageRank();
    }

    /** The base-mana value without rank, mantle and crown bonus — including the max_mana upgrades. */
    public static int rawBaseMana(class_3222 player) {
        // Stored base plus 10 per MAX_MANA level: 100 at level 3 gives 130.
        return getData(player).baseMaxMana()
                + MANA_PER_UPGRADE_LEVEL * ProgressManager.upgradeLevel(player, Upgrade.MAX_MANA);
    }

    /** The maximum mana at the current rank – basis for the base mana requirement. */
    public static int effectiveBaseMana(class_3222 player) {
        // Includes the current rank's bonus, the mantle and the crown, so the base-mana
        // requirement compares the full maximum. Raw 130 at AMATEUR (+8) with nothing equipped
        // gives 138, against 120 for YOUNG_MAGE.
        return maxManaFor(player, getRank(player));
    }

    /** Power multiplier of the current rank (1.0 = 100 %). */
    public static float powerMultiplier(class_3222 player) {
        return RankConfig.get().entry(getRank(player)).powerPercent / 100.0F;
    }

    /** Number of learned spells that are still registered. */
    public static int learnedSpellCount(AbilityData data) {
        // Ids no longer in AbilityRegistry don't count toward the spell requirement.
        return (int) data.learned().stream()
                .filter(id -> AbilityRegistry.get(id).isPresent())
                .count();
    }

    /**
     * The maximum mana at a specific rank: base mana (incl. max_mana)
     * plus rank bonus, equipped mantle (scaled by mantle efficiency) and crown.
     */
    public static int maxManaFor(class_3222 player, MageRank rank) {
        // Efficiency is a percentage: 100 plus 10 per MANTLE_EFFICIENCY level. A mantle bonus of
        // 35 at level 2 gives 35 × 120 / 100 = 42, truncated by integer division.
        int efficiency = 100 + MANA_PER_UPGRADE_LEVEL * ProgressManager.upgradeLevel(player, Upgrade.MANTLE_EFFICIENCY);
        int mantleBonus = MantleStats.manaBonus(player) * efficiency / 100;
        boolean crown = player.method_6118(class_1304.field_6169).method_31574(ModItems.ARCHHERETIC_CROWN);
        return rawBaseMana(player)
                + RankConfig.get().entry(rank).bonusMaxMana
                + mantleBonus
                + (crown ? 40 : 0);
    }

    /** The progress of the player towards the next rank, as also shown by {@code /rank progress}. */
    public static RankProgress progress(class_3222 player) {
        AbilityData data = BookManager.get(player);
        MageRank rank = data.mageRank();
        int spells = learnedSpellCount(data);
        int base = effectiveBaseMana(player);
        int quality = MantleStats.quality(player);
        int level = MantleStats.level(player);
        int points = ProgressManager.get(player).points();
        // At the top rank all requirements are 0 and nextRank is -1; the current values are still
        // filled in.
        if (rank.isMax()) {
            return new RankProgress(-1, 0, spells, 0, base, 0, quality, 0, level, 0, points);
        }
        MageRank next = rank.next();
        RankConfig config = RankConfig.get();
        RankConfig.Entry req = config.entry(next);
        return new RankProgress(next.ordinal(),
                req.minSpells, spells,
                req.minBaseMaxMana, base,
                req.minMantleQuality, quality,
                req.minMantleLevel, level,
                config.pointCost(next), points);
    }

    /**
     * Tries to achieve the next rank for the player.
     *
     * @return Was the promotion achieved?
     */
    public static boolean promote(class_3222 player) {
        RankProgress progress = progress(player);
        if (progress.isMax()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.rank_max"), true);
            return false;
        }
        if (!progress.canPromote()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.promote_requirements"), true);
            BookManager.sync(player);
            return false;
        }
        AbilityData data = BookManager.get(player);
        MageRank next = data.mageRank().next();
        // Points are spent first, then the rank is stored. recalculate runs after that, so the new
        // rank bonus enters the maximum and its gain is added to current mana.
        ProgressManager.spendPoints(player, progress.pointCost());
        player.setAttached(ModAttachments.ABILITIES, data.withRank(next.ordinal()));
        recalculate(player);
        RankEffects.playPromotion(player, next);
        ProgressManager.rewardRank(player, next);
        BookManager.sync(player);
        return true;
    }

    /** Maximaler Mana neu berechnen; der aktuelle Mana wird um die Differenz aufgefuellt. */
    public static void recalculate(class_3222 player) {
        AbilityData data = BookManager.get(player);
        getData(player); // ensures the attachment exists
        RankConfig config = RankConfig.get();
        MageRank current = data.mageRank();
        MageRank target = current;
        // Only lowers the rank: a computed rank above the current one is ignored, so promotion
        // still needs promote(). The base value tested includes the current rank's own bonus.
        if (config.allowDemotion) {
            MageRank demoted = RankCalculator.compute(
                    learnedSpellCount(data), effectiveBaseMana(player),
                    MantleStats.quality(player), MantleStats.level(player), config);
            if (demoted.compareTo(current) < 0) {
                target = demoted;
                // data still holds the old rank; from here on only target is used.
                player.setAttached(ModAttachments.ABILITIES, data.withRank(target.ordinal()));
            }
        }
        int newMax = maxManaFor(player, target);
        ManaData mana = ManaManager.get(player);
        if (mana.max() != newMax) {
            // Only a gain is added. A lower maximum leaves current mana as it is, and a rise of 20
            // adds 20.
            int gained = Math.max(0, newMax - mana.max());
            ManaManager.set(player, new ManaData(mana.current() + gained, newMax));
        }
    }

    /** Admin: neuer Mana-Grundwert, dann Rahmen neu berechnen. */
    public static void setBaseMaxMana(class_3222 player, int value) {
        player.setAttached(ModAttachments.RANK_DATA, getData(player).withBaseMaxMana(value));
        recalculate(player);
        BookManager.sync(player);
    }

    /** Rangdaten zuruecksetzen (Basis-Mana 100). */
    public static void reset(class_3222 player) {
        // Only the stored base is replaced; maximum mana is not recalculated here.
        player.setAttached(ModAttachments.RANK_DATA, RankData.DEFAULT);
    }
}
