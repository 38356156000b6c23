/*
 * Creates one ConstellationLoader and hands it to the server-data resource manager helper as a
 * reload listener when register() runs.
 */
package com.lorririx.registry;

import com.lorririx.constellation.ConstellationLoader;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;

/** Registers {@link ConstellationLoader} as a server-data reload listener. */
public final class ModConstellations {

    private ModConstellations() {
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new ConstellationLoader());
    }
}
