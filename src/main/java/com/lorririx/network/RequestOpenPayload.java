/*
 * Carries one screen name as a string, shaped like OpenScreenPayload. The ID built from
 * request_open is what distinguishes a request from an open when the message is routed.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RequestOpenPayload(String screen) implements class_8710 {
    public static final class_8710.class_9154<RequestOpenPayload> ID = new class_8710.class_9154<>(LorriRix.id("request_open"));
    public static final class_9139<ByteBuf, RequestOpenPayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, RequestOpenPayload::screen, RequestOpenPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
