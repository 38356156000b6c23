/*
 * Reports a cooldown as an ability name plus a tick count. The tuple codec writes ability then
 * ticks and decodes them in that order, so the record's component order and the codec's pair order
 * must match.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CooldownPayload(String ability, int ticks) implements class_8710 {
    public static final class_8710.class_9154<CooldownPayload> ID = new class_8710.class_9154<>(LorriRix.id("cooldown"));
    public static final class_9139<ByteBuf, CooldownPayload> CODEC = class_9139.method_56435(
            class_9135.field_48554, CooldownPayload::ability,
            class_9135.field_48550, CooldownPayload::ticks,
            CooldownPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
