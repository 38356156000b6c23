/*
 * Carries one ability name. The single-field codec writes that string and decodes it into a new
 * LearnNodePayload, and the ID built from learn_node tells it apart from the other string payloads
 * here.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record LearnNodePayload(String ability) implements class_8710 {
    public static final class_8710.class_9154<LearnNodePayload> ID = new class_8710.class_9154<>(LorriRix.id("learn_node"));
    public static final class_9139<ByteBuf, LearnNodePayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, LearnNodePayload::ability, LearnNodePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
