/*
 * Grants a one-time reward on use. On the server it checks the player's progress record for the
 * REWARD key. If the key is absent, it records it, gives five soul shards through Abyss.give,
 * posts a chat message, plays a sound and then calls ProgressManager.sync. Later uses only show an
 * action-bar message and return a failed result.
 */
package com.lorririx.item;

import com.lorririx.block.Abyss;
import com.lorririx.progress.ProgressData;
import com.lorririx.progress.ProgressManager;
import com.lorririx.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Сердце Бездны: при первом использовании выдаёт пять осколков души и
 * отмечает награду в прогрессе игрока. Повторное использование лишь
 * сообщает, что награда уже получена.
 */
public class AbyssHeartItem extends LoreItem {

    /**
     * Key stored in the player's progress data; renaming it lets every player who claimed the old
     * key collect the reward again.
     */
    public static final String REWARD = "abyss_heart_ii";

    public AbyssHeartItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client and any player that is not a server player get a success result without
        // touching progress, so the reward logic runs only on the server.
        if (world.field_9236 || !(user instanceof class_3222 player)) {
            return class_1271.method_29237(stack, true);
        }
        ProgressData data = ProgressManager.get(player);
        if (data.isRewarded(REWARD)) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.heart_known"), true);
            return class_1271.method_22431(stack);
        }
        // The reward flag is written before the shards are handed out, and the sync call comes
        // after all changes.
        ProgressManager.set(player, data.withRewarded(REWARD));
        Abyss.give(player, new class_1799(ModItems.SOUL_SHARD, 5));
        player.method_7353(class_2561.method_43471("message.arcane_spells.heart_awakened"), false);
        world.method_8396(null, user.method_24515(), class_3417.field_14891, class_3419.field_15248, 1f, 0.5f);
        ProgressManager.sync(player);
        return class_1271.method_29237(stack, false);
    }
}
