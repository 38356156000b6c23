/*
 * Ships a list of strings as one message. The string codec is wrapped in a list codec, so the list
 * is written as its length followed by each entry, and it is decoded into a new list in the same
 * order.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AbyssSyncPayload(List<String> entries) implements class_8710 {
    public static final class_8710.class_9154<AbyssSyncPayload> ID = new class_8710.class_9154<>(LorriRix.id("abyss_sync"));
    public static final class_9139<ByteBuf, AbyssSyncPayload> CODEC = class_9139.method_56434(
            class_9135.field_48554.method_56433(class_9135.method_56363()), AbyssSyncPayload::entries,
            AbyssSyncPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
