/*
 * Keeps one focus stack, a shard count held to 0..3 and a progress counter for a pedestal, and
 * turns the stack into a ritual's result on the server. Each tick, if the stack maps to a ritual
 * and enough shards are present, progress grows by 1, or by 2 when Abyss.isNight is true. At 100
 * the shards are spent and the item is swapped. setItem and setShards restart progress and go
 * through changed() so clients see the new contents. All three fields are saved to and read back
 * from NBT.
 */
package com.lorririx.block;

import com.lorririx.registry.ModBlockEntities;
import com.lorririx.registry.ModItems;

import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

/** The pedestal: holds a focus item and the shards laid around it. At night rituals progress twice as fast. */
public class RitualAltarBlockEntity extends SyncedBlockEntity {
    /**
     * Upper bound used by both setShards and the NBT load clamp, so the count stays within 0..3.
     */
    public static final int MAX_SHARDS = 3;
    /**
     * Progress needed to finish: 100 ticks by day, or 50 ticks at night because each tick adds 2.
     */
    public static final int RITUAL_TICKS = 100;

    public record Ritual(class_1792 result, int shards) {}

    private class_1799 item = class_1799.field_8037;
    private int shards;
    private int progress;

    public RitualAltarBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.RITUAL_ALTAR, pos, state);
    }

    /**
     * Gives null for an empty stack or an unmapped item, and callers treat null as "no ritual".
     * The map is rebuilt on every call.
     */
    public static Ritual ritualFor(class_1799 stack) {
        if (stack.method_7960()) return null;
        Map<class_1792, Ritual> rituals = Map.of(
            class_1802.field_8606, new Ritual(ModItems.ESSENCE_OF_DARKNESS, 1),
            class_1802.field_8695, new Ritual(ModItems.CURSED_GOLD_INGOT, 2),
            ModItems.ABILITY_BOOK, new Ritual(ModItems.ABYSS_CODEX, 3),
            ModItems.BLOOD_BOTTLE, new Ritual(ModItems.CURSED_TOME, 3));
        return rituals.get(stack.method_7909());
    }

    public class_1799 item() {
        return item;
    }

    public int shards() {
        return shards;
    }

    /**
     * Example: a focus whose ritual needs 2 shards with 1 shard placed gives false, so tick keeps
     * progress at 0.
     */
    public boolean ready() {
        Ritual ritual = ritualFor(item);
        return ritual != null && shards >= ritual.shards();
    }

    /**
     * Progress resets so a swapped focus starts its ritual from zero.
     */
    public void setItem(class_1799 stack) {
        item = stack;
        progress = 0;
        changed();
    }

    /**
     * Clamped: 5 becomes 3 and -1 becomes 0. Any change, even to the same count, restarts
     * progress.
     */
    public void setShards(int count) {
        shards = Math.max(0, Math.min(MAX_SHARDS, count));
        progress = 0;
        changed();
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, RitualAltarBlockEntity altar) {
        // On the client, or when not ready, progress drops to 0, so taking a shard or the focus
        // away mid-ritual loses all progress.
        if (world.field_9236 || !altar.ready()) {
            altar.progress = 0;
            return;
        }
        altar.progress += Abyss.isNight(world) ? 2 : 1;
        // A chime every 20 progress, with pitch rising as 0.6 + progress/200: at 60 the pitch is
        // 0.9.
        if (altar.progress % 20 == 0) {
            world.method_8396(null, pos, class_3417.field_37364, class_3419.field_15245, 0.6F,
                0.6F + altar.progress / 200.0F);
        }
        // ritualFor cannot be null here because ready() passed this tick. Shards never go below
        // zero, since ready() required shards >= ritual.shards().
        if (altar.progress >= RITUAL_TICKS) {
            Ritual ritual = ritualFor(altar.item);
            altar.shards -= ritual.shards();
            altar.item = new class_1799(ritual.result());
            altar.progress = 0;
            world.method_8396(null, pos, class_3417.field_14858, class_3419.field_15245, 1.0F, 0.6F);
            world.method_8396(null, pos, class_3417.field_23117.comp_349(), class_3419.field_15245, 0.8F, 1.2F);
            altar.changed();
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing "item" key loads as the empty stack, which matches the write side skipping
        // empty items.
        item = nbt.method_10545("item")
            ? class_1799.method_57359(registries, nbt.method_10562("item")) : class_1799.field_8037;
        // Clamped like setShards so a hand-edited value stays in 0..3.
        shards = Math.max(0, Math.min(MAX_SHARDS, nbt.method_10550("shards")));
        progress = nbt.method_10550("progress");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // An empty focus writes no key at all.
        if (!item.method_7960()) nbt.method_10566("item", item.method_57358(registries));
        nbt.method_10569("shards", shards);
        nbt.method_10569("progress", progress);
    }
}
