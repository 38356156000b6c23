/*
 * Names one upgrade in a single-string message. The codec writes only the upgrade string and
 * rebuilds the record from it, and method_56479 returns the shared ID that identifies the message.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BuyUpgradePayload(String upgrade) implements class_8710 {
    public static final class_8710.class_9154<BuyUpgradePayload> ID = new class_8710.class_9154<>(LorriRix.id("buy_upgrade"));
    public static final class_9139<ByteBuf, BuyUpgradePayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, BuyUpgradePayload::upgrade, BuyUpgradePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
