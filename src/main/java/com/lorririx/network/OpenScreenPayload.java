/*
 * Carries one screen name as a string. It has the same shape as RequestOpenPayload, and only its
 * distinct ID, built from open_screen, tells the two messages apart.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenScreenPayload(String screen) implements class_8710 {
    public static final class_8710.class_9154<OpenScreenPayload> ID = new class_8710.class_9154<>(LorriRix.id("open_screen"));
    public static final class_9139<ByteBuf, OpenScreenPayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, OpenScreenPayload::screen, OpenScreenPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
