/*
 * Carries one page number. The integer codec writes it and decodes it directly into a new
 * SetPagePayload, and no range is checked here, so any int, negative ones included, passes through
 * unchanged.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetPagePayload(int page) implements class_8710 {
    public static final class_8710.class_9154<SetPagePayload> ID = new class_8710.class_9154<>(LorriRix.id("set_page"));
    public static final class_9139<ByteBuf, SetPagePayload> CODEC =
            class_9139.method_56434(class_9135.field_48550, SetPagePayload::page, SetPagePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
