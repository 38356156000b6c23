/*
 * Signals a rank promotion with no data. The unit codec writes nothing, and decoding yields the
 * one instance passed in, which works because the empty record holds no state.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record PromoteRankPayload() implements class_8710 {
    public static final class_8710.class_9154<PromoteRankPayload> ID = new class_8710.class_9154<>(LorriRix.id("promote_rank"));
    public static final class_9139<ByteBuf, PromoteRankPayload> CODEC =
            class_9139.method_56431(new PromoteRankPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
