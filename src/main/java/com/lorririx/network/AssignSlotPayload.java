/*
 * Pairs a slot number with an ability name in one message. The codec writes slot first and ability
 * second, and both sides use this one codec. Reordering the getter pairs therefore changes the
 * byte layout for sender and receiver together.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AssignSlotPayload(int slot, String ability) implements class_8710 {
    public static final class_8710.class_9154<AssignSlotPayload> ID = new class_8710.class_9154<>(LorriRix.id("assign_slot"));
    public static final class_9139<ByteBuf, AssignSlotPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, AssignSlotPayload::slot,
            class_9135.field_48554, AssignSlotPayload::ability,
            AssignSlotPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
