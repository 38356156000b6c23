/*
 * Derives per-ability numbers on the client from the synced progress state. Level and XP are read
 * from the ability XP list, and mana cost, cooldown and damage power are scaled by that level
 * through AbilityLevels. lines puts these values together into tooltip-style text.
 */
package com.lorririx.client;

import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityLevels;
import com.lorririx.spells.SpellDamage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/** Client-side derived values and display lines for abilities. */
public final class AbilityInfo {
    private AbilityInfo() {
    }

    public static int level(Ability ability) {
        return AbilityLevels.levelFromList(ClientProgressState.get().abilityXp(), ability.id());
    }

    public static int xp(Ability ability) {
        return AbilityLevels.xpFromList(ClientProgressState.get().abilityXp(), ability.id());
    }

    public static int mana(Ability ability) {
        return AbilityLevels.manaCost(ability.manaCost(), level(ability));
    }

    public static String cooldown(Ability ability) {
        // The scaled cooldown is in ticks and is divided by 20 to give seconds with one decimal.
        // Locale.ROOT keeps the decimal point a period, so a scaled value of 30 shows as "1.5".
        return String.format(Locale.ROOT, "%.1f", AbilityLevels.cooldown(ability.cooldownTicks(), level(ability)) / 20.0);
    }

    /**
     * Info lines for an ability: level and XP when learned, then spell damage lines.
     *
     * @param learned whether the presentation belongs to an obtained spell
     */
    public static List<class_2561> lines(Ability ability, boolean learned) {
        List<class_2561> lines = new ArrayList<>();
        int level = level(ability);
        if (learned) {
            lines.add(class_2561.method_43469("gui.arcane_spells.ability_level",
                    level, 5).method_27692(class_124.field_1065));
            // Level 5 is the cap, so the XP line appears only below it and shows the target of the
            // next level; at level 2 that is xpFor(3).
            if (level < 5) {
                lines.add(class_2561.method_43469("gui.arcane_spells.ability_xp",
                        xp(ability), AbilityLevels.xpFor(level + 1)).method_27692(class_124.field_1054));
            }
        }
        // Damage lines appear even for abilities the player has not learned. They use the id path,
        // the player's stats and the power for the current level.
        lines.addAll(SpellDamage.lines(ability.id().method_12832(),
                ClientProgressState.get().playerStats(), AbilityLevels.power(level)));
        return lines;
    }
}
