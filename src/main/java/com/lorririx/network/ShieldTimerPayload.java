package com.lorririx.network;

import com.lorririx.LorriRix;
import com.lorririx.spells.SpellContext;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Tells a caster how long their shield effects will last. */
public record ShieldTimerPayload(
        class_2960 ability, int ticks, int effects) implements class_8710 {
    /** Bit flags for {@code effects}: which effects to show a countdown for. */
    public static final int RESISTANCE = 1;
    /**
     * Flags combine with |. For example, RESISTANCE | FIRE_RESISTANCE = 5. Each flag must stay a
     * distinct power of two.
     */
    public static final int ABSORPTION = 2;
    public static final int FIRE_RESISTANCE = 4;

    public static final class_8710.class_9154<ShieldTimerPayload> ID =
            new class_8710.class_9154<>(LorriRix.id("shield_timer"));
    /**
     * The ability uses class_2960's own codec rather than a plain string. The ticks and effects
     * values follow, in that order.
     */
    public static final class_9139<ByteBuf, ShieldTimerPayload> CODEC = class_9139.method_56436(
            class_2960.field_48267, ShieldTimerPayload::ability,
            class_9135.field_48550, ShieldTimerPayload::ticks,
            class_9135.field_48550, ShieldTimerPayload::effects,
            ShieldTimerPayload::new);

    /** Sends the timer to the caster if any effect is set and their client can receive it. */
    public static void send(SpellContext context, int ticks, int effects) {
        // Nothing is sent when effects is zero, since there would be no countdown to show. The
        // canSend check skips clients that have not registered this payload id.
        if (effects != 0
                && ServerPlayNetworking.canSend(context.player(), ID)) {
            ServerPlayNetworking.send(context.player(),
                    new ShieldTimerPayload(context.ability().id(), ticks, effects));
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
