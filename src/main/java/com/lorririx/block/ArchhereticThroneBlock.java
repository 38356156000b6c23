/*
 * Seat block whose outline and collision are the lower half of a block. Using its top face with
 * air above mounts the player on a new SeatEntity. The server allows this only for a player whose
 * archheretic_kills counter is above zero, and only when no living Archheretic is within 48 blocks
 * and no seat is already in the space above.
 */
package com.lorririx.block;

import com.lorririx.entity.SeatEntity;
import com.lorririx.mob.ArchhereticEntity;
import com.lorririx.progress.ProgressManager;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * The Archheretic's Throne. A player who has killed the Archheretic can sit on it by using its top
 * face, as long as no living Archheretic is nearby.
 */
public class ArchhereticThroneBlock extends class_2248 {

    /**
     * Key of the per-player counter read from ProgressManager.
     */
    public static final String KILLS = "archheretic_kills";

    /**
     * Shape of 16 by 8 by 16 pixels, the bottom half of the block.
     */
    private static final class_265 SEAT_SHAPE = method_9541(0, 0, 0, 16, 8, 16);

    public ArchhereticThroneBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SEAT_SHAPE;
    }

    /** Half-height collision matching the seat. */
    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SEAT_SHAPE;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Clicks on any other face, with a non-air block above, or by a player who is already
        // riding fall through to pass.
        if (hit.method_17780() != class_2350.field_11036 || !world.method_8320(pos.method_10084()).method_26215() || player.method_5765()) {
            return class_1269.field_5811;
        }
        // The client reports success, and the server decides whether the player actually sits.
        if (world.field_9236) return class_1269.field_5812;

        // A player who is not a server player, or who has no kills, gets the locked message.
        if (!(player instanceof class_3222 serverPlayer)
                || ProgressManager.get(serverPlayer).counter(KILLS) <= 0) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.throne_locked"), true);
            return class_1269.field_21466;
        }
        if (!world.method_8390(ArchhereticEntity.class, new class_238(pos).method_1014(48), class_1309::method_5805).isEmpty()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.throne_occupied"), true);
            return class_1269.field_21466;
        }
        // A seat already in the block above means one is in place, so no second seat is made.
        if (!world.method_8390(SeatEntity.class, new class_238(pos.method_10084()), e -> true).isEmpty()) {
            return class_1269.field_21466;
        }

        // The seat is placed at the centre of the top face, one block above the throne's base.
        SeatEntity seat = new SeatEntity(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
        world.method_8649(seat);
        player.method_5804(seat);
        return class_1269.field_21466;
    }
}
