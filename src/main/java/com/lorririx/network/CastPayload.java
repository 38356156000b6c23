/*
 * Carries a single slot number. The one-field codec writes it and decodes it straight into a new
 * CastPayload, and the ID built from the name cast identifies the message type.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CastPayload(int slot) implements class_8710 {
    public static final class_8710.class_9154<CastPayload> ID = new class_8710.class_9154<>(LorriRix.id("cast"));
    public static final class_9139<ByteBuf, CastPayload> CODEC =
            class_9139.method_56434(class_9135.field_48550, CastPayload::slot, CastPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
