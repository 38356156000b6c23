/*
 * Signals a respec with no fields. Its codec writes zero bytes and decodes to the single instance
 * passed in, since an empty record has nothing to vary.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RespecPayload() implements class_8710 {
    public static final class_8710.class_9154<RespecPayload> ID = new class_8710.class_9154<>(LorriRix.id("respec"));
    public static final class_9139<ByteBuf, RespecPayload> CODEC = class_9139.method_56431(new RespecPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
