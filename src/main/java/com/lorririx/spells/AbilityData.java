/*
 * Holds one player's ability book as a value. Two codecs move it into saved data and across the
 * network, and the compact constructor normalizes every instance however it was built, whether
 * decoded or made by a with-method. Each with-method copies the lists, changes one thing and
 * constructs anew, so the same padding and clamping apply after every edit. Slots store ability
 * ids as strings, with "" marking an empty slot.
 */
package com.lorririx.spells;

import com.lorririx.ranks.MageRank;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A player's ability book: learned abilities, slot bindings, fourth-slot unlock, rank and page.
 * Immutable; every change returns a new instance.
 */
public record AbilityData(List<String> learned, List<String> slots, boolean fourthSlotUnlocked, int rank, int page) {
    public static final int SLOT_COUNT = 4;

    /** Index of the fourth slot, gated by {@link #fourthSlotUnlocked()}. */
    public static final int FOURTH_SLOT = 3;

    /** Pages 0-2. */
    public static final int PAGE_COUNT = 3;

    public static final AbilityData DEFAULT = new AbilityData(List.of(), List.of(), false, 0, 0);

    /**
     * Every field is optional with a default, so data missing any key still decodes; the
     * constructor then pads the slots out to four.
     */
    public static final Codec<AbilityData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("learned", List.of()).forGetter(AbilityData::learned),
            Codec.STRING.listOf().optionalFieldOf("slots", List.of()).forGetter(AbilityData::slots),
            Codec.BOOL.optionalFieldOf("fourth_slot_unlocked", false).forGetter(AbilityData::fourthSlotUnlocked),
            Codec.INT.optionalFieldOf("rank", 0).forGetter(AbilityData::rank),
            Codec.INT.optionalFieldOf("page", 0).forGetter(AbilityData::page))
            .apply(i, AbilityData::new));

    /**
     * The field order here must match the record constructor's parameter order, because the
     * decoded values are handed to AbilityData::new by position.
     */
    public static final class_9139<ByteBuf, AbilityData> PACKET_CODEC = class_9139.method_56906(
            class_9135.field_48554.method_56433(class_9135.method_56363()), AbilityData::learned,
            class_9135.field_48554.method_56433(class_9135.method_56363()), AbilityData::slots,
            class_9135.field_48547, AbilityData::fourthSlotUnlocked,
            class_9135.field_48550, AbilityData::rank,
            class_9135.field_48550, AbilityData::page,
            AbilityData::new);

    /**
     * Example: slots ["a:b"], rank 99 and page -1 become ["a:b","","",""], the last MageRank
     * ordinal and 0. A slot list longer than four keeps only its first four entries.
     */
    public AbilityData {
        learned = List.copyOf(learned);
        List<String> s = new ArrayList<>(slots);
        while (s.size() < SLOT_COUNT) s.add("");
        slots = List.copyOf(s.subList(0, SLOT_COUNT));
        rank = Math.max(0, Math.min(rank, MageRank.values().length - 1));
        page = Math.max(0, Math.min(page, PAGE_COUNT - 1));
    }

    public MageRank mageRank() {
        return MageRank.byOrdinal(rank);
    }

    /**
     * Matches on the id's string form, which is the same form withLearned stores.
     */
    public boolean knows(class_2960 id) {
        return learned.contains(id.toString());
    }

    /** Slot contents verbatim; empty string means the slot is empty. */
    public String slot(int index) {
        return slots.get(index);
    }

    /**
     * Returns null for an empty slot instead of parsing ""; an index outside 0-3 throws from
     * List.get.
     */
    public class_2960 slotAbility(int index) {
        String id = slots.get(index);
        return id.isEmpty() ? null : class_2960.method_12829(id);
    }

    public AbilityData withLearned(class_2960 id) {
        // A repeat learn returns this same instance, so this method never adds a duplicate to
        // learned.
        if (knows(id)) return this;
        List<String> next = new ArrayList<>(learned);
        next.add(id.toString());
        return new AbilityData(next, slots, fourthSlotUnlocked, rank, page);
    }

    /** Forgetting removes the ability and clears any slot still pointing at it. */
    public AbilityData withoutAbility(class_2960 id) {
        String key = id.toString();
        List<String> nextLearned = new ArrayList<>(learned);
        // ArrayList.remove(Object) drops only the first equal entry.
        nextLearned.remove(key);
        List<String> nextSlots = new ArrayList<>(slots);
        nextSlots.replaceAll(s -> s.equals(key) ? "" : s);
        return new AbilityData(nextLearned, nextSlots, fourthSlotUnlocked, rank, page);
    }

    /** Binds id to one slot, pulling it out of any other slot first so there is only one copy. */
    public AbilityData withSlot(int index, class_2960 id) {
        List<String> next = new ArrayList<>(slots);
        // When id is null, no other slot is touched and the target slot is simply cleared.
        if (id != null) next.replaceAll(s -> s.equals(id.toString()) ? "" : s);
        next.set(index, id == null ? "" : id.toString());
        return new AbilityData(learned, next, fourthSlotUnlocked, rank, page);
    }

    public AbilityData withFourthSlotUnlocked(boolean unlocked) {
        return new AbilityData(learned, slots, unlocked, rank, page);
    }

    public AbilityData withRank(int newRank) {
        return new AbilityData(learned, slots, fourthSlotUnlocked, newRank, page);
    }

    public AbilityData withPage(int newPage) {
        return new AbilityData(learned, slots, fourthSlotUnlocked, rank, newPage);
    }
}
