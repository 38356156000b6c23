/*
 * A payload with no fields: CODEC is built around one prebuilt instance instead of any fields, and
 * method_56479 returns ID, the only thing that identifies this message.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Client → Server: use a mana crystal. */
public record UseManaCrystalPayload() implements class_8710 {

    public static final class_8710.class_9154<UseManaCrystalPayload> ID =
        new class_8710.class_9154<>(LorriRix.id("use_mana_crystal"));
    public static final class_9139<ByteBuf, UseManaCrystalPayload> CODEC =
        class_9139.method_56431(new UseManaCrystalPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
