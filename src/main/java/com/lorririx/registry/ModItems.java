/*
 * Creates and registers the mod's items as static fields, each in one expression: an item object,
 * usually built from a class_1792.class_1793 settings chain, is passed to the private register,
 * and the field keeps the returned value. Registration runs in field declaration order when the
 * class is first initialized, which calling the empty public register() forces. The mantle fields
 * go through mantle(), which takes both the id and the armor material from a MantleTier.
 * ModItemGroups reads these fields for the tab contents, and ModLoot reads them for its loot pool.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.armor.MantleItem;
import com.lorririx.armor.MantleTier;
import com.lorririx.book.AbilityBookItem;
import com.lorririx.book.AstronomyBookItem;
import com.lorririx.book.SlotTalismanItem;
import com.lorririx.item.AbyssCodexItem;
import com.lorririx.item.AbyssHeartItem;
import com.lorririx.item.ArchhereticCrownItem;
import com.lorririx.item.CursedTomeItem;
import com.lorririx.item.EclipseStaffItem;
import com.lorririx.item.EyeOfAbyssItem;
import com.lorririx.item.LoreItem;
import com.lorririx.item.ManaDrinkItem;
import com.lorririx.mana.AstralCrystalItem;
import com.lorririx.mana.ManaCrystalItem;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1839;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/** Предметы мода. */
public final class ModItems {

    // ---- Ресурсы магии ----
    public static final class_1792 MANA_CRYSTAL = register("mana_crystal",
            new ManaCrystalItem(new class_1792.class_1793().method_7889(16)
                    .method_7894(class_1814.field_8907)));

    /**
     * Besides the method_7889 and rarity calls it shares with MANA_CRYSTAL, this chain sets the
     * data component class_9334.field_49641 to true. SKY_TALISMAN and ABYSS_HEART are the only
     * other items here that set it.
     */
    public static final class_1792 ASTRAL_CRYSTAL = register("astral_crystal",
            new AstralCrystalItem(new class_1792.class_1793().method_7889(16)
                    .method_7894(class_1814.field_8903)
                    .method_57349(class_9334.field_49641, true)));

    // ---- Книги/талисманы ----
    public static final class_1792 ABILITY_BOOK = register("ability_book",
            new AbilityBookItem(new class_1792.class_1793().method_7889(1)));

    public static final class_1792 ASTRONOMY_BOOK = register("astronomy_book",
            new AstronomyBookItem(new class_1792.class_1793().method_7889(1)
                    .method_7894(class_1814.field_8907)));

    public static final class_1792 SKY_TALISMAN = register("sky_talisman",
            new SlotTalismanItem(new class_1792.class_1793().method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_57349(class_9334.field_49641, true)));

    // ---- Мёд и молоко ----
    public static final class_1792 MAGIC_HONEY_BOTTLE = register("magic_honey_bottle",
            new ManaDrinkItem(new class_1792.class_1793().method_7889(16)
                    .method_7896(class_1802.field_8469).method_7894(class_1814.field_8907),
                    3600, 0, class_1802.field_8469, class_1839.field_8946));

    /**
     * ManaDrinkItem takes the settings, two ints, a class_1802 item and a class_1839 value. The
     * four drink fields differ only in the two ints (3600/0, 6000/1, 4800/1, 2400/3), the
     * method_7889 value and the rarity. Each drink passes the same class_1802 item both to
     * method_7896 and as its fourth argument. Changing that item therefore means editing both
     * places in the same call.
     */
    public static final class_1792 MAGIC_MILK_BUCKET = register("magic_milk_bucket",
            new ManaDrinkItem(new class_1792.class_1793().method_7889(1)
                    .method_7896(class_1802.field_8550).method_7894(class_1814.field_8903),
                    6000, 1, class_1802.field_8550, class_1839.field_8946));

    // ---- Напитки ----
    public static final class_1792 ARCANE_ELIXIR = register("arcane_elixir",
            new ManaDrinkItem(new class_1792.class_1793().method_7889(16)
                    .method_7896(class_1802.field_8469).method_7894(class_1814.field_8907),
                    4800, 1, class_1802.field_8469, class_1839.field_8946));

    public static final class_1792 STARLIGHT_ELIXIR = register("starlight_elixir",
            new ManaDrinkItem(new class_1792.class_1793().method_7889(16)
                    .method_7896(class_1802.field_8469).method_7894(class_1814.field_8903),
                    2400, 3, class_1802.field_8469, class_1839.field_8946));

    // ---- Крафтовое сырьё ----
    public static final class_1792 ARCANE_CLOTH = register("arcane_cloth",
            new class_1792(new class_1792.class_1793()));

    /**
     * ARCANE_CLOTH and CELESTIAL_THREAD are plain class_1792 instances with no behavior of their
     * own. Both are referenced by ModLoot's pool, so renaming or removing either breaks that code
     * as well.
     */
    public static final class_1792 CELESTIAL_THREAD = register("celestial_thread",
            new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8903)));

    // ---- Мантии ----
    public static final class_1792 SIMPLE_MANTLE = mantle(MantleTier.SIMPLE);
    /**
     * Each mantle's id (tier.path()) and armor material come from its MantleTier alone, so a new
     * mantle needs no separate name string. Two fields given the same tier would try to register
     * the same id twice.
     */
    public static final class_1792 IMPROVED_MANTLE = mantle(MantleTier.IMPROVED);
    public static final class_1792 MAGICAL_MANTLE = mantle(MantleTier.MAGICAL);
    public static final class_1792 ARCHMAGICAL_MANTLE = mantle(MantleTier.ARCHMAGICAL);

    public static final class_1792 ABYSS_MANTLE = mantle(MantleTier.ABYSS);
    public static final class_1792 ASTRAL_MANTLE = mantle(MantleTier.ASTRAL);

    // ---- Предметы архересной ветки ----
    public static final class_1792 SOUL_SHARD = register("soul_shard",
            new LoreItem(new class_1792.class_1793()));

    public static final class_1792 ESSENCE_OF_DARKNESS = register("essence_of_darkness",
            new LoreItem(new class_1792.class_1793().method_7894(class_1814.field_8907)));

    public static final class_1792 CURSED_GOLD_INGOT = register("cursed_gold_ingot",
            new LoreItem(new class_1792.class_1793().method_7894(class_1814.field_8907)));

    /**
     * BLOOD_BOTTLE passes class_1802.field_8469 to method_7896 like the elixirs do, but it is a
     * LoreItem rather than a ManaDrinkItem.
     */
    public static final class_1792 BLOOD_BOTTLE = register("blood_bottle",
            new LoreItem(new class_1792.class_1793().method_7889(16)
                    .method_7896(class_1802.field_8469)));

    public static final class_1792 ABYSS_CODEX = register("abyss_codex",
            new AbyssCodexItem(new class_1792.class_1793().method_7889(1)
                    .method_7894(class_1814.field_8903)));

    public static final class_1792 CURSED_TOME = register("cursed_tome",
            new CursedTomeItem(new class_1792.class_1793().method_7889(16)
                    .method_7894(class_1814.field_8903)));

    // ---- Финальный эндгейм набор ----
    public static final class_1792 ABYSS_HEART = register("abyss_heart",
            new AbyssHeartItem(new class_1792.class_1793().method_7889(16)
                    .method_7894(class_1814.field_8904)
                    .method_57349(class_9334.field_49641, true)));

    public static final class_1792 ARCHHERETIC_VESTMENT = register("archheretic_vestment",
            new LoreItem(new class_1792.class_1793().method_7894(class_1814.field_8903)));

    public static final class_1792 EYE_OF_ABYSS = register("eye_of_abyss",
            new EyeOfAbyssItem(new class_1792.class_1793().method_7889(1)
                    .method_7894(class_1814.field_8904)));

    /**
     * Apart from the mantles, this is the only item whose constructor receives no settings here.
     * Its method_7889 value, rarity and other settings are whatever ArchhereticCrownItem supplies
     * itself.
     */
    public static final class_1792 ARCHHERETIC_CROWN = register("archheretic_crown",
            new ArchhereticCrownItem());

    /**
     * ECLIPSE_STAFF is the only item in this class that calls method_7895, with 250.
     */
    public static final class_1792 ECLIPSE_STAFF = register("eclipse_staff",
            new EclipseStaffItem(new class_1792.class_1793().method_7889(1)
                    .method_7895(250).method_7894(class_1814.field_8904)));

    /**
     * No instances: the class holds only static state.
     */
    private ModItems() {}

    /**
     * Runs during ModItems' static initialization, so ModArmorMaterials.of must be able to return
     * a material for every tier passed in at that moment.
     */
    private static class_1792 mantle(MantleTier tier) {
        return register(tier.path(), new MantleItem(tier, ModArmorMaterials.of(tier)));
    }

    /**
     * Shared by the fields and mantle(): the id comes from LorriRix.id(name) and the item goes
     * into class_7923.field_41178. ModMobs puts its spawn eggs into the same registry directly, so
     * names must stay unique across both classes.
     */
    private static class_1792 register(String name, class_1792 item) {
        class_2960 id = LorriRix.id(name);
        // The cast restores class_1792 from the value method_10230 returns, so callers keep the
        // same object that was registered.
        return (class_1792) class_2378.method_10230(class_7923.field_41178, id, item);
    }

    /**
     * Calling this is what forces class initialization. It must run before anything expects these
     * items in the registry or reads them through ModItemGroups or ModLoot.
     */
    public static void register() {
        // Предметы регистрируются статическими полями выше.
    }
}
