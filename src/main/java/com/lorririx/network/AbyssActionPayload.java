/*
 * Carries a node name and an integer action as one message. The tuple codec writes node first,
 * then action, and reads them back in that same order to rebuild the record. method_56479 returns
 * the shared ID, which is built from abyss_action.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AbyssActionPayload(String node, int action) implements class_8710 {
    public static final class_8710.class_9154<AbyssActionPayload> ID = new class_8710.class_9154<>(LorriRix.id("abyss_action"));
    public static final class_9139<ByteBuf, AbyssActionPayload> CODEC = class_9139.method_56435(
            class_9135.field_48554, AbyssActionPayload::node,
            class_9135.field_48550, AbyssActionPayload::action,
            AbyssActionPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
