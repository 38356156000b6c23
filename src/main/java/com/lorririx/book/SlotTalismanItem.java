/*
 * Item that, when used on the server, sets the fourth-slot-unlocked flag in the player's ability
 * data and uses up one item unless the player is in creative mode. The checks run in order: config
 * must enable the slot and require a talisman, the slot must not already be unlocked, and the
 * player's rank must reach the configured rank. Each failed check shows a message and leaves the
 * stack untouched. On success the data is stored through BookManager.set, which recalculates rank,
 * and the client is synced.
 */
package com.lorririx.book;

import com.lorririx.ranks.MageRank;
import com.lorririx.spells.AbilityData;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Consumable talisman that unlocks the ability book's fourth slot once the required mage rank is reached. */
public class SlotTalismanItem extends class_1792 {
    public SlotTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // On the client, or for a non-server player, the stack is returned unchanged, so all state
        // changes happen on the server.
        if (level.field_9236 || !(player instanceof class_3222 sp)) {
            return class_1271.method_22430(stack);
        }
        BookConfig config = BookConfig.get();
        AbilityData data = BookManager.get(sp);
        // When no talisman is required, isFourthSlotAvailable decides by rank alone, so the
        // talisman has no use and is kept.
        if (!config.fourthSlotEnabled || !config.fourthSlotRequiresTalisman) {
            sp.method_7353(class_2561.method_43471("message.arcane_spells.talisman_not_needed"), true);
            return class_1271.method_22431(stack);
        }
        if (data.fourthSlotUnlocked()) {
            sp.method_7353(class_2561.method_43471("message.arcane_spells.talisman_already"), true);
            return class_1271.method_22431(stack);
        }
        MageRank required = config.fourthSlotRank();
        // The talisman is kept until the player reaches the rank, so it cannot unlock the slot
        // early.
        if (!data.mageRank().atLeast(required)) {
            sp.method_7353(class_2561.method_43469(
                    "message.arcane_spells.talisman_rank", class_2561.method_43471(required.translationKey())), true);
            return class_1271.method_22431(stack);
        }
        BookManager.set(sp, data.withFourthSlotUnlocked(true));
        BookManager.sync(sp);
        // Creative players keep the talisman. Everyone else loses one item from the stack.
        if (!sp.method_7337()) {
            stack.method_7934(1);
        }
        sp.method_7353(class_2561.method_43471("message.arcane_spells.talisman_used"), true);
        return class_1271.method_22427(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("tooltip.arcane_spells.sky_talisman").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("tooltip.arcane_spells.sky_talisman.once").method_27692(class_124.field_1080));
    }
}
