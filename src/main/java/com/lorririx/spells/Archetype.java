/*
 * Names twelve ability archetype constants, with no data or behavior attached.
 */
package com.lorririx.spells;

/**
 * Ability archetypes.
 */
public enum Archetype {
    CLEAVE, CONE, NOVA, BEAM, DASH, LEAP, SELF, HEAL, CHAIN, ZONE, RAIN, ROOT
}
