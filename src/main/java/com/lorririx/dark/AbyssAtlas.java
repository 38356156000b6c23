/*
 * Runs the abyss atlas, where soul shards bought from the inventory unlock dark spells and
 * passives. It also raises or lowers spell upgrade levels. Every atlas action goes through handle,
 * which dispatches to buy, refund, upgradeSpell or downgradeSpell. Each of these reads and writes
 * progress counters keyed by DarkCatalog and takes or returns shards through pay and refundShards.
 * Afterwards, handle resends both the abyss counters and the codex to the client. reveal and
 * learnRandom are separate entry points that pick a random dark spell, and the counter readers
 * here also feed DarkCost's price calculation.
 */
package com.lorririx.dark;

import com.lorririx.block.Abyss;
import com.lorririx.book.BookManager;
import com.lorririx.constellation.MenuManager;
import com.lorririx.network.AbyssSyncPayload;
import com.lorririx.progress.ProgressData;
import com.lorririx.progress.ProgressManager;
import com.lorririx.ranks.MageRank;
import com.lorririx.registry.ModItems;
import com.lorririx.spells.AbilityData;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Atlas abyssal : dépense les Éclats d'âme pour acheter ou rembourser
 * les sorts noirs et les passifs, et améliorer les sorts. Les compteurs
 * vivent dans la progression (`abyss.*`, `abyss_up.*`, `abyss_buy.*`,
 * `abyss_seen.*`).
 */
public final class AbyssAtlas {

    /**
     * Action codes accepted by handle; any other value performs nothing but still triggers both
     * syncs.
     */
    public static final int BUY = 0, REFUND = 1, UPGRADE = 2, DOWNGRADE = 3;

    private AbyssAtlas() {}

    // ---------- compteurs ----------

    public static int passive(class_3222 player, String id) {
        // Purchased level of a passive, stored under abyss.<id>; DarkCost reads dark_reserve and
        // blood_price through this.
        return ProgressManager.get(player).counter(DarkCatalog.passiveKey(id));
    }

    /** Niveau 0..3 d'amélioration d'un sort noir. */
    public static int upgrade(class_3222 player, String spell) {
        // upgradeSpell caps this at DarkCatalog.UPGRADE_LEVELS and downgradeSpell stops at 0, so
        // the stored value stays in that range.
        return ProgressManager.get(player).counter(DarkCatalog.upgradeKey(spell));
    }

    /** Niveau du Cœur : niveau acheté, +1 si la récompense abyss_heart_ii est obtenue. */
    public static int heart(class_3222 player) {
        ProgressData data = ProgressManager.get(player);
        int base = data.counter(DarkCatalog.passiveKey(DarkCatalog.ROOT));
        // The reward bonus only counts once the Heart is bought: base 1 with the reward gives 2,
        // base 0 with the reward still gives 0. DarkCost turns each level into a 5 % discount, so
        // 2 gives 10 %.
        return base <= 0 ? 0
                : base + (data.isRewarded("abyss_heart_ii") ? 1 : 0);
    }

    /** Possédé : sort appris dans le codex OU passif payé. */
    private static boolean owns(class_3222 player, String node) {
        // A spell counts as owned however it entered the codex (purchase or tome), whereas a
        // passive needs a level above zero.
        DarkCatalog.Spell spell = DarkCatalog.spell(node);
        if (spell != null) return BookManager.get(player).knows(spell.abilityId());
        return passive(player, node) > 0;
    }

    // ---------- synchro des compteurs seuls ----------

    /** Renvoie l'état noir au client (compteurs `abyss*` + heart2). */
    public static void sync(class_3222 player) {
        if (player.field_13987 == null) return;
        ProgressData data = ProgressManager.get(player);
        List<String> entries = new ArrayList<>();
        // Only counters whose key starts with "abyss" are sent, which covers the abyss.,
        // abyss_up., abyss_buy. and abyss_seen. families; heart2=1 is appended in the same
        // key=value form.
        for (String counter : data.counters()) {
            if (counter.startsWith("abyss")) entries.add(counter);
        }
        if (data.isRewarded("abyss_heart_ii")) entries.add("heart2=1");
        ServerPlayNetworking.send(player, new AbyssSyncPayload(entries));
    }

    // ---------- éclats ----------

    public static int shards(class_3222 player) {
        int count = 0;
        // Sums soul shard counts across every inventory slot, so shards split over several stacks
        // add up.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            var stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.SOUL_SHARD)) count += stack.method_7947();
        }
        return count;
    }

    private static boolean pay(class_3222 player, int amount) {
        // Creative players pay nothing, and refundShards likewise gives them nothing, so buy and
        // refund cycles in creative never create shards.
        if (player.method_7337()) return true; // créatif : gratuit
        // The total is checked before anything is removed, so a purchase never takes a partial
        // payment.
        if (shards(player) < amount) {
            player.method_7353(class_2561.method_43469("message.arcane_spells.abyss_no_shards", amount), true);
            return false;
        }
        int left = amount;
        // Drains matching stacks in slot order until the amount is covered: paying 5 from stacks
        // of 3 then 4 empties the first and leaves 2 in the second.
        for (int i = 0; i < player.method_31548().method_5439() && left > 0; i++) {
            var stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.SOUL_SHARD)) {
                int take = Math.min(left, stack.method_7947());
                stack.method_7934(take);
                left -= take;
            }
        }
        return true;
    }

    private static void refundShards(class_3222 player, int amount) {
        if (!player.method_7337() && amount > 0) {
            Abyss.give(player, new class_1799(ModItems.SOUL_SHARD, amount));
        }
    }

    // ---------- actions de l'atlas ----------

    public static void handle(class_3222 player, String nodeId, int action) {
        // Actions are ignored unless the player holds the abyss codex and the node id exists in
        // the atlas layout.
        if (!MenuManager.hasItem(player, ModItems.ABYSS_CODEX)) return;
        DarkCatalog.Node node = DarkCatalog.node(nodeId);
        if (node == null) return;
        switch (action) {
            case BUY -> buy(player, node);
            case REFUND -> refund(player, node);
            case UPGRADE -> upgradeSpell(player, node.id());
            case DOWNGRADE -> downgradeSpell(player, node.id());
            default -> {}
        }
        // Syncs even when the action was refused or did nothing, so the client's atlas view is
        // always refreshed.
        sync(player);
        BookManager.sync(player);
    }

    private static void buy(class_3222 player, DarkCatalog.Node node) {
        // The root's prerequisite is empty, so it is always purchasable; any other node needs its
        // parent owned first.
        if (!node.requires().isEmpty() && !owns(player, node.requires())) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_locked"), true);
            return;
        }
        ProgressData data = ProgressManager.get(player);
        if (node.passive()) {
            DarkCatalog.Passive passive = DarkCatalog.passive(node.id());
            int level = data.counter(DarkCatalog.passiveKey(passive.id()));
            // Passives are bought one level at a time up to their level count, for example
            // grave_chill at 3 shards per level for 2 levels.
            if (level >= passive.levels()) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_max"), true);
                return;
            }
            if (!pay(player, passive.cost())) return;
            ProgressManager.set(player, ProgressManager.get(player)
                    .withCounter(DarkCatalog.passiveKey(passive.id()), level + 1));
            player.method_7353(class_2561.method_43469("message.arcane_spells.abyss_passive",
                    class_2561.method_43471("abyss.arcane_spells." + passive.id()), level + 1), true);
        } else {
            DarkCatalog.Spell spell = DarkCatalog.spell(node.id());
            AbilityData abilities = BookManager.get(player);
            // A spell already learned, for instance from the tome, cannot be bought again.
            if (abilities.knows(spell.abilityId())) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.node_known"), true);
                return;
            }
            // The spell's minimum rank is checked only after the known test and before any shards
            // are taken.
            if (!abilities.mageRank().atLeast(spell.rank())) {
                player.method_7353(class_2561.method_43469("message.arcane_spells.rank_too_low",
                        class_2561.method_43471(spell.rank().translationKey())), true);
                return;
            }
            if (!pay(player, spell.learnCost())) return;
            BookManager.set(player, BookManager.get(player).withLearned(spell.abilityId()));
            // The bought marker is what makes the spell refundable later; spells learned any other
            // way never receive it.
            ProgressManager.set(player, ProgressManager.get(player)
                    .withCounter(DarkCatalog.boughtKey(spell.id()), 1));
            player.method_7353(class_2561.method_43469("message.arcane_spells.node_learned",
                    class_2561.method_43471("ability.arcane_spells." + spell.id())), true);
        }
        // Only reached on success, since every refusal above returns before this point.
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_38060,
                class_3419.field_15248, 0.35f, 1.4f);
        ProgressManager.sync(player);
    }

    private static void refund(class_3222 player, DarkCatalog.Node node) {
        ProgressData data = ProgressManager.get(player);
        // pas de remboursement en cascade : un nœud dépendant possédé bloque
        for (DarkCatalog.Node other : DarkCatalog.NODES) {
            if (other.requires().equals(node.id()) && owns(player, other.id())) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_refund_blocked"), true);
                return;
            }
        }
        if (node.passive()) {
            DarkCatalog.Passive passive = DarkCatalog.passive(node.id());
            int level = data.counter(DarkCatalog.passiveKey(passive.id()));
            // A passive at level zero returns silently, with no message.
            if (level <= 0) return;
            // le Cœur ne se rembourse qu'une fois le reste de l'atlas vidé
            if (passive.id().equals(DarkCatalog.ROOT) && hasAnyAtlasNode(data)) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_refund_blocked"), true);
                return;
            }
            // Removes one level per action and returns that level's full cost.
            ProgressManager.set(player, data.withCounter(DarkCatalog.passiveKey(passive.id()), level - 1));
            refundShards(player, passive.cost());
        } else {
            DarkCatalog.Spell spell = DarkCatalog.spell(node.id());
            // Only spells paid for with shards and carrying no upgrades can be refunded, so
            // upgrades must be undone first.
            if (data.counter(DarkCatalog.boughtKey(spell.id())) <= 0
                    || data.counter(DarkCatalog.upgradeKey(spell.id())) > 0) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_refund_blocked"), true);
                return;
            }
            BookManager.set(player, BookManager.get(player).withoutAbility(spell.abilityId()));
            ProgressManager.set(player, data.withCounter(DarkCatalog.boughtKey(spell.id()), 0));
            refundShards(player, spell.learnCost());
        }
        player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_refunded"), true);
        ProgressManager.sync(player);
    }

    /**
     * Prefixes are compared with the dot, so abyss_up. and abyss_seen. counters do not start with
     * "abyss." and are never counted here.
     */
    private static boolean hasAnyAtlasNode(ProgressData data) {
        for (String counter : data.counters()) {
            // abyss.* comprend le Cœur lui-même : on l'écarte
            if (counter.startsWith("abyss.") && !counter.startsWith(DarkCatalog.passiveKey(DarkCatalog.ROOT) + "="))
                return true;
            // Any purchase marker counts as a remaining atlas node.
            if (counter.startsWith("abyss_buy.")) return true;
        }
        return false;
    }

    private static void upgradeSpell(class_3222 player, String spellId) {
        DarkCatalog.Spell spell = DarkCatalog.spell(spellId);
        // Upgrading needs the spell to be known, not bought, so tome-learned spells can be
        // upgraded; passive node ids fail the spell lookup and stop here.
        if (spell == null || !BookManager.get(player).knows(spell.abilityId())) return;
        int level = upgrade(player, spellId);
        if (level >= DarkCatalog.UPGRADE_LEVELS) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_max"), true);
            return;
        }
        // The cost grows with the current level: 0→1 costs 2, 1→2 costs 3 and 2→3 costs 4, a total
        // of 9 shards.
        if (!pay(player, DarkCatalog.upgradeCost(level))) return;
        ProgressManager.set(player, ProgressManager.get(player)
                .withCounter(DarkCatalog.upgradeKey(spellId), level + 1));
        // The message uses the new level's translation key, such as .up1 after the first upgrade.
        player.method_7353(class_2561.method_43469("message.arcane_spells.abyss_upgraded",
                class_2561.method_43471("ability.arcane_spells." + spellId + ".up" + (level + 1))), true);
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_15119, class_3419.field_15248, 0.6f, 0.6f);
    }

    private static void downgradeSpell(class_3222 player, String spellId) {
        // Nothing happens at level 0. Otherwise one level is removed and exactly the price of that
        // step is returned, so going from 3 to 2 gives back upgradeCost(2) = 4.
        int level = upgrade(player, spellId);
        if (level <= 0) return;
        ProgressManager.set(player, ProgressManager.get(player)
                .withCounter(DarkCatalog.upgradeKey(spellId), level - 1));
        refundShards(player, DarkCatalog.upgradeCost(level - 1));
        player.method_7353(class_2561.method_43471("message.arcane_spells.abyss_refunded"), true);
    }

    // ---------- lectern, tome du savoir, grades ----------

    /** Révèle au hasard un sort noir ni connu ni encore vu. */
    public static void reveal(class_3222 player) {
        // Candidates are dark spells that are neither known nor already revealed; each reveal sets
        // that spell's seen counter to 1, so no spell is revealed twice.
        AbilityData abilities = BookManager.get(player);
        ProgressData data = ProgressManager.get(player);
        List<DarkCatalog.Spell> hidden = new ArrayList<>();
        for (DarkCatalog.Spell spell : DarkCatalog.SPELLS) {
            if (!abilities.knows(spell.abilityId())
                    && data.counter(DarkCatalog.seenKey(spell.id())) == 0) hidden.add(spell);
        }
        if (hidden.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.lectern_nothing")
                    .method_27692(class_124.field_1064), false);
            return;
        }
        // Picks a random index below the candidate count, so every hidden spell has the same
        // chance.
        DarkCatalog.Spell spell = hidden.get(player.method_59922().method_43048(hidden.size()));
        ProgressManager.set(player, data.withCounter(DarkCatalog.seenKey(spell.id()), 1));
        player.method_7353(class_2561.method_43469("message.arcane_spells.lectern_reveal",
                class_2561.method_43471("ability.arcane_spells." + spell.id()).method_27692(class_124.field_1076),
                class_2561.method_43471("ability.arcane_spells." + spell.id() + ".desc"))
                .method_27692(class_124.field_1064), false);
        // Sends the new abyss_seen counter to the client.
        sync(player);
    }

    /** Tome du savoir : apprend un sort inconnu au hasard dans le codex. */
    public static boolean learnRandom(class_3222 player) {
        // Chooses among all unknown dark spells whatever the player's rank, then warns when the
        // rank is too low.
        AbilityData abilities = BookManager.get(player);
        List<DarkCatalog.Spell> unknown = new ArrayList<>();
        for (DarkCatalog.Spell spell : DarkCatalog.SPELLS) {
            if (!abilities.knows(spell.abilityId())) unknown.add(spell);
        }
        if (unknown.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.tome_nothing"), true);
            return false;
        }
        DarkCatalog.Spell spell = unknown.get(player.method_59922().method_43048(unknown.size()));
        // No bought marker or seen counter is written, so a spell learned this way cannot be
        // refunded for shards.
        BookManager.set(player, abilities.withLearned(spell.abilityId()));
        player.method_7353(class_2561.method_43469("message.arcane_spells.tome_learned",
                class_2561.method_43471("ability.arcane_spells." + spell.id())).method_27692(class_124.field_1064), false);
        if (!abilities.mageRank().atLeast(spell.rank())) {
            player.method_7353(class_2561.method_43469("message.arcane_spells.tome_rank",
                    class_2561.method_43471(spell.rank().translationKey())).method_27692(class_124.field_1080), false);
        }
        BookManager.sync(player);
        sync(player);
        return true;
    }

    /** Grade minimal d'un sort noir (NOVICE pour tout ce qui n'y figure pas). */
    public static MageRank rankOf(String spell) {
        // Ids outside the dark catalog fall back to NOVICE.
        DarkCatalog.Spell s = DarkCatalog.spell(spell);
        return s == null ? MageRank.NOVICE : s.rank();
    }
}
