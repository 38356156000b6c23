/*
 * Registers every block while the class initialises, plus a matching block item for all but the
 * portal; the empty register() exists to trigger that. Most blocks copy the settings of a vanilla
 * block or of an earlier block here, then override a two-float pair, a light function, a sound
 * group or a map colour. Because copies such as the stairs read earlier fields, declarations must
 * stay in dependency order. Several light functions read block-state properties owned by the block
 * class they are paired with, so each such lambda only works with states that define that
 * property.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.astral.AstralRitualBlock;
import com.lorririx.block.AbyssSealBlock;
import com.lorririx.block.ArchhereticThroneBlock;
import com.lorririx.block.BloodFontBlock;
import com.lorririx.block.BloodMossBlock;
import com.lorririx.block.ChiseledHereticStoneBlock;
import com.lorririx.block.CursedObeliskBlock;
import com.lorririx.block.HereticLecternBlock;
import com.lorririx.block.MagicHiveBlock;
import com.lorririx.block.RitualAltarBlock;
import com.lorririx.block.SoulBrazierBlock;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2465;
import net.minecraft.class_2482;
import net.minecraft.class_2498;
import net.minecraft.class_2510;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_8923;

/** All block content: decorative and functional blocks. */
public final class ModBlocks {

    // --- Overworld decorative -----------------------------------------------

    public static final class_2248 SKY_STONE = register("sky_stone", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10153).method_9629(3.0F, 9.0F)));

    /**
     * Copies a vanilla block's settings, then sets the two-float pair to 3.5 and 12.0 and a light
     * function returning 15 for every state, replacing whatever was copied.
     */
    public static final class_2248 GLOWING_ALTAR = register("glowing_altar", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10153)
                    .method_9629(3.5F, 12.0F)
                    .method_9631(s -> 15)));

    /**
     * Uses class_8923 rather than the plain block class, with settings copied from a vanilla block
     * and a constant light of 8.
     */
    public static final class_2248 MAGIC_WINDOW = register("magic_window", new class_8923(
            class_4970.class_2251.method_9630(class_2246.field_10033).method_9631(s -> 8)));

    /**
     * Base for the stairs, slab and pillar below, which copy its settings; it also seeds the
     * astral bricks, so changing it spreads to all of them unless they override the value.
     */
    public static final class_2248 ARCANE_BRICKS = register("arcane_bricks", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10056).method_9629(2.5F, 8.0F)));

    /**
     * The stairs take the base block's default state as their model state, so ARCANE_BRICKS must
     * already be initialised; a forward reference here would not compile.
     */
    public static final class_2248 ARCANE_BRICK_STAIRS = register("arcane_brick_stairs", new class_2510(
            ARCANE_BRICKS.method_9564(), class_4970.class_2251.method_9630(ARCANE_BRICKS)));

    public static final class_2248 ARCANE_BRICK_SLAB = register("arcane_brick_slab", new class_2482(
            class_4970.class_2251.method_9630(ARCANE_BRICKS)));

    /** Axis-aware pillar. */
    public static final class_2248 ARCANE_PILLAR = register("arcane_pillar", new class_2465(
            class_4970.class_2251.method_9630(ARCANE_BRICKS)));

    // --- Astral Plane -------------------------------------------------------

    public static final class_2248 ASTRAL_BRICKS = register("astral_bricks", new class_2248(
            class_4970.class_2251.method_9630(ARCANE_BRICKS).method_9629(3.0F, 9.0F)));

    /**
     * Same pattern as the arcane stairs but built on the astral bricks, which inherit from the
     * arcane bricks with their own pair of 3.0 and 9.0.
     */
    public static final class_2248 ASTRAL_BRICK_STAIRS = register("astral_brick_stairs", new class_2510(
            ASTRAL_BRICKS.method_9564(), class_4970.class_2251.method_9630(ASTRAL_BRICKS)));

    public static final class_2248 ASTRAL_BRICK_SLAB = register("astral_brick_slab", new class_2482(
            class_4970.class_2251.method_9630(ASTRAL_BRICKS)));

    /**
     * Inherits the astral settings and adds a constant light of 7.
     */
    public static final class_2248 CHISELED_ASTRAL_BRICKS = register("chiseled_astral_bricks", new class_2248(
            class_4970.class_2251.method_9630(ASTRAL_BRICKS).method_9631(s -> 7)));

    /**
     * Copies a vanilla block's settings, then overrides the pair to 1.5 and 6.0, the light to 9
     * and the sound group.
     */
    public static final class_2248 MANA_CRYSTAL_BLOCK = register("mana_crystal_block", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_27159)
                    .method_9629(1.5F, 6.0F)
                    .method_9631(s -> 9)
                    .method_9626(class_2498.field_27197)));

    /**
     * The single-float call sets 0.5 on settings copied from a vanilla block, and light is 15 for
     * every state; the astral lamp copies these settings.
     */
    public static final class_2248 CRYSTAL_LAMP = register("crystal_lamp", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10033).method_9632(0.5F)
                    .method_9631(s -> 15)));

    /** Astral variant of the Crystal Lamp. */
    public static final class_2248 ASTRAL_LAMP = register("astral_lamp", new class_2248(
            class_4970.class_2251.method_9630(CRYSTAL_LAMP).method_9631(s -> 15)));

    /** The ritual core; glows brighter with each phase and cannot be pushed. */
    public static final class_2248 ASTRAL_RITUAL_CORE = register("astral_ritual_core", new AstralRitualBlock(
            class_4970.class_2251.method_9630(ASTRAL_BRICKS)
                    .method_9631(s -> 4 + s.method_11654(AstralRitualBlock.PHASE) * 3)
                    .method_50012(class_3619.field_15972),
            AstralRitualBlock.Role.CORE));

    /** The phase sockets: filled sockets glow brighter than empty ones. */
    public static final class_2248 ASTRAL_SOCKET = register("astral_socket", new AstralRitualBlock(
            class_4970.class_2251.method_9630(ASTRAL_BRICKS)
                    .method_9631(s -> s.method_11654(AstralRitualBlock.FILLED) ? 12 : 3)
                    .method_50012(class_3619.field_15972),
            AstralRitualBlock.Role.SOCKET));

    /** Unbreakable portal block; registered without a block item. */
    public static final class_2248 ASTRAL_PORTAL = class_2378.method_10230(class_7923.field_41175,
            LorriRix.id("astral_portal"), new AstralRitualBlock.Portal(
                    class_4970.class_2251.method_9630(class_2246.field_10316)
                            .method_9634()
                            .method_22488()
                            .method_9631(s -> 14)
                            .method_42327()
                            .method_9629(-1.0F, 1_200_000.0F)));

    /**
     * Constant light of 4; the hive's behaviour lives in MagicHiveBlock.
     */
    public static final class_2248 MAGIC_HIVE = register("magic_hive", new MagicHiveBlock(
            class_4970.class_2251.method_9630(class_2246.field_20422).method_9631(s -> 4)));

    // --- Heresy -------------------------------------------------------------

    public static final class_2248 HERETIC_STONE = register("heretic_stone", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_28888)
                    .method_9629(2.5F, 7.0F)
                    .method_31710(class_3620.field_16007)));

    /**
     * Shares the pair 2.5 and 7.0 and the map colour with the heretic stone but copies a different
     * vanilla block; the heretic stairs, slab, cracked bricks, chiseled stone, pillar, altar and
     * font all derive from it.
     */
    public static final class_2248 HERETIC_BRICKS = register("heretic_bricks", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_28900)
                    .method_9629(2.5F, 7.0F)
                    .method_31710(class_3620.field_16007)));

    public static final class_2248 HERETIC_BRICK_STAIRS = register("heretic_brick_stairs", new class_2510(
            HERETIC_BRICKS.method_9564(), class_4970.class_2251.method_9630(HERETIC_BRICKS)));

    public static final class_2248 HERETIC_BRICK_SLAB = register("heretic_brick_slab", new class_2482(
            class_4970.class_2251.method_9630(HERETIC_BRICKS)));

    public static final class_2248 CRACKED_HERETIC_BRICKS = register("cracked_heretic_bricks", new class_2248(
            class_4970.class_2251.method_9630(HERETIC_BRICKS)));

    /**
     * Light is 6 when the state's LIT property is true and 0 otherwise, so this lambda relies on
     * ChiseledHereticStoneBlock defining LIT.
     */
    public static final class_2248 CHISELED_HERETIC_STONE = register("chiseled_heretic_stone",
            new ChiseledHereticStoneBlock(class_4970.class_2251.method_9630(HERETIC_BRICKS)
                    .method_9631(s -> s.method_11654(ChiseledHereticStoneBlock.LIT) ? 6 : 0)));

    public static final class_2248 OSSUARY_BRICKS = register("ossuary_bricks", new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10166).method_9629(2.0F, 6.0F)));

    /**
     * Copies a vanilla block's settings and replaces only the map colour.
     */
    public static final class_2248 BLOOD_MOSS = register("blood_moss", new BloodMossBlock(
            class_4970.class_2251.method_9630(class_2246.field_10402).method_31710(class_3620.field_25704)));

    public static final class_2248 HERETIC_PILLAR = register("heretic_pillar", new class_2465(
            class_4970.class_2251.method_9630(HERETIC_BRICKS)));

    /**
     * Constant light of 5; ModBlockEntities reads this field to bind its block-entity type, which
     * initialises this class first if needed.
     */
    public static final class_2248 RITUAL_ALTAR = register("ritual_altar", new RitualAltarBlock(
            class_4970.class_2251.method_9630(HERETIC_BRICKS)
                    .method_9629(3.5F, 9.0F)
                    .method_9631(s -> 5)));

    /** Gives light only while lit. */
    public static final class_2248 SOUL_BRAZIER = register("soul_brazier", new SoulBrazierBlock(
            class_4970.class_2251.method_9630(class_2246.field_10085)
                    .method_9629(3.0F, 6.0F)
                    .method_9626(class_2498.field_17734)
                    .method_9631(s -> s.method_11654(SoulBrazierBlock.LIT) ? 12 : 0)));

    /**
     * A pair of 50.0 and 1200.0, far above the other blocks here, and a constant light of 3.
     */
    public static final class_2248 CURSED_OBELISK = register("cursed_obelisk", new CursedObeliskBlock(
            class_4970.class_2251.method_9630(class_2246.field_10540)
                    .method_9629(50.0F, 1200.0F)
                    .method_9631(s -> 3)));

    /**
     * Copies a vanilla block and sets the single float to 2.5; like the altar and the seal, it has
     * a block-entity type in ModBlockEntities.
     */
    public static final class_2248 HERETIC_LECTERN = register("heretic_lectern", new HereticLecternBlock(
            class_4970.class_2251.method_9630(class_2246.field_10075).method_9632(2.5F)));

    /** Glows while its level is above zero. */
    public static final class_2248 BLOOD_FONT = register("blood_font", new BloodFontBlock(
            class_4970.class_2251.method_9630(HERETIC_BRICKS)
                    .method_9631(s -> s.method_11654(BloodFontBlock.LEVEL) > 0 ? 4 : 0)));

    public static final class_2248 ABYSS_SEAL = register("abyss_seal", new AbyssSealBlock(
            class_4970.class_2251.method_9630(class_2246.field_9987).method_9631(s -> 7)));

    public static final class_2248 ARCHHERETIC_THRONE = register("archheretic_throne", new ArchhereticThroneBlock(
            class_4970.class_2251.method_9630(class_2246.field_23873).method_9629(4.0F, 12.0F)));

    private ModBlocks() {
    }

    /**
     * Registers the block, then a plain item for it under an equal id, and returns the block so
     * each field is assigned in one expression; a block that must have no item, like the portal,
     * calls the registry directly instead.
     */
    private static class_2248 register(String path, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, LorriRix.id(path), block);
        // Each block also gets a plain block item under the same id.
        class_2378.method_10230(class_7923.field_41178, LorriRix.id(path),
                new class_1747(block, new class_1792.class_1793()));
        return block;
    }

    /** Forces class initialisation so the blocks are registered at mod-init. */
    public static void register() {
    }
}
