/*
 * Builds every spell ability as a static constant, registering each one under LorriRix.id(name) as
 * its field initializer runs. Plain abilities take explicit stats. Each combined ability derives
 * its mana cost, cooldown, power and minimum rank from two earlier constants and adds its own
 * fusion recipe during class initialization. Because Java runs static initializers in textual
 * order, an input must be declared above any combine call that uses it. register() is the only
 * public entry point. Calling it forces that initialization first, then adds the two recipes for
 * the base fusions and logs counts taken from AbilityRegistry.
 */
package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.dark.DarkEffects;
import com.lorririx.ranks.MageRank;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityRegistry;
import com.lorririx.spells.ArchetypeEffects;
import com.lorririx.spells.ComboEffects;
import com.lorririx.spells.FusionRecipes;
import com.lorririx.spells.SpellEffect;
import com.lorririx.spells.SpellEffects;
import com.lorririx.spells.StandEffects;
import com.lorririx.spells.StarEffects;

import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Registry pentru toate magiile: abilitatile de trunchi, fuziunile si combinatele generate.
 */
public final class ModSpells {

    /**
     * Arguments after the name are power, compatible, fusionResult, manaCost, cooldownTicks,
     * minRank, effect and cast sound. SPARK therefore has power 10, compatible true, is not a
     * fusion result, costs 6 mana, has a 14-tick cooldown and needs NOVICE.
     */
    public static final Ability SPARK = ability("spark", 10, true, false, 6, 14, MageRank.NOVICE, SpellEffects::spark, ModSounds.SPARK);
    public static final Ability HEALING = ability("healing", 20, true, false, 25, 400, MageRank.NOVICE, SpellEffects::healing, ModSounds.HEALING);
    public static final Ability SHIELD = ability("shield", 30, true, false, 30, 900, MageRank.AMATEUR, SpellEffects::shield, ModSounds.SHIELD);
    public static final Ability FIREBALL = ability("fireball", 40, true, false, 24, 60, MageRank.AMATEUR, SpellEffects::fireball, ModSounds.FIREBALL);
    public static final Ability ICE_WAVE = ability("ice_wave", 50, true, false, 32, 200, MageRank.AMATEUR, SpellEffects::iceWave, ModSounds.ICE_WAVE);
    public static final Ability LIGHTNING = ability("lightning", 60, true, false, 38, 120, MageRank.YOUNG_MAGE, SpellEffects::lightning, ModSounds.LIGHTNING);
    /**
     * The compatible flag is false here, and also for flight, absolute_shield, every stand and
     * dark entry and every combine result. Most other trunk and archetype entries pass true.
     */
    public static final Ability TELEPORT = ability("teleport", 70, false, false, 25, 100, MageRank.YOUNG_MAGE, SpellEffects::teleport, ModSounds.TELEPORT);
    public static final Ability FLIGHT = ability("flight", 80, false, false, 70, 1800, MageRank.MASTER, SpellEffects::flight, ModSounds.FLIGHT);
    public static final Ability METEOR = ability("meteor", 90, true, false, 110, 900, MageRank.MASTER, SpellEffects::meteor, ModSounds.METEOR);
    public static final Ability ABSOLUTE_SHIELD = ability("absolute_shield", 100, false, false, 140, 3600, MageRank.ARCHMAGE, SpellEffects::absoluteShield, ModSounds.ABSOLUTE_SHIELD);

    // --- Trunchi astral ---
    public static final Ability STAR_SPARK = ability("star_spark", 12, true, false, 8, 10, MageRank.AMATEUR, StarEffects::starSpark, ModSounds.STAR_SPARK);
    public static final Ability MOON_SHIELD = ability("moon_shield", 35, true, false, 35, 800, MageRank.AMATEUR, StarEffects::moonShield, ModSounds.MOON_SHIELD);
    public static final Ability COMET_STRIKE = ability("comet_strike", 45, true, false, 34, 140, MageRank.AMATEUR, StarEffects::cometStrike, ModSounds.COMET_STRIKE);
    public static final Ability FALLING_STAR = ability("falling_star", 48, true, false, 30, 160, MageRank.AMATEUR, StarEffects::fallingStar, ModSounds.FALLING_STAR);
    public static final Ability SUN_RAY = ability("sun_ray", 62, true, false, 45, 200, MageRank.YOUNG_MAGE, StarEffects::sunRay, ModSounds.SUN_RAY);
    public static final Ability COSMIC_PRISON = ability("cosmic_prison", 66, true, false, 55, 500, MageRank.YOUNG_MAGE, StarEffects::cosmicPrison, ModSounds.COSMIC_PRISON);
    public static final Ability GRAVITY_TRAP = ability("gravity_trap", 68, true, false, 50, 400, MageRank.MASTER, StarEffects::gravityTrap, ModSounds.GRAVITY_TRAP);
    public static final Ability ASTRAL_DASH = ability("astral_dash", 72, true, false, 28, 100, MageRank.MASTER, StarEffects::astralDash, ModSounds.ASTRAL_DASH);
    public static final Ability AURORA = ability("aurora", 78, true, false, 70, 1200, MageRank.MASTER, StarEffects::aurora, ModSounds.AURORA);
    /**
     * Minimum rank is set per entry and is not derived from power. STAR_RAIN has power 85 and
     * needs YOUNG_MAGE, while AURORA has power 78 and needs MASTER.
     */
    public static final Ability STAR_RAIN = ability("star_rain", 85, true, false, 80, 800, MageRank.YOUNG_MAGE, StarEffects::starRain, ModSounds.STAR_RAIN);
    public static final Ability BLACK_HOLE = ability("black_hole", 95, true, false, 100, 1500, MageRank.MAGISTER, StarEffects::blackHole, ModSounds.BLACK_HOLE);
    public static final Ability SUPERNOVA = ability("supernova", 110, true, false, 130, 2400, MageRank.MAGISTER, StarEffects::supernova, ModSounds.SUPERNOVA);

    // --- Trunchi stand ---
    public static final Ability SOUL_CHAIN = ability("soul_chain", 63, false, false, 35, 200, MageRank.YOUNG_MAGE, StandEffects::soulChain, ModSounds.COMBINED);
    /**
     * Every stand-trunk entry uses ModSounds.COMBINED as its cast sound and passes false for
     * compatible.
     */
    public static final Ability BARRAGE_STRIKE = ability("barrage_strike", 64, false, false, 40, 240, MageRank.YOUNG_MAGE, StandEffects::barrageStrike, ModSounds.COMBINED);
    public static final Ability SHADOW_VEIL = ability("shadow_veil", 74, false, false, 45, 900, MageRank.MASTER, StandEffects::shadowVeil, ModSounds.COMBINED);
    public static final Ability SPECTRAL_GUARD = ability("spectral_guard", 76, false, false, 60, 600, MageRank.MASTER, StandEffects::spectralGuard, ModSounds.COMBINED);
    public static final Ability BLAST_MARK = ability("blast_mark", 82, false, false, 55, 400, MageRank.MASTER, StandEffects::blastMark, ModSounds.COMBINED);
    public static final Ability TIME_HALT = ability("time_halt", 105, false, false, 120, 1800, MageRank.ARCHMAGE, StandEffects::timeHalt, ModSounds.COMBINED);

    // --- Traseu: Dragon ---
    public static final Ability WYRM_CLAW = ability("wyrm_claw", 36, true, false, 20, 80, MageRank.AMATEUR, ArchetypeEffects.of("wyrm_claw"), ModSounds.COMBINED);
    /**
     * On every archetype line the string passed to ArchetypeEffects.of is identical to the ability
     * name on that line.
     */
    public static final Ability DRAGON_BREATH = ability("dragon_breath", 58, true, false, 40, 260, MageRank.YOUNG_MAGE, ArchetypeEffects.of("dragon_breath"), ModSounds.COMBINED);
    public static final Ability EMBER_BURST = ability("ember_burst", 75, true, false, 55, 400, MageRank.MASTER, ArchetypeEffects.of("ember_burst"), ModSounds.COMBINED);
    public static final Ability DRACONIC_SCALES = ability("draconic_scales", 77, true, false, 45, 1200, MageRank.MASTER, ArchetypeEffects.of("draconic_scales"), ModSounds.COMBINED);
    public static final Ability DRAGON_ROAR = ability("dragon_roar", 92, true, false, 80, 900, MageRank.MAGISTER, ArchetypeEffects.of("dragon_roar"), ModSounds.COMBINED);

    // --- Traseu: Air ---
    public static final Ability GALE_SLASH = ability("gale_slash", 46, true, false, 28, 120, MageRank.AMATEUR, ArchetypeEffects.of("gale_slash"), ModSounds.COMBINED);
    public static final Ability WIND_STEP = ability("wind_step", 40, true, false, 22, 120, MageRank.AMATEUR, ArchetypeEffects.of("wind_step"), ModSounds.COMBINED);
    public static final Ability FEATHER_FALL = ability("feather_fall", 25, true, false, 20, 600, MageRank.AMATEUR, ArchetypeEffects.of("feather_fall"), ModSounds.COMBINED);
    public static final Ability SKYWARD_LEAP = ability("skyward_leap", 52, true, false, 30, 200, MageRank.YOUNG_MAGE, ArchetypeEffects.of("skyward_leap"), ModSounds.COMBINED);
    public static final Ability TEMPEST_WING = ability("tempest_wing", 70, true, false, 50, 500, MageRank.MASTER, ArchetypeEffects.of("tempest_wing"), ModSounds.COMBINED);

    // --- Traseu: Light ---
    public static final Ability CHAIN_LIGHT = ability("chain_light", 61, true, false, 40, 220, MageRank.YOUNG_MAGE, ArchetypeEffects.of("chain_light"), ModSounds.COMBINED);
    public static final Ability BINDING_HALO = ability("binding_halo", 60, true, false, 45, 450, MageRank.YOUNG_MAGE, ArchetypeEffects.of("binding_halo"), ModSounds.COMBINED);
    public static final Ability RADIANT_VEIL = ability("radiant_veil", 73, true, false, 55, 800, MageRank.MASTER, ArchetypeEffects.of("radiant_veil"), ModSounds.COMBINED);
    public static final Ability NEBULA_VEIL = ability("nebula_veil", 88, true, false, 80, 1100, MageRank.MAGISTER, ArchetypeEffects.of("nebula_veil"), ModSounds.COMBINED);
    public static final Ability GALAXY_WHIRL = ability("galaxy_whirl", 108, true, false, 120, 1800, MageRank.ARCHMAGE, ArchetypeEffects.of("galaxy_whirl"), ModSounds.COMBINED);

    // --- Fuziuni de baza ---
    public static final Ability STEAM_CLOUD = ability("steam_cloud", 55, false, true, 40, 240, MageRank.YOUNG_MAGE, SpellEffects::steamCloud, ModSounds.STEAM_CLOUD);
    /**
     * The base fusions pass fusionResult true through ability() with explicit stats, so nothing is
     * derived from inputs here. Their recipes are added only inside register(), not during static
     * initialization.
     */
    public static final Ability STORM_BOLT = ability("storm_bolt", 65, false, true, 60, 300, MageRank.MASTER, SpellEffects::stormBolt, ModSounds.STORM_BOLT);

    // --- Combinate ---
    public static final Ability METEOR_SHOWER
            = combine("meteor_shower", METEOR, STAR_RAIN, ComboEffects::meteorShower);
    /**
     * combine reads stats from both inputs right away, so each input must already be initialized.
     * SUPERNOVA and ICE_WAVE are declared higher in the class. Moving a combined field above one
     * of its inputs would pass null into combine.
     */
    public static final Ability ICE_SUPERNOVA
            = combine("ice_supernova", ICE_WAVE, SUPERNOVA, ComboEffects::iceSupernova);
    public static final Ability THUNDERSTORM
            = combine("thunderstorm", LIGHTNING, FALLING_STAR, ComboEffects::thunderstorm);
    public static final Ability SUN_PRISON
            = combine("sun_prison", SUN_RAY, COSMIC_PRISON, ComboEffects::sunPrison);
    public static final Ability GRAVITY_METEOR
            = combine("gravity_meteor", GRAVITY_TRAP, COMET_STRIKE, ComboEffects::gravityMeteor);
    public static final Ability FIRE_COMET
            = combine("fire_comet", FIREBALL, COMET_STRIKE, ComboEffects::fireComet);
    public static final Ability FROST_STAR
            = combine("frost_star", ICE_WAVE, FALLING_STAR, ComboEffects::frostStar);
    public static final Ability EVENT_HORIZON
            = combine("event_horizon", BLACK_HOLE, COSMIC_PRISON, ComboEffects::eventHorizon);
    public static final Ability SOLAR_FLARE
            = combine("solar_flare", SUN_RAY, SUPERNOVA, ComboEffects::solarFlare);
    public static final Ability LUNAR_HEALING
            = combine("lunar_healing", MOON_SHIELD, HEALING, ComboEffects::lunarHealing);
    public static final Ability STAR_DASH
            = combine("star_dash", ASTRAL_DASH, STAR_SPARK, ComboEffects::starDash);
    public static final Ability AURORA_BARRIER
            = combine("aurora_barrier", AURORA, SHIELD, ComboEffects::auroraBarrier);

    // --- Traseu dragon ---
    public static final Ability INFERNO_BREATH
            = combine("inferno_breath", DRAGON_BREATH, FIREBALL, ArchetypeEffects.of("inferno_breath"));
    /**
     * One input can feed several combinations, as DRAGON_BREATH does here and for INFERNO_BREATH.
     * Each combine call adds its own recipe for its own pair.
     */
    public static final Ability GLACIER_BREATH
            = combine("glacier_breath", DRAGON_BREATH, ICE_WAVE, ArchetypeEffects.of("glacier_breath"));
    public static final Ability VOLCANO
            = combine("volcano", EMBER_BURST, METEOR, ArchetypeEffects.of("volcano"));
    public static final Ability THUNDER_ROAR
            = combine("thunder_roar", DRAGON_ROAR, LIGHTNING, ArchetypeEffects.of("thunder_roar"));
    public static final Ability DRAGON_AEGIS
            = combine("dragon_aegis", DRACONIC_SCALES, SHIELD, ArchetypeEffects.of("dragon_aegis"));

    // --- Traseu air ---
    public static final Ability STORM_BLADE
            = combine("storm_blade", GALE_SLASH, LIGHTNING, ArchetypeEffects.of("storm_blade"));
    public static final Ability FROST_GALE
            = combine("frost_gale", GALE_SLASH, ICE_WAVE, ArchetypeEffects.of("frost_gale"));
    public static final Ability COMET_STRIDE
            = combine("comet_stride", WIND_STEP, ASTRAL_DASH, ArchetypeEffects.of("comet_stride"));
    public static final Ability STAR_TEMPEST
            = combine("star_tempest", TEMPEST_WING, FALLING_STAR, ArchetypeEffects.of("star_tempest"));
    public static final Ability ROCKET_LEAP
            = combine("rocket_leap", SKYWARD_LEAP, FIREBALL, ArchetypeEffects.of("rocket_leap"));
    public static final Ability ANGEL_GRACE
            = combine("angel_grace", FEATHER_FALL, HEALING, ArchetypeEffects.of("angel_grace"));

    // --- Traseu light ---
    public static final Ability ARC_STORM
            = combine("arc_storm", CHAIN_LIGHT, SPARK, ArchetypeEffects.of("arc_storm"));
    public static final Ability STAR_CHAIN
            = combine("star_chain", CHAIN_LIGHT, STAR_SPARK, ArchetypeEffects.of("star_chain"));
    public static final Ability LUNAR_SANCTUARY
            = combine("lunar_sanctuary", RADIANT_VEIL, MOON_SHIELD, ArchetypeEffects.of("lunar_sanctuary"));
    public static final Ability DAWN_BLESSING
            = combine("dawn_blessing", RADIANT_VEIL, AURORA, ArchetypeEffects.of("dawn_blessing"));
    public static final Ability ASTRAL_BIND
            = combine("astral_bind", BINDING_HALO, COSMIC_PRISON, ArchetypeEffects.of("astral_bind"));
    public static final Ability DARK_NEBULA
            = combine("dark_nebula", NEBULA_VEIL, BLACK_HOLE, ArchetypeEffects.of("dark_nebula"));
    public static final Ability GALACTIC_COLLAPSE
            = combine("galactic_collapse", GALAXY_WHIRL, SUPERNOVA, ArchetypeEffects.of("galactic_collapse"));
    public static final Ability STELLAR_CASCADE
            = combine("stellar_cascade", GALAXY_WHIRL, STAR_RAIN, ArchetypeEffects.of("stellar_cascade"));

    // --- Combinate cross-archetype ---
    public static final Ability DRAGON_COMET
            = combine("dragon_comet", WYRM_CLAW, COMET_STRIKE, ArchetypeEffects.of("dragon_comet"));
    /**
     * Cross-archetype combinations mix an archetype ability with a trunk ability through the same
     * combine rules. CELESTIAL_LANCE costs round((28 + 45) * 1.3) = 95 mana, with a cooldown of
     * round((120 + 200) * 1.1) = 352 ticks.
     */
    public static final Ability CELESTIAL_LANCE
            = combine("celestial_lance", GALE_SLASH, SUN_RAY, ArchetypeEffects.of("celestial_lance"));
    public static final Ability THUNDER_CHAIN
            = combine("thunder_chain", CHAIN_LIGHT, LIGHTNING, ArchetypeEffects.of("thunder_chain"));
    public static final Ability FROZEN_HALO
            = combine("frozen_halo", BINDING_HALO, ICE_WAVE, ArchetypeEffects.of("frozen_halo"));

    // --- Trunchi intunecat ---
    public static final Ability SHADOW_BOLT = ability("shadow_bolt", 14, false, false, 8, 16, MageRank.NOVICE, DarkEffects::shadowBolt, class_3417.field_14858);
    /**
     * Dark-trunk entries take sound constants from class_3417 directly instead of ModSounds
     * fields.
     */
    public static final Ability CURSE_MARK = ability("curse_mark", 34, false, false, 26, 200, MageRank.AMATEUR, DarkEffects::curseMark, class_3417.field_15203);
    public static final Ability SHADOW_STEP = ability("shadow_step", 58, false, false, 30, 120, MageRank.YOUNG_MAGE, DarkEffects::shadowStep, class_3417.field_14879);
    public static final Ability VOID_SCYTHE = ability("void_scythe", 80, false, false, 60, 300, MageRank.MASTER, DarkEffects::voidScythe, class_3417.field_38064);
    public static final Ability DREAD_ECLIPSE = ability("dread_eclipse", 115, false, false, 150, 3000, MageRank.ARCHMAGE, DarkEffects::dreadEclipse, class_3417.field_14792);

    // --- Traseu necromant ---
    public static final Ability BONE_SPIKES = ability("bone_spikes", 30, false, false, 20, 100, MageRank.AMATEUR, DarkEffects::boneSpikes, class_3417.field_15200);
    public static final Ability GRAVE_HANDS = ability("grave_hands", 52, false, false, 38, 240, MageRank.YOUNG_MAGE, DarkEffects::graveHands, class_3417.field_28601);
    public static final Ability SOUL_LANTERN = ability("soul_lantern", 66, false, false, 45, 600, MageRank.YOUNG_MAGE, DarkEffects::soulLantern, class_3417.field_17743);
    public static final Ability WRAITH_SUMMON = ability("wraith_summon", 88, false, false, 75, 1200, MageRank.MASTER, DarkEffects::wraithSummon, class_3417.field_15193);
    public static final Ability LICH_FORM = ability("lich_form", 108, false, false, 120, 2400, MageRank.MAGISTER, DarkEffects::lichForm, class_3417.field_15168);

    // --- Traseu plaga ---
    public static final Ability LIFE_DRAIN = ability("life_drain", 24, false, false, 18, 60, MageRank.NOVICE, DarkEffects::lifeDrain, class_3417.field_14565);
    public static final Ability PLAGUE_SWARM = ability("plague_swarm", 46, false, false, 34, 220, MageRank.AMATEUR, DarkEffects::plagueSwarm, class_3417.field_20604);
    public static final Ability HEX_TOTEM = ability("hex_totem", 60, false, false, 42, 500, MageRank.YOUNG_MAGE, DarkEffects::hexTotem, class_3417.field_15058);
    /**
     * This sound argument goes through comp_349() and an explicit cast so that it matches the
     * class_3414 parameter type of ability().
     */
    public static final Ability BLOOD_MOON = ability("blood_moon", 84, false, false, 80, 1500, MageRank.MASTER, DarkEffects::bloodMoon, (class_3414) class_3417.field_14564.comp_349());
    /**
     * BLOOD_PACT passes a mana cost of 0, the only zero cost in this class.
     */
    public static final Ability BLOOD_PACT = ability("blood_pact", 100, false, false, 0, 1800, MageRank.MAGISTER, DarkEffects::bloodPact, class_3417.field_14545);

    /**
     * The constructor is private because the class only holds static constants and register(), so
     * it is never instantiated.
     */
    private ModSpells() {
    }

    /**
     * The ability is registered under LorriRix.id(name) and built with that same id, so its
     * registry key and its own id match. This runs during static initialization, not inside
     * register().
     */
    private static Ability ability(String name, int power, boolean compatible, boolean fusionResult,
            int manaCost, int cooldownTicks, MageRank minRank, SpellEffect effect, class_3414 cast) {
        return class_2378.method_10230(AbilityRegistry.REGISTRY, LorriRix.id(name),
                new Ability(LorriRix.id(name), power, compatible, fusionResult,
                        manaCost, cooldownTicks, minRank, effect, cast));
    }

    /**
     * Combina doua abilitati: costul creste cu ~30%, cooldown-ul cu ~10% (plafonat la 4800 tick-uri),
     * puterea = max + 5, rank-ul = cel mai mare.
     */
    private static Ability combine(String name, Ability first, Ability second, SpellEffect effect) {
        // The summed cost is scaled by 1.3 and rounded to the nearest integer. For METEOR_SHOWER,
        // METEOR (110) plus STAR_RAIN (80) is 190, which gives 247.
        int manaCost = (int) Math.round((first.manaCost() + second.manaCost()) * 1.3);
        // The summed cooldown is scaled by 1.1, rounded and capped at 4800 ticks. METEOR_SHOWER
        // gets (900 + 800) * 1.1 = 1870. A sum of 4400 would give 4840 and be cut to 4800.
        // GALACTIC_COLLAPSE, at 4620, is the largest value produced in this class.
        int cooldown = Math.min(4800, (int) Math.round((first.cooldownTicks() + second.cooldownTicks()) * 1.1));
        // The first input's rank is kept when first.minRank().atLeast(second's rank) holds;
        // otherwise the second's is used. When both ranks are equal, the result is that rank
        // either way. For METEOR_SHOWER, MASTER is compared against YOUNG_MAGE.
        MageRank minRank = first.minRank().atLeast(second.minRank()) ? first.minRank() : second.minRank();
        // Power is the larger input power plus 5, so METEOR_SHOWER gets max(90, 85) + 5 = 95.
        // Every combined result is marked not compatible, is a fusion result and uses the COMBINED
        // sound.
        Ability ability = ability(name, Math.max(first.power(), second.power()) + 5, false, true,
                manaCost, cooldown, minRank, effect, ModSounds.COMBINED);
        // The recipe is added during static initialization, in field declaration order, once for
        // each combine call. It is added after the ability is built, so the recipe refers to the
        // same instance the field will hold.
        FusionRecipes.add(first, second, ability);
        return ability;
    }

    /**
     * Calling this static method initializes the class first if it has not been already. All
     * ability registrations and combine recipes therefore exist before the two base-fusion recipes
     * below are added.
     */
    public static void register() {
        // Retetele pentru fuziunile de baza
        FusionRecipes.add(FIREBALL, ICE_WAVE, STEAM_CLOUD);
        FusionRecipes.add(SPARK, LIGHTNING, STORM_BOLT);
        // The fusion count covers every ability in AbilityRegistry.sorted() whose fusionResult is
        // true. That includes STEAM_CLOUD, STORM_BOLT and every combine result. The recipe count
        // comes from FusionRecipes.all(), so the two base recipes added just above are included.
        long fusions = AbilityRegistry.sorted().stream().filter(Ability::fusionResult).count();
        LorriRix.LOGGER.info("Registered {} abilities, {} of them combined (from {} combination rules)",
                AbilityRegistry.sorted().size(), fusions, FusionRecipes.all().size());
    }
}
