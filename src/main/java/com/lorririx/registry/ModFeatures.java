/*
 * Registers three worldgen features under fixed ids when register() is called; unlike the other
 * registry classes, nothing happens at class initialisation and no field keeps the instances, so
 * they are reached only through the registry.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.astral.AstralFormationFeature;
import com.lorririx.astral.AstralOreFeature;

import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** Custom worldgen features. */
public final class ModFeatures {

    private ModFeatures() {
    }

    /** Registers the astral ore feature and the two astral formation shapes. */
    public static void register() {
        class_2378.method_10230(class_7923.field_41144, LorriRix.id("astral_surface_ore"),
                new AstralOreFeature());
        // Shares its class with the next feature; the two differ only by the Shape passed in.
        class_2378.method_10230(class_7923.field_41144, LorriRix.id("island_stalactite"),
                new AstralFormationFeature(AstralFormationFeature.Shape.STALACTITE));
        class_2378.method_10230(class_7923.field_41144, LorriRix.id("asteroid_cluster"),
                new AstralFormationFeature(AstralFormationFeature.Shape.ASTEROID_CLUSTER));
    }
}
