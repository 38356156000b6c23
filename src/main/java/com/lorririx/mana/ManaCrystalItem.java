package com.lorririx.mana;

import com.lorririx.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Кристалл маны — малый собрат астрального: восстанавливает до {@link #RESTORE}
 * маны, но не выше максимума. Используется из руки или клавишей прямо из
 * инвентаря.
 */
public class ManaCrystalItem extends class_1792 {

    public static final int RESTORE = 50;
    public static final int COOLDOWN = 20;

    public ManaCrystalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client and non-server players pass, so nothing is spent or restored off the server.
        if (world.field_9236 || !(user instanceof class_3222 player)) {
            return class_1271.method_22430(stack);
        }
        return restore(player, stack) ? class_1271.method_22427(stack) : class_1271.method_22431(stack);
    }

    /** Uses the first crystal found in the inventory, as the use-mana-crystal key asks. */
    public static void quickUse(class_3222 player) {
        // The key never goes through the game's use handling, so the spectator and cooldown
        // checks it would make are made here.
        if (player.method_7325() || player.method_7357().method_7904(ModItems.MANA_CRYSTAL)) {
            return;
        }
        // Slots are searched in order, hotbar first. Without a crystal nothing happens.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.MANA_CRYSTAL)) {
                restore(player, stack);
                return;
            }
        }
    }

    /** Shared by both paths; returns whether the crystal was used. */
    private static boolean restore(class_3222 player, class_1799 stack) {
        ManaData mana = ManaManager.get(player);
        // As with the astral crystal, a full bar refuses and never spends a crystal.
        if (mana.current() >= mana.max()) {
            player.method_7353(class_2561.method_43471("message.arcane_spells.mana_full"), true);
            return false;
        }
        ManaManager.setCurrent(player, Math.min(mana.max(), mana.current() + RESTORE));
        // Creative players keep the crystal; the cooldown below still applies. It is set on the
        // item itself, since a used-up stack no longer names it.
        if (!player.method_7337()) {
            stack.method_7934(1);
        }
        player.method_7357().method_7906(ModItems.MANA_CRYSTAL, COOLDOWN);
        class_3218 serverWorld = player.method_51469();
        serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14627, class_3419.field_15248, 0.8F, 1.3F);
        serverWorld.method_14199(class_2398.field_11215,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.4, 0.7, 0.4, 0.5);
        return true;
    }
}
