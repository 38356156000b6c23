package com.lorririx.ranks;

import com.lorririx.registry.ModSounds;
import com.lorririx.spells.ScheduledTasks;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Promotion spectacle: sound, title and a particle spiral around the player.
 */
public final class RankEffects {

    private RankEffects() {}

    /**
     * Plays the promotion spectacle for the newly reached rank: sound, title and a
     * spiral of particles whose intensity scales with the rank, ending in a final burst.
     */
    public static void playPromotion(class_3222 player, MageRank rank) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();
        // Only the UUID is captured. Each task looks the player up again and skips its step if the
        // player is gone or dead.
        UUID playerId = player.method_5667();
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.RANK_UP, class_3419.field_15248, 1.0F, 1.0F);
        player.field_13987.method_14364(new class_5905(10, 60, 20));
        player.field_13987.method_14364(new class_5903(class_2561.method_43471(rank.translationKey())
                .method_27692(class_124.field_1076)));
        player.field_13987.method_14364(new class_5904(class_2561.method_43471(
                "message.arcane_spells.rank_up").method_27692(class_124.field_1065)));
        int tier = rank.ordinal(); // 1 (AMATEUR) to 6 (ALMIGHTY)
        // One task per step, with step t scheduled at delay t: 24 steps in all.
        for (int t = 0; t < 24; t++) {
            final int step = t;
            ScheduledTasks.schedule(server, t, () -> {
                class_3222 target = server.method_3760().method_14602(playerId);
                if (target == null || !target.method_5805()) {
                    return;
                }
                class_3218 w = target.method_51469();
                class_243 pos = target.method_19538();
                // Rises 0.1 per step, reaching 2.3 above pos at step 23.
                double height = step * 0.1;
                double radius = 1.0;
                // Two opposite arms spiralling upward
                for (int arm = 0; arm < 2; arm++) {
                    // At 0.55 per step the arms make about two turns over 24 steps (23 × 0.55 =
                    // 12.65). The second arm is offset by pi.
                    double angle = step * 0.55 + arm * Math.PI;
                    w.method_14199(class_2398.field_11207,
                            pos.field_1352 + Math.cos(angle) * radius, pos.field_1351 + height,
                            pos.field_1350 + Math.sin(angle) * radius, 1, 0, 0, 0, 0);
                }
                // Particles along the way — more with a higher rank
                w.method_14199(class_2398.field_11215, pos.field_1352, pos.field_1351 + 1.0 + height * 0.5,
                        pos.field_1350, 2 + tier, 0.5, 0.5, 0.5, 0.4);
                if (step == 23) { // final burst on the last tick
                    // 30 + 12 × tier gives 42 for AMATEUR and 102 for ALMIGHTY.
                    w.method_14199(class_2398.field_11220, pos.field_1352, pos.field_1351 + 1.2, pos.field_1350,
                            30 + tier * 12, 0.6, 0.8, 0.6, 0.3);
                }
            });
        }
    }
}
