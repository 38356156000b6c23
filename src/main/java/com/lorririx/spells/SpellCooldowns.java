package com.lorririx.spells;

import com.lorririx.network.CooldownPayload;
import com.lorririx.progress.PlayerStats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Кулдауны заклинаний хранятся на сервере по UUID игрока; клиенту отправляется их длительность.
 */
public final class SpellCooldowns {
    /** Тик окончания кулдауна для каждого заклинания игрока. */
    private static final Map<UUID, Map<class_2960, Integer>> END_TICKS = new HashMap<>();

    private SpellCooldowns() {}

    /**
     * Оставшийся кулдаун в тиках. 0 — заклинание готово.
     */
    public static int remaining(class_3222 player, class_2960 ability) {
        MinecraftServer server = player.method_5682();
        Map<class_2960, Integer> map = END_TICKS.get(player.method_5667());
        Integer end = map == null ? null : map.get(ability);

        // Returns 0 with no server or no entry. Expired entries stay in the map, clamp to 0, and
        // are removed only by clear.
        return server == null || end == null ? 0 : Math.max(0, end - server.method_3780());
    }

    /**
     * Запускает кулдаун и сообщает о нём клиенту.
     */
    public static void start(class_3222 player, Ability ability, int level) {
        MinecraftServer server = player.method_5682();

        // A zero or negative base cooldown leaves any earlier entry in place and sends nothing.
        if (server == null || ability.cooldownTicks() <= 0) {
            return;
        }

        // The reduction is a percentage. A levelled cooldown of 100 ticks with 30 reduction gives
        // 70 ticks. The result is never below 1, even at 100 or more reduction.
        int ticks = Math.max(1, Math.round(AbilityLevels.cooldown(ability.cooldownTicks(), level)
                * (100 - PlayerStats.compute(player).cooldownReduction()) / 100f));
        END_TICKS.computeIfAbsent(player.method_5667(), id -> new HashMap<>()).put(ability.id(), server.method_3780() + ticks);
        // The client receives the duration, not the server end tick.
        ServerPlayNetworking.send(player, new CooldownPayload(ability.id().toString(), ticks));
    }

    /**
     * Сброс кулдаунов игрока. Клиент получает 0 для каждого заклинания.
     */
    public static void clear(class_3222 player) {
        // Server entries are dropped first, then 0 is sent for every registered ability, not only
        // those with an entry.
        END_TICKS.remove(player.method_5667());

        for (Ability ability : AbilityRegistry.sorted()) {
            ServerPlayNetworking.send(player, new CooldownPayload(ability.id().toString(), 0));
        }
    }

    /**
     * Сбрасывает кулдауны всех игроков.
     */
    public static void clearAll() {
        // This sends nothing to clients, unlike clear(player).
        END_TICKS.clear();
    }
}
