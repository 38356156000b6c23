/*
 * Runs a spell from one of a player's four book slots. cast applies its checks in a fixed order:
 * player state and slot range, slot availability, the ability assigned to the slot, registry
 * lookup, learned status, rank, cooldown, silence and price. Each failed check returns early, and
 * most of them send an action-bar message first. Only after the effect reports success does it go
 * on to the ice-brazier side effect, visuals, payment or a free cast, cooldown, cast counting and
 * progress. Player book data, cooldowns and dark-magic costs live in the other managers, which
 * this method reads and updates.
 */
package com.lorririx.spells;

import com.lorririx.block.SoulBrazierBlock;
import com.lorririx.book.BookConfig;
import com.lorririx.book.BookManager;
import com.lorririx.dark.DarkCost;
import com.lorririx.dark.DarkRuntime;
import com.lorririx.progress.PlayerStats;
import com.lorririx.progress.ProgressManager;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Каст заклинаний на сервере: проверки → эффект → оплата → кулдаун → прогресс.
 */
public final class SpellCaster {
    private SpellCaster() {}

    /**
     * Выполняет заклинание на сервере при слотах 0–3.
     */
    public static void cast(class_3222 player, int slot) {
        // Slots outside 0–3 and the two player-state checks end the cast silently, with no
        // message.
        if (!player.method_5805() || player.method_7325() || slot < 0 || slot >= 4) {
            return;
        }

        AbilityData data = BookManager.get(player);
        // Slot 3 follows its own availability rule. Slots 0–2 are compared with the configured
        // active slot count, so a count of 2 rejects slot 2.
        boolean slotUsable = slot == 3
                ? BookManager.isFourthSlotAvailable(data)
                : slot < BookConfig.get().activeSlotCount();

        if (!slotUsable) {
            return;
        }

        class_2960 id = data.slotAbility(slot);

        if (id == null) {
            SpellFx.msg(player, "slot_empty");

            return;
        }

        Optional<Ability> found = AbilityRegistry.get(id);

        // An id assigned to the slot but missing from the registry fails silently, unlike an empty
        // slot.
        if (found.isEmpty()) {
            return;
        }

        Ability ability = found.get();

        if (!data.knows(id)) {
            SpellFx.msg(player, "not_learned");

            return;
        }

        if (!data.mageRank().atLeast(ability.minRank())) {
            player.method_7353(
                    class_2561.method_43469(
                            "message.arcane_spells.rank_too_low",
                            class_2561.method_43471(ability.minRank().translationKey())
                    ),
                    true
            );

            return;
        }

        // Remaining ticks are shown in seconds with one decimal, so 30 ticks appear as "1.5".
        int cooldown = SpellCooldowns.remaining(player, id);

        if (cooldown > 0) {
            player.method_7353(
                    class_2561.method_43469(
                            "message.arcane_spells.on_cooldown",
                            String.format("%.1f", cooldown / 20.0)
                    ),
                    true
            );

            return;
        }

        // The level is looked up before the silence check because the mana cost, and later the
        // effect and the cooldown, all scale with it.
        int level = AbilityLevels.level(player, id);
        int manaCost = AbilityLevels.manaCost(ability.manaCost(), level);

        if (DarkRuntime.silenced(player)) {
            SpellFx.msg(player, "silenced");

            return;
        }

        // A null price means the player cannot pay. The message reports the level-adjusted
        // manaCost, not the price's parts.
        DarkCost.Price price = DarkCost.price(player, ability, manaCost);

        if (price == null) {
            player.method_7353(
                    class_2561.method_43469("message.arcane_spells.not_enough_mana", manaCost),
                    true
            );

            return;
        }

        class_3218 world = player.method_51469();

        // Если эффект не сработал, мана не тратится и кулдаун не запускается.
        if (!SpellFx.casting(id.method_12832(), () -> SpellFx.castWithLevel(level, () -> ability.effect().cast(new SpellContext(player, world, ability))))) {
            return;
        }

        // This is a substring test on the path, so any spell whose path contains one of these
        // words counts, for example ice_wave or frost_star.
        boolean ice = id.method_12832().contains("ice")
                || id.method_12832().contains("frost")
                || id.method_12832().contains("glacier");

        // Ледяные заклинания гасят жаровни душ вокруг точки прицела.
        if (ice) {
            // Every position in the box from offset (-4,-3,-4) to (4,6,4) around the aim block is
            // visited, 9 by 10 by 9, 810 blocks, each passed with its current block state.
            class_2338 aim = class_2338.method_49638(SpellFx.targetPoint(player, 24.0, 8.0));

            for (class_2338 pos : class_2338.method_10097(aim.method_10069(-4, -3, -4), aim.method_10069(4, 6, 4))) {
                SoulBrazierBlock.extinguish(world, pos.method_10062(), world.method_8320(pos));
            }
        }

        Vfx.cast(world, id.method_12832(), player);

        PlayerStats stats = PlayerStats.compute(player);

        // Only a price with mana above zero can roll a free cast. freeCastChance works as a
        // percentage against the draw bounded by 100, and a free cast skips DarkCost.pay entirely.
        if (price.mana() > 0
                && stats.freeCastChance() > 0
                && player.method_59922().method_43048(100) < stats.freeCastChance()) {
            SpellFx.msg(player, "free_cast");
        } else {
            DarkCost.pay(player, price);
        }

        // The cooldown, cast count and progress are updated on free casts too, so only payment is
        // skipped.
        SpellCooldowns.start(player, ability, level);
        AbilityLevels.addCast(player, ability);
        ProgressManager.onCast(player);
    }
}
