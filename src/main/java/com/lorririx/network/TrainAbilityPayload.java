/*
 * Wraps one ability string as a network payload identified by ID; CODEC pairs the ability accessor
 * with the constructor, so encoding writes that single field and decoding rebuilds the record from
 * it.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Client > Server: request to train an ability. */
public record TrainAbilityPayload(String ability) implements class_8710 {

    public static final class_8710.class_9154<TrainAbilityPayload> ID = new class_8710.class_9154<>(LorriRix.id("train_ability"));
    public static final class_9139<ByteBuf, TrainAbilityPayload> CODEC = class_9139.method_56434(
        class_9135.field_48554, TrainAbilityPayload::ability,
        TrainAbilityPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
