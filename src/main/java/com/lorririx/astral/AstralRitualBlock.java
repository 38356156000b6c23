/*
 * One block class serves as the Astral Gate's core, socket and portal, with the role fixed when
 * each block is built and Portal adding the PANEL property. Using a socket with an astral crystal
 * fills it and then tries to start the ceremony, and using the core or a socket without one also
 * tries to start it. The core's scheduled tick advances the ritual, and removing a core or socket
 * resets the gate. Portal blocks move players who touch their thin slab, in the Overworld towards
 * the Astral world and there back home.
 */
package com.lorririx.astral;

import com.lorririx.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/** Core, socket and portal blocks of the Astral Gate, sharing one set of state properties. */
public class AstralRitualBlock extends class_2248 {
    public enum Role { CORE, SOCKET, PORTAL }
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 FILLED = class_2746.method_11825("filled");
    /**
     * Covers the four phase values 0 to 3 defined in AstralRitual.
     */
    public static final class_2758 PHASE = class_2758.method_11867("phase", AstralRitual.DORMANT, AstralRitual.OPEN);

    /**
     * Thin slabs four pixels thick, centred in the block, one for each horizontal axis.
     */
    private static final class_265 EAST_WEST = method_9541(6, 0, 0, 10, 16, 16);
    private static final class_265 NORTH_SOUTH = method_9541(0, 0, 6, 16, 16, 10);

    private final Role role;

    public static final class Portal extends AstralRitualBlock {
        /**
         * One value for each opening position, 0 to 10.
         */
        public static final class_2758 PANEL = class_2758.method_11867("panel", 0, AstralRitual.OPENING_SIZE - 1);

        public Portal(class_4970.class_2251 settings) {
            super(settings, Role.PORTAL);
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            super.method_9515(builder);
            builder.method_11667(PANEL);
        }
    }

    public AstralRitualBlock(class_4970.class_2251 settings, Role role) {
        super(settings);
        this.role = role;
        // Every role starts facing north, unfilled and dormant.
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043)
            .method_11657(FILLED, false).method_11657(PHASE, AstralRitual.DORMANT));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, FILLED, PHASE);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The placed block faces the opposite way from the horizontal direction the placement
        // context reports.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Keeping FACING turned with the block keeps socket and panel offsets pointing the right
        // way.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                    class_3726 context) {
        if (role != Role.PORTAL) return super.method_9530(state, world, pos, context);
        // A portal facing along the x axis gets the slab that is thin in x; facing north or south
        // gives the slab thin in z.
        return state.method_11654(FACING).method_10166() == class_2350.class_2351.field_11048 ? EAST_WEST : NORTH_SOUTH;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world,
                                      class_2338 pos, class_1657 player, class_1268 hand,
                                      class_3965 hit) {
        // Only sockets respond to a crystal; other items, other roles and spectators get the pass
        // result and nothing changes.
        if (role != Role.SOCKET || !stack.method_31574(ModItems.ASTRAL_CRYSTAL) || player.method_7325()) {
            return class_9062.field_47731;
        }
        // On the client this returns success without changing anything; the server does the work.
        if (!(world instanceof class_3218 level) || !(player instanceof class_3222 actor)) {
            return class_9062.field_47728;
        }
        class_2338 core = AstralRitual.findCore(level, pos, state.method_11654(FACING), true);
        // Sockets outside the Overworld report that no core was found even when one stands next to
        // them.
        if (core == null || !class_1937.field_25179.equals(level.method_27983())) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.astral_gate.no_core"), true);
            return class_9062.field_47728;
        }
        // A crystal is used up only when the socket was empty and the player is not in creative
        // mode.
        if (!state.method_11654(FILLED)) {
            level.method_8652(pos, state.method_11657(FILLED, true), 3);
            if (!actor.method_7337()) stack.method_7934(1);
            level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 1.0F, 1.25F);
        }
        // Every crystal use on a socket also tries to start the ceremony.
        AstralRitual.attempt(level, core, level.method_8320(core), actor);
        return class_9062.field_47728;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                      class_3965 hit) {
        // Portal blocks and spectators ignore a use with no item.
        if (role == Role.PORTAL || player.method_7325()) return class_1269.field_5811;
        if (world instanceof class_3218 level && player instanceof class_3222 actor) {
            // A core starts from its own position; a socket first looks up its core through the
            // socket table.
            class_2338 core = role == Role.CORE ? pos
                : AstralRitual.findCore(level, pos, state.method_11654(FACING), true);
            if (core != null && class_1937.field_25179.equals(level.method_27983())) {
                AstralRitual.attempt(level, core, level.method_8320(core), actor);
            }
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Only the core reacts to the ticks that AstralRitual schedules.
        if (role == Role.CORE) AstralRitual.advance(world, pos, state);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos,
                               class_2680 replacement, boolean moved) {
        super.method_9536(state, world, pos, replacement, moved);
        // Skips when the replacement is the same block, so FILLED or PHASE changes do not reset
        // the gate.
        if (role == Role.PORTAL || replacement.method_27852(this) || !(world instanceof class_3218 level)) return;
        class_2338 core = role == Role.CORE ? pos
            : AstralRitual.findCore(level, pos, state.method_11654(FACING), true);
        // Removing a socket clears the opening and makes the core dormant, while removing the core
        // only clears the opening.
        if (core != null) AstralRitual.reset(level, core, state.method_11654(FACING), role != Role.CORE);
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Only a server player in the Overworld or the Astral world who passes the state checks,
        // and whose box overlaps this block's slab, is moved.
        if (role != Role.PORTAL
            || !(class_1937.field_25179.equals(world.method_27983()) || AstralGateway.WORLD.equals(world.method_27983()))
            || !(entity instanceof class_3222 player)
            || player.method_7325() || player.method_30230() || player.method_5765() || player.method_5782()
            || !method_9530(state, world, pos, class_3726.method_16194()).method_1107()
                .method_996(pos).method_994(player.method_5829())) return;
        class_3218 level = player.method_51469();
        // Portal blocks find their core through the opening table, and nothing happens unless that
        // core is OPEN.
        class_2338 core = AstralRitual.findCore(level, pos, state.method_11654(FACING), false);
        if (core == null || level.method_8320(core).method_11654(PHASE) != AstralRitual.OPEN) return;
        // In the Astral world the portal sends the player home; elsewhere it enters the Astral
        // world through this core.
        if (AstralGateway.WORLD.equals(level.method_27983())) {
            player.method_51850(12);
            AstralGateway.returnHome(player);
        } else {
            player.method_51850(12);
            AstralGateway.enter(player, core);
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Makes particles on about one display tick in three.
        if (role != Role.PORTAL || random.method_43048(3) != 0) return;
        class_2350 facing = state.method_11654(FACING);
        // The spread is cut to 0.25 across the slab's thin axis; facing east gives x within ±0.125
        // and z within ±0.5 of the block centre.
        double x = pos.method_10263() + 0.5 + (random.method_43058() - 0.5)
            * (facing.method_10166() == class_2350.class_2351.field_11048 ? 0.25 : 1.0);
        double z = pos.method_10260() + 0.5 + (random.method_43058() - 0.5)
            * (facing.method_10166() == class_2350.class_2351.field_11051 ? 0.25 : 1.0);
        world.method_8406(class_2398.field_23190, x, pos.method_10264() + random.method_43058(), z,
            0.0, 0.018, 0.0);
    }
}
