package com.lorririx.spells;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Контекст каста, передаваемый в {@link Ability#effect()}.
 *
 * @param player кастер
 * @param world  серверный мир кастера
 * @param ability применяемое заклинание
 */
public record SpellContext(
        class_3222 player,
        class_3218 world,
        Ability ability
) {}
