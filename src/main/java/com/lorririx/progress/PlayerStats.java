/*
 * Turns a player's rank, the mana config and bought upgrade levels into twelve integer stats, then
 * flattens them to a list and back for sending. compute reads ProgressManager, RankManager and
 * ManaConfig. toList and fromList share one fixed field order, and COUNT has to match it.
 */
package com.lorririx.progress;

import com.lorririx.mana.ManaConfig;
import com.lorririx.ranks.MageRank;
import com.lorririx.ranks.RankConfig;
import com.lorririx.ranks.RankManager;

import java.util.List;

import net.minecraft.class_3222;

/** Derived stats from rank and upgrades — server computes, sent as a flat list. */
public record PlayerStats(
    int maxMana,
    int manaRegenTenths,   // mana per second \u00d710
    int spellPower,        // % multiplier base 100
    int duration,          // % multiplier base 100
    int cooldownReduction, // %
    int magicResist,       // % damage reduced
    int mantleEfficiency,  // % multiplier base 100
    int freeCastChance,    // %
    int critChance,        // %
    int blastRadius,       // % multiplier base 100
    int comboPower,        // % multiplier base 100
    int shieldPower
) {

    /**
     * Must equal the number of record components, because fromList falls back to defaults when
     * fewer entries arrive.
     */
    public static final int COUNT = 12;

    public static PlayerStats compute(class_3222 player) {
        ProgressData data = ProgressManager.get(player);
        MageRank rank = RankManager.getRank(player);
        ManaConfig mana = ManaConfig.get();

        int regenLvl = data.upgradeLevel(Upgrade.MANA_REGEN);
        // The amount per interval is scaled up 15% per MANA_REGEN level, then converted to a
        // per-second rate at 20 ticks per second, with the interval floored at 1 tick so it can't
        // divide by zero. E.g. amount 2, interval 40, level 2 gives 2 * 1.3 * 20 / 40 = 1.3, sent
        // as 13 tenths.
        double regenPerSec = mana.manaRegenAmount * (1.0 + 0.15 * regenLvl)
            * 20.0 / Math.max(1, mana.manaRegenIntervalTicks);

        return new PlayerStats(
            RankManager.maxManaFor(player, rank),
            (int) Math.round(regenPerSec * 10),
            (int) Math.round(RankConfig.get().entry(rank).powerPercent
                * (1.0 + 0.06 * data.upgradeLevel(Upgrade.SPELL_DAMAGE))),
            100 + 10 * data.upgradeLevel(Upgrade.BUFF_DURATION),
            3 * data.upgradeLevel(Upgrade.COOLDOWN_REDUCTION),
            5 * data.upgradeLevel(Upgrade.MAGIC_RESIST),
            100 + 10 * data.upgradeLevel(Upgrade.MANTLE_EFFICIENCY),
            2 * data.upgradeLevel(Upgrade.MANA_ECONOMY),
            5 * data.upgradeLevel(Upgrade.CRIT_DAMAGE),
            100 + 8 * data.upgradeLevel(Upgrade.BLAST_RADIUS),
            100 + 8 * data.upgradeLevel(Upgrade.COMBO_POWER),
            100 + 15 * data.upgradeLevel(Upgrade.SHIELD_BOOST)
        );
    }

    public List<Integer> toList() {
        return java.util.List.of(maxMana, manaRegenTenths, spellPower, duration,
            cooldownReduction, magicResist, mantleEfficiency, freeCastChance,
            critChance, blastRadius, comboPower, shieldPower);
    }

    public static PlayerStats fromList(List<Integer> v) {
        // A list shorter than COUNT yields neutral values: multipliers at their base of 100 and
        // everything else 0. Entries past index 11 are ignored.
        if (v.size() < COUNT) return new PlayerStats(0, 0, 100, 100, 0, 0, 100, 0, 0, 100, 100, 100);
        return new PlayerStats(v.get(0), v.get(1), v.get(2), v.get(3), v.get(4), v.get(5),
            v.get(6), v.get(7), v.get(8), v.get(9), v.get(10), v.get(11));
    }
}
