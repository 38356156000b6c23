/*
 * Wraps a ManaData value. The codec maps ManaData's own codec onto the payload, building the
 * record when decoding and unwrapping data when encoding, so the bytes on the wire are exactly
 * ManaData's.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;
import com.lorririx.mana.ManaData;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ManaSyncPayload(ManaData data) implements class_8710 {
    public static final class_8710.class_9154<ManaSyncPayload> ID = new class_8710.class_9154<>(LorriRix.id("mana_sync"));
    public static final class_9139<ByteBuf, ManaSyncPayload> CODEC =
            ManaData.PACKET_CODEC.method_56432(ManaSyncPayload::new, ManaSyncPayload::data);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
