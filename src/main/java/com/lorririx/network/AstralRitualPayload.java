/*
 * Carries a block position, a direction and a cinematic flag. Its codec is built from a
 * hand-written encoder and decoder, so the order core, facing, cinematic in the encoder must match
 * the reads in the decoder lambda.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record AstralRitualPayload(class_2338 core, class_2350 facing, boolean cinematic) implements class_8710 {
    public static final class_8710.class_9154<AstralRitualPayload> ID = new class_8710.class_9154<>(LorriRix.id("astral_ritual"));
    public static final class_9139<class_2540, AstralRitualPayload> CODEC = class_9139.method_56438(
            (AstralRitualPayload payload, class_2540 buf) -> {
                buf.method_10807(payload.core());
                buf.method_10817(payload.facing());
                buf.method_52964(payload.cinematic());
            },
            (class_2540 buf) -> new AstralRitualPayload(buf.method_10811(), buf.method_10818(class_2350.class), buf.readBoolean()));

    @Override
    public class_8710.class_9154<AstralRitualPayload> method_56479() {
        return ID;
    }
}
