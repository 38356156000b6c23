/*
 * Charge-holding block: LEVEL runs from 0 to 3, starts full, and each server-side use takes one
 * charge. A glass bottle is exchanged for a blood bottle. A potion with effects that is not yet
 * cursed is exchanged for a one-item copy rebuilt by curse. isCursed spots cursed output by its
 * custom color, so it is refused here. Random ticks happen only below full and may add a charge at
 * night, and both comparator output and drip particles follow LEVEL.
 */
package com.lorririx.block;

import com.lorririx.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;
import net.minecraft.class_9334;

import org.joml.Vector3f;

/**
 * The Blood Font. Holds up to three charges: a glass bottle draws a blood bottle, and a potion with
 * effects becomes a cursed potion whose effects are one level stronger, plus an extra effect.
 * Charges slowly refill at night.
 */
public class BloodFontBlock extends class_2248 {

    /**
     * Charge count: random ticks raise it by one and each successful use lowers it by one.
     */
    public static final class_2758 LEVEL = class_2758.method_11867("level", 0, 3);
    /** Custom color of cursed potions; also used to recognise them. */
    public static final int CURSED_COLOR = 0x5A0F1E;

    /**
     * Dark red dust of size 0.8 for the drips shown while charged.
     */
    private static final class_2390 DROP = new class_2390(new Vector3f(0.72f, 0.14f, 0.24f), 0.8f);

    public BloodFontBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(LEVEL, 3));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LEVEL);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        int level = state.method_11654(LEVEL);

        if (stack.method_31574(class_1802.field_8469)) {
            // The empty check runs on both sides, so the client shows the message too and no
            // bottle is used up.
            if (level == 0) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.font_empty"), true);
                return class_9062.field_47729;
            }
            if (!world.field_9236) {
                // The bottle is taken before the blood bottle is given, and give drops it if the
                // inventory is full.
                stack.method_57008(1, player);
                Abyss.give(player, new class_1799(ModItems.BLOOD_BOTTLE));
                world.method_8501(pos, state.method_11657(LEVEL, level - 1));
                world.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1.0f, 0.7f);
            }
            // Both sides report success, but only the server changed the world.
            return class_9062.method_55644(world.field_9236);
        }

        class_1844 contents = stack.method_57824(class_9334.field_49651);
        // Potions with no effects, and already cursed ones, fall through to pass.
        if (contents != null && contents.method_57405() && !isCursed(contents)) {
            if (level == 0) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.font_empty"), true);
                return class_9062.field_47729;
            }
            if (!world.field_9236) {
                // The copy is made before the stack shrinks, so a stack of one still yields a
                // cursed potion with its effects and name.
                class_1799 cursed = stack.method_46651(1);
                cursed.method_57379(class_9334.field_49651, curse(contents));
                cursed.method_57379(class_9334.field_50239,
                        class_2561.method_43469("item.arcane_spells.cursed_potion", stack.method_7964()));
                stack.method_57008(1, player);
                Abyss.give(player, cursed);
                world.method_8501(pos, state.method_11657(LEVEL, level - 1));
                world.method_8396(null, pos, class_3417.field_14826, class_3419.field_15245, 1.0f, 0.5f);
                world.method_8396(null, pos, class_3417.field_14565, class_3419.field_15245, 0.6f, 0.6f);
            }
            return class_9062.method_55644(world.field_9236);
        }

        return class_9062.field_47731;
    }

    public static boolean isCursed(class_1844 contents) {
        // Contents with no custom color compare as 0 and are not cursed. Any contents with exactly
        // this color count as cursed.
        return contents.comp_2379().orElse(0) == CURSED_COLOR;
    }

    /** Each effect one amplifier higher (capped at 4), plus a short extra effect. */
    public static class_1844 curse(class_1844 contents) {
        List<class_1293> effects = new ArrayList<>();
        for (class_1293 e : contents.method_57397()) {
            // Duration and flags are kept, and the amplifier rises by one up to 4, so 0 becomes 1,
            // 3 becomes 4, and 4 stays 4.
            effects.add(new class_1293(e.method_5579(), e.method_5584(),
                    Math.min(4, e.method_5578() + 1), e.method_5591(), e.method_5581(), e.method_5592()));
        }
        // The extra effect lasts 60 ticks at amplifier 0.
        effects.add(new class_1293(class_1294.field_5920, 60, 0));
        // The result has no base potion, only the custom color and the explicit effect list.
        return new class_1844(Optional.empty(), Optional.of(CURSED_COLOR), effects);
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        // Random ticks happen only below 3, so the increment in the tick handler cannot pass the
        // property's maximum.
        return state.method_11654(LEVEL) < 3;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // At night, each random tick has a one-in-three chance to add a charge.
        if (Abyss.isNight(world) && random.method_43048(3) == 0) {
            world.method_8501(pos, state.method_11657(LEVEL, state.method_11654(LEVEL) + 1));
        }
    }

    @Override
    protected boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // The output signal equals the charge count, from 0 to 3.
        return state.method_11654(LEVEL);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // While charged, each display tick has a one-in-five chance of a drip placed randomly
        // between 0.2 and 0.8 across the top face.
        if (state.method_11654(LEVEL) > 0 && random.method_43048(5) == 0) {
            world.method_8406(DROP, pos.method_10263() + 0.2 + random.method_43058() * 0.6,
                    pos.method_10264() + 1.02, pos.method_10260() + 0.2 + random.method_43058() * 0.6, 0.0, 0.0, 0.0);
        }
    }
}
