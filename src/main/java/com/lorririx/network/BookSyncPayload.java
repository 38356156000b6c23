/*
 * Bundles a player's ability data with slot settings, fusion rank and an open flag into one
 * message. The six-field tuple codec hands the first field to AbilityData's own codec, then writes
 * the other five in declaration order. Decoding reads them in the same order and calls the
 * canonical constructor. Adding or reordering a component means editing the record and the codec
 * together.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;
import com.lorririx.spells.AbilityData;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BookSyncPayload(AbilityData data, int activeSlots, boolean fourthSlotEnabled,
                              boolean fourthSlotAvailable, int fusionRank, boolean open) implements class_8710 {
    public static final class_8710.class_9154<BookSyncPayload> ID = new class_8710.class_9154<>(LorriRix.id("book_sync"));
    public static final class_9139<ByteBuf, BookSyncPayload> CODEC = class_9139.method_58025(
            AbilityData.PACKET_CODEC, BookSyncPayload::data,
            class_9135.field_48550, BookSyncPayload::activeSlots,
            class_9135.field_48547, BookSyncPayload::fourthSlotEnabled,
            class_9135.field_48547, BookSyncPayload::fourthSlotAvailable,
            class_9135.field_48550, BookSyncPayload::fusionRank,
            class_9135.field_48547, BookSyncPayload::open,
            BookSyncPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
