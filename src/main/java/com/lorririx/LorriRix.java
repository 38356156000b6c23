/*
 * Mod entry point: on initialization it loads the mana, book, rank and progress configs, then
 * registers everything through ModRegistries, and logs once all of that has run.
 */
package com.lorririx;

import com.lorririx.book.BookConfig;
import com.lorririx.mana.ManaConfig;
import com.lorririx.progress.ProgressConfig;
import com.lorririx.ranks.RankConfig;
import com.lorririx.registry.ModRegistries;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LorriRix implements ModInitializer {
    public static final String MOD_ID = "arcane_spells";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds identifiers in the MOD_ID namespace, which is arcane_spells rather than the package
     * name, so id("astral_realm") lands under arcane_spells.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ManaConfig.load();
        BookConfig.load();
        RankConfig.load();
        ProgressConfig.load();
        ModRegistries.registerAll();

        LOGGER.info("Arcane Spells initialized");
    }
}
