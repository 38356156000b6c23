/*
 * Moves players between the home world and the astral_realm dimension. enter sends a player to a
 * return altar that AstralReturnRuins finds or builds, and records the ritual core they came from.
 * returnHome sends them back near that core, falling back to the core position and then to world
 * spawn, and clears the record only after a successful trip. The use-block hook calls returnHome
 * when the realm's registered gate altar is used with the astronomy book.
 */
package com.lorririx.astral;

import com.lorririx.LorriRix;
import com.lorririx.registry.ModAttachments;
import com.lorririx.registry.ModBlocks;
import com.lorririx.registry.ModItems;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;

/** Travel between the overworld ritual core and the Astral realm's return altar. */
public final class AstralGateway {

    public static final class_5321<class_1937> WORLD =
            class_5321.method_29179(class_7924.field_41223, LorriRix.id("astral_realm"));

    private AstralGateway() {
    }

    public static void register() {
        // Every condition must hold, or the callback returns field_5811 and does nothing. The
        // altar must equal the world's ASTRAL_GATE attachment, so other GLOWING_ALTAR blocks are
        // ignored.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            class_2338 altar = hit.method_17777();
            if (player.method_7325() || player.method_5715()
                    || !player.method_5998(hand).method_31574(ModItems.ASTRONOMY_BOOK)
                    || !world.method_8320(altar).method_27852(ModBlocks.GLOWING_ALTAR)
                    || !world.method_27983().equals(WORLD)
                    || !altar.equals(world.getAttached(ModAttachments.ASTRAL_GATE))) {
                return class_1269.field_5811;
            }
            // Only one hit face is accepted; using the altar from any other face falls through the
            // same way.
            if (hit.method_17780() != class_2350.field_11036) {
                return class_1269.field_5811;
            }

            // The trip itself runs only for a server player, but field_5812 is returned on either
            // side.
            if (player instanceof class_3222 serverPlayer) {
                returnHome(serverPlayer);
            }
            return class_1269.field_5812;
        });
    }

    /**
     * Shows the unavailable message if the dimension is missing, no altar can be found or built,
     * no safe spot is near its approach, or travel fails. The return position is stored only after
     * a successful trip.
     */
    static void enter(class_3222 player, class_2338 corePos) {
        class_3218 astral = player.method_5682().method_3847(WORLD);
        if (astral == null) {
            message(player, "unavailable");
            return;
        }

        class_2338 altar = AstralReturnRuins.findOrBuild(astral);
        class_2338 arrival = altar == null ? null : nearbySafeSpot(astral, AstralReturnRuins.approach(altar));
        if (arrival == null || !travel(player, astral, arrival, AstralReturnRuins.FRONT.method_10153().method_10144(), 0f)) {
            message(player, "unavailable");
            return;
        }
        player.setAttached(ModAttachments.ASTRAL_RETURN, corePos.method_10062());
        message(player, "arrived");
    }

    static void returnHome(class_3222 player) {
        class_3218 home = player.method_5682().method_30002();
        class_2338 destination = null;
        // Destination order: four blocks along the FACING of a ritual core still standing at the
        // recorded position, then around the recorded position itself, then the surface above
        // world spawn.
        class_2338 core = player.getAttached(ModAttachments.ASTRAL_RETURN);
        if (core != null) {
            class_2680 coreState = home.method_8320(core);
            if (coreState.method_27852(ModBlocks.ASTRAL_RITUAL_CORE)) {
                destination = nearbySafeSpot(home, core.method_10079(coreState.method_11654(AstralRitualBlock.FACING), 4));
            }
            if (destination == null) destination = nearbySafeSpot(home, core);
        }
        if (destination == null) {
            class_2338 spawn = home.method_43126();
            destination = nearbySafeSpot(home, home.method_8598(class_2902.class_2903.field_13203, spawn));
        }

        // The player keeps their current facing. On failure the attachment stays, so a later use
        // can retry the same core.
        if (destination == null || !travel(player, home, destination, player.method_36454(), player.method_36455())) {
            message(player, "unavailable");
            return;
        }
        player.removeAttached(ModAttachments.ASTRAL_RETURN);
    }

    static class_2338 nearbySafeSpot(class_3218 world, class_2338 origin) {
        // Searches a box reaching 4 horizontally and 2 vertically around origin. A match must pass
        // the world's bounds check, have two open positions stacked for the player, and a block
        // below with a sturdy top face. It returns null when none qualifies, which both callers
        // treat as unavailable.
        for (class_2338 candidate : class_2338.method_25996(origin, 4, 2, 4)) {
            if (world.method_8621().method_11952(candidate)
                    && world.method_22347(candidate)
                    && world.method_22347(candidate.method_10084())
                    && world.method_8320(candidate.method_10074())
                    .method_26206(world, candidate.method_10074(), class_2350.field_11036)) {
                return candidate.method_10062();
            }
        }
        return null;
    }

    private static boolean travel(class_3222 player, class_3218 destination,
                                  class_2338 feet, float yaw, float pitch) {
        // The player arrives with zero velocity; a non-null result from method_5731 counts as a
        // successful teleport.
        class_5454 target = new class_5454(destination, class_243.method_24955(feet), class_243.field_1353,
                yaw, pitch, class_5454.field_52247);
        return player.method_5731(target) != null;
    }

    private static void message(class_3222 player, String key) {
        player.method_7353(class_2561.method_43471("message.arcane_spells.astral_gate." + key), true);
    }
}
