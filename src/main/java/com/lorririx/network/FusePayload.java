/*
 * Names two abilities to combine, both encoded with the same string codec. Because the fields
 * share a type, swapping the getter pairs would still compile but would exchange first and second
 * on the receiving side.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FusePayload(String first, String second) implements class_8710 {
    public static final class_8710.class_9154<FusePayload> ID = new class_8710.class_9154<>(LorriRix.id("fuse"));
    public static final class_9139<ByteBuf, FusePayload> CODEC = class_9139.method_56435(
            class_9135.field_48554, FusePayload::first,
            class_9135.field_48554, FusePayload::second,
            FusePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
