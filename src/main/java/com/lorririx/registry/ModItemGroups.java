/*
 * Builds one item group and registers it under the id made from "main" while the class
 * initializes. The icon supplier and the entries callback are only stored as lambdas at that
 * point. The ModItems, ModBlocks and ModMobs fields they read are therefore looked up when those
 * lambdas run, not when this class loads. Calling the empty public register() forces that static
 * initialization, and the private register(name, group) does the registry insertion.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Одна вкладка с полным набором модовых предметов, блоков и спавн-яиц. */
public final class ModItemGroups {

    /**
     * The chain sets an icon supplier that builds a new class_1799 of ABILITY_BOOK on each call, a
     * translatable title keyed "itemGroup.arcane_spells.main", and the entries callback, then
     * method_47324 builds the group handed to register. The title key says "arcane_spells" while
     * the registry id comes from LorriRix.id("main"). The two strings are independent, so renaming
     * one does not change the other.
     */
    public static final class_1761 ARCANE_SPELLS = register("main", FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ModItems.ABILITY_BOOK))
            .method_47321(class_2561.method_43471("itemGroup.arcane_spells.main"))
            .method_47317((context, entries) -> {
                // Предметы
                entries.method_45421(ModItems.ABILITY_BOOK);
                // Entries are added by method_45421 in the order written, and that order is the
                // order inside the tab. Moving or deleting a line here only changes the tab
                // contents; the item or block stays registered in its own class. Each referenced
                // field must already hold its registered object by the time the callback runs.
                entries.method_45421(ModItems.ASTRONOMY_BOOK);
                entries.method_45421(ModItems.SKY_TALISMAN);
                entries.method_45421(ModItems.MANA_CRYSTAL);
                entries.method_45421(ModItems.ASTRAL_CRYSTAL);
                entries.method_45421(ModItems.ARCANE_CLOTH);
                entries.method_45421(ModItems.CELESTIAL_THREAD);
                entries.method_45421(ModItems.SIMPLE_MANTLE);
                entries.method_45421(ModItems.IMPROVED_MANTLE);
                entries.method_45421(ModItems.MAGICAL_MANTLE);
                entries.method_45421(ModItems.ARCHMAGICAL_MANTLE);
                // Блоки мира
                entries.method_45421(ModBlocks.SKY_STONE);
                entries.method_45421(ModBlocks.GLOWING_ALTAR);
                entries.method_45421(ModBlocks.MAGIC_WINDOW);
                entries.method_45421(ModBlocks.ARCANE_BRICKS);
                entries.method_45421(ModBlocks.ARCANE_BRICK_STAIRS);
                entries.method_45421(ModBlocks.ARCANE_BRICK_SLAB);
                entries.method_45421(ModBlocks.ARCANE_PILLAR);
                entries.method_45421(ModBlocks.ASTRAL_BRICKS);
                entries.method_45421(ModBlocks.ASTRAL_BRICK_STAIRS);
                entries.method_45421(ModBlocks.ASTRAL_BRICK_SLAB);
                entries.method_45421(ModBlocks.CHISELED_ASTRAL_BRICKS);
                entries.method_45421(ModBlocks.MANA_CRYSTAL_BLOCK);
                entries.method_45421(ModBlocks.CRYSTAL_LAMP);
                entries.method_45421(ModBlocks.ASTRAL_LAMP);
                entries.method_45421(ModBlocks.ASTRAL_RITUAL_CORE);
                entries.method_45421(ModBlocks.ASTRAL_SOCKET);
                entries.method_45421(ModBlocks.MAGIC_HIVE);
                // Мёд и молоко
                entries.method_45421(ModItems.MAGIC_HONEY_BOTTLE);
                entries.method_45421(ModItems.MAGIC_MILK_BUCKET);
                // Напитки
                entries.method_45421(ModItems.ARCANE_ELIXIR);
                entries.method_45421(ModItems.STARLIGHT_ELIXIR);
                // Абисс / Архересь
                entries.method_45421(ModItems.ABYSS_MANTLE);
                entries.method_45421(ModItems.ASTRAL_MANTLE);
                entries.method_45421(ModItems.ABYSS_CODEX);
                entries.method_45421(ModItems.SOUL_SHARD);
                entries.method_45421(ModItems.ESSENCE_OF_DARKNESS);
                entries.method_45421(ModItems.CURSED_GOLD_INGOT);
                entries.method_45421(ModItems.BLOOD_BOTTLE);
                entries.method_45421(ModItems.CURSED_TOME);
                entries.method_45421(ModItems.ABYSS_HEART);
                entries.method_45421(ModItems.ARCHHERETIC_VESTMENT);
                // Финальный набор
                entries.method_45421(ModItems.EYE_OF_ABYSS);
                entries.method_45421(ModItems.ARCHHERETIC_CROWN);
                entries.method_45421(ModItems.ECLIPSE_STAFF);
                // Архересь: блоки
                entries.method_45421(ModBlocks.HERETIC_STONE);
                entries.method_45421(ModBlocks.HERETIC_BRICKS);
                entries.method_45421(ModBlocks.HERETIC_BRICK_STAIRS);
                entries.method_45421(ModBlocks.HERETIC_BRICK_SLAB);
                entries.method_45421(ModBlocks.CRACKED_HERETIC_BRICKS);
                entries.method_45421(ModBlocks.CHISELED_HERETIC_STONE);
                entries.method_45421(ModBlocks.OSSUARY_BRICKS);
                entries.method_45421(ModBlocks.BLOOD_MOSS);
                entries.method_45421(ModBlocks.HERETIC_PILLAR);
                // Архересь: инфраструктура
                entries.method_45421(ModBlocks.RITUAL_ALTAR);
                entries.method_45421(ModBlocks.SOUL_BRAZIER);
                entries.method_45421(ModBlocks.CURSED_OBELISK);
                entries.method_45421(ModBlocks.HERETIC_LECTERN);
                entries.method_45421(ModBlocks.BLOOD_FONT);
                entries.method_45421(ModBlocks.ABYSS_SEAL);
                entries.method_45421(ModBlocks.ARCHHERETIC_THRONE);
                // Спавн-яйца всех добавленных мобов
                entries.method_45421(ModMobs.MAGE_SPAWN_EGG);
                entries.method_45421(ModMobs.HERETIC_SPAWN_EGG);
                entries.method_45421(ModMobs.MAGIC_BEAR_SPAWN_EGG);
                entries.method_45421(ModMobs.MAGIC_COW_SPAWN_EGG);
                entries.method_45421(ModMobs.MAGIC_BEE_SPAWN_EGG);
                entries.method_45421(ModMobs.ASTRAL_WISP_SPAWN_EGG);
                entries.method_45421(ModMobs.COMET_CRAB_SPAWN_EGG);
                entries.method_45421(ModMobs.ARCHHERETIC_SPAWN_EGG);
            })
            .method_47324());

    /**
     * No instances: the class holds only static state.
     */
    private ModItemGroups() {}

    /**
     * Empty on purpose: calling it is what forces the static initializer that registers
     * ARCANE_SPELLS. Later calls do nothing more, because a class initializes once.
     */
    public static void register() {}

    /**
     * The name goes through LorriRix.id and the group is put into class_7923.field_44687 under
     * that id, so each name may be used only once there.
     */
    private static class_1761 register(String name, class_1761 group) {
        class_2960 id = LorriRix.id(name);
        // method_10230 is called with class_7923.field_44687 as its registry. The cast turns the
        // value it returns back into a class_1761 for the static field.
        return (class_1761) class_2378.method_10230(class_7923.field_44687, id, group);
    }
}
