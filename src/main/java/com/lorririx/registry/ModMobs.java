/*
 * Declares the mod's entity types and their spawn-egg items as static fields, registering each
 * while the class initializes. Attributes and spawn rules are added in register(). Each spawn
 * egg's initializer reads its entity type field, so the types are declared above the eggs. Calling
 * register() triggers that initialization first, then adds default attributes, spawn-placement
 * rules and one biome spawn entry. CURSED_BOLT gets neither attributes nor spawn rules from this
 * class.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.mob.ArchhereticEntity;
import com.lorririx.mob.AstralWispEntity;
import com.lorririx.mob.CometCrabEntity;
import com.lorririx.mob.CursedBoltEntity;
import com.lorririx.mob.HereticEntity;
import com.lorririx.mob.MageEntity;
import com.lorririx.mob.MagicBearEntity;
import com.lorririx.mob.MagicBeeEntity;
import com.lorririx.mob.MagicCowEntity;
import com.lorririx.mob.WraithEntity;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1430;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

/** Типы сущностей мода: спавн, атрибуты, спавн-яйца. */
public final class ModMobs {

    /**
     * Each type is built from a factory and a class_1311 spawn group, then method_17687 with width
     * and height. The method_55687 and method_27299 values differ per mob. ASTRAL_WISP uses
     * field_6294, the same group that MAGE, MAGIC_BEAR, MAGIC_COW and MAGIC_BEE use.
     */
    public static final class_1299<AstralWispEntity> ASTRAL_WISP = register("astral_wisp",
            class_1299.class_1300.method_5903(AstralWispEntity::new, class_1311.field_6294)
                    .method_17687(0.48F, 0.75F)
                    .method_55687(0.48F)
                    .method_27299(8));

    /**
     * COMET_CRAB is put in class_1311.field_6302, the same group as HERETIC and ARCHHERETIC,
     * unlike ASTRAL_WISP.
     */
    public static final class_1299<CometCrabEntity> COMET_CRAB = register("comet_crab",
            class_1299.class_1300.method_5903(CometCrabEntity::new, class_1311.field_6302)
                    .method_17687(1.18F, 0.74F)
                    .method_55687(0.38F)
                    .method_27299(8));

    /**
     * MAGE, HERETIC and CURSED_BOLT never call method_55687, so they keep whatever the builder
     * uses by default.
     */
    public static final class_1299<MageEntity> MAGE = register("mage",
            class_1299.class_1300.method_5903(MageEntity::new, class_1311.field_6294)
                    .method_17687(0.6F, 1.95F)
                    .method_27299(8));

    public static final class_1299<HereticEntity> HERETIC = register("heretic",
            class_1299.class_1300.method_5903(HereticEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_27299(8));

    public static final class_1299<MagicBearEntity> MAGIC_BEAR = register("magic_bear",
            class_1299.class_1300.method_5903(MagicBearEntity::new, class_1311.field_6294)
                    .method_17687(1.5F, 1.5F)
                    .method_55687(1.0F)
                    .method_27299(10));

    public static final class_1299<MagicCowEntity> MAGIC_COW = register("magic_cow",
            class_1299.class_1300.method_5903(MagicCowEntity::new, class_1311.field_6294)
                    .method_17687(0.9F, 1.4F)
                    .method_55687(1.3F)
                    .method_27299(10));

    public static final class_1299<MagicBeeEntity> MAGIC_BEE = register("magic_bee",
            class_1299.class_1300.method_5903(MagicBeeEntity::new, class_1311.field_6294)
                    .method_17687(0.7F, 0.6F)
                    .method_55687(0.3F)
                    .method_27299(8));

    // ---- Архересная ветка ----
    public static final class_1299<ArchhereticEntity> ARCHHERETIC = register("archheretic",
            class_1299.class_1300.method_5903(ArchhereticEntity::new, class_1311.field_6302)
                    .method_17687(1.6F, 3.6F)
                    .method_55687(3.0F)
                    .method_19947()
                    .method_27299(10));

    /**
     * ARCHHERETIC and WRAITH are the only types that call method_19947. WRAITH and CURSED_BOLT
     * share spawn group class_1311.field_17715.
     */
    public static final class_1299<WraithEntity> WRAITH = register("wraith",
            class_1299.class_1300.method_5903(WraithEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.6F)
                    .method_55687(1.3F)
                    .method_19947()
                    .method_27299(8));

    // Снаряд проклятия.
    public static final class_1299<CursedBoltEntity> CURSED_BOLT = register("cursed_bolt",
            class_1299.class_1300.method_5903(CursedBoltEntity::new, class_1311.field_17715)
                    .method_17687(0.4F, 0.4F)
                    .method_27299(6)
                    .method_27300(2)
                    .method_5904());

    /**
     * The eggs go straight into class_7923.field_41178, the same registry ModItems uses, under the
     * mob name plus "_spawn_egg". That means their ids share one namespace with ModItems. Each egg
     * takes its entity type field and two colors, so an egg must stay below its type's
     * declaration.
     */
    public static final class_1792 ARCHHERETIC_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("archheretic_spawn_egg"),
            new class_1826(ARCHHERETIC, 0x200810, 0xFF3A4E, new class_1792.class_1793()));

    public static final class_1792 MAGE_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("mage_spawn_egg"),
            new class_1826(MAGE, 0x2A4BA8, 0xFFD24A, new class_1792.class_1793()));

    public static final class_1792 HERETIC_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("heretic_spawn_egg"),
            new class_1826(HERETIC, 0x2B0F14, 0xC02030, new class_1792.class_1793()));

    public static final class_1792 MAGIC_BEAR_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("magic_bear_spawn_egg"),
            new class_1826(MAGIC_BEAR, 0x4652A0, 0x78D7FF, new class_1792.class_1793()));

    public static final class_1792 MAGIC_COW_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("magic_cow_spawn_egg"),
            new class_1826(MAGIC_COW, 0xF0EEFA, 0x9A82F0, new class_1792.class_1793()));

    public static final class_1792 MAGIC_BEE_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("magic_bee_spawn_egg"),
            new class_1826(MAGIC_BEE, 0xFACE56, 0x6E46BE, new class_1792.class_1793()));

    public static final class_1792 ASTRAL_WISP_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("astral_wisp_spawn_egg"),
            new class_1826(ASTRAL_WISP, 0x487C8C, 0xF9E8AF, new class_1792.class_1793()));

    public static final class_1792 COMET_CRAB_SPAWN_EGG = (class_1792) class_2378.method_10230(
            class_7923.field_41178, LorriRix.id("comet_crab_spawn_egg"),
            new class_1826(COMET_CRAB, 0x33354A, 0x8DCED9, new class_1792.class_1793()));

    private ModMobs() {}

    private static <T extends class_1297> class_1299<T> register(String name,
            class_1299.class_1300<T> builder) {
        // The builder is turned into a type with method_5905(id.toString()), and the result is
        // registered under that same id, so the two always agree. The cast restores the generic T
        // lost by method_10230.
        class_2960 id = LorriRix.id(name);
        return (class_1299<T>) class_2378.method_10230(class_7923.field_41177, id,
                builder.method_5905(id.toString()));
    }

    public static void register() {
        // Default attributes are registered for every type except CURSED_BOLT. MAGIC_COW takes
        // class_1430.method_26883() rather than a createAttributes method of its own class.
        FabricDefaultAttributeRegistry.register(ASTRAL_WISP, AstralWispEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(COMET_CRAB, CometCrabEntity.createAttributes());

        // Seven types get placement rules, all with class_9169.field_48745 and heightmap
        // class_2902.class_2903.field_13203. Every rule uses the predicate
        // class_1308::method_20636, except COMET_CRAB, which uses CometCrabEntity::canSpawn.
        // ARCHHERETIC and WRAITH get no placement rule here.
        class_1317.method_20637(ASTRAL_WISP, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1308::method_20636);
        class_1317.method_20637(COMET_CRAB, class_9169.field_48745,
                class_2902.class_2903.field_13203, CometCrabEntity::canSpawn);

        // ---- Мобы мира ----
        FabricDefaultAttributeRegistry.register(MAGE, MageEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(HERETIC, HereticEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MAGIC_BEAR, MagicBearEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MAGIC_COW, class_1430.method_26883());
        FabricDefaultAttributeRegistry.register(MAGIC_BEE, MagicBeeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ARCHHERETIC, ArchhereticEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WRAITH, WraithEntity.createAttributes());

        class_1317.method_20637(MAGIC_BEAR, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1308::method_20636);
        class_1317.method_20637(MAGIC_COW, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1308::method_20636);
        class_1317.method_20637(MAGIC_BEE, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1308::method_20636);
        class_1317.method_20637(MAGE, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1308::method_20636);
        class_1317.method_20637(HERETIC, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1308::method_20636);

        // MAGE is the only type given a natural spawn entry by this class. It spawns in every
        // biome that foundInOverworld selects, in group class_1311.field_6294, with weight 2 and a
        // group size of 1 to 2.
        BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(),
                class_1311.field_6294, MAGE, 2, 1, 2);
    }
}
