/*
 * Wraps the player's mana attachment: reads create it when it is absent. Writes go through set,
 * which normalizes the data and sends a ManaSyncPayload built from the stored value.
 */
package com.lorririx.mana;

import com.lorririx.network.ManaSyncPayload;
import com.lorririx.registry.ModAttachments;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * Единая точка чтения и записи данных маны: каждая запись нормализует данные
 * и сразу шлёт клиенту пакет синхронизации.
 */
public final class ManaManager {

    private ManaManager() {
    }

    public static ManaData get(class_3222 player) {
        return player.getAttachedOrCreate(ModAttachments.MANA);
    }

    public static void set(class_3222 player, ManaData data) {
        player.setAttached(ModAttachments.MANA, data.normalized());
        sync(player);
    }

    public static void setCurrent(class_3222 player, int current) {
        set(player, get(player).withCurrent(current));
    }

    public static void addCurrent(class_3222 player, int amount) {
        // The sum is computed in long and clamped to 0..Integer.MAX_VALUE before withCurrent
        // clamps it to capacity, so 2,000,000,000 plus 500,000,000 cannot wrap negative.
        ManaData data = get(player);
        set(player, data.withCurrent((int) Math.max(0, Math.min((long) Integer.MAX_VALUE,
                (long) data.current() + amount))));
    }

    /** Списывает ресурс, если хватает; возвращает успех списания. */
    public static boolean trySpend(class_3222 player, int amount) {
        ManaData data = get(player);
        // Negative amounts and amounts above current mana fail without any write, so no sync is
        // sent.
        if (amount < 0 || data.current() < amount) {
            return false;
        }
        set(player, data.spend(amount));
        return true;
    }

    public static void sync(class_3222 player) {
        ServerPlayNetworking.send(player, new ManaSyncPayload(get(player)));
    }
}
