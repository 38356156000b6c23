package com.lorririx.spells;

/**
 * Действие заклинания.
 * <p>
 * Возвращает true, если заклинание сработало; при false мана не тратится и кулдаун не запускается.
 */
@FunctionalInterface
public interface SpellEffect {
    /**
     * A false return also skips the cast visuals, the cast count and progress.
     */
    boolean cast(SpellContext ctx);
}
