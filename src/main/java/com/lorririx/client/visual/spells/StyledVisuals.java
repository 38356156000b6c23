/*
 * Builds one spell visual per row of a fixed style table and plays each spell's phases as
 * particles, models, beams, rings and sounds. all() pairs each Style with the Spec looked up under
 * the same id and wraps the pair in a Styled. play routes the phase number carried by the
 * VisualContext to one drawing method. Most of those methods switch again on the spec's archetype,
 * so the same phase takes a different shape per spell type. A Styled holds only its final style
 * and spec, and the lambdas handed to emitters and delayed tasks capture final locals and read
 * those two fields; demo builds a timed event list for previewing a spell from a player position
 * and aim point.
 */
package com.lorririx.client.visual.spells;

import com.lorririx.client.visual.Fx;
import com.lorririx.client.visual.SpellVisual;
import com.lorririx.client.visual.VisualContext;
import com.lorririx.client.visual.VisualEffects;
import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.registry.ModParticles;
import com.lorririx.spells.Archetype;
import com.lorririx.spells.ArchetypeSpecs;
import com.lorririx.spells.Spec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Styled spell visuals. Each one is driven by a {@link Style} (colours, particle signature, sounds,
 * {@link VisualEffects.Flavor}) and builds every phase from the particle {@link VisualEffects} helpers
 * plus the {@link SpellVisualEntity} models.
 *
 * <p>A {@link Styled} instance uses the spec's {@link Archetype} to pick a shape per phase, so two
 * spells of the same element still look different.</p>
 */
public final class StyledVisuals {

    /**
     * Private and empty, since the class only offers static factories and the nested visual and is
     * never instantiated.
     */
    private StyledVisuals() {
    }

    /**
     * Visual identity for one spell. {@code flavor} drives the spell's blast; the sounds are the
     * cast launch and the impact cue.
     */
    private record Style(String id,
                         int colorFrom,
                         int colorTo,
                         class_2400 main,
                         class_2400 accent,
                         VisualEffects.Flavor flavor,
                         class_3414 cast,
                         float castPitch,
                         class_3414 hit,
                         float hitPitch) {
    }

    /**
     * Positional factory that keeps each table row in all() on one line; the arguments map
     * one-to-one, in order, onto the record components.
     */
    private static Style style(String id, int colorFrom, int colorTo,
            class_2400 main, class_2400 accent, VisualEffects.Flavor flavor,
            class_3414 cast, float castPitch, class_3414 hit, float hitPitch) {
        return new Style(id, colorFrom, colorTo, main, accent, flavor, cast, castPitch, hit, hitPitch);
    }

    /**
     * Returns a new list on every call, one visual per style in table order. Specs are looked up
     * eagerly here, so a single id with no spec makes the whole call throw rather than skipping
     * that spell.
     */
    public static List<SpellVisual> all() {
        // Columns per row: id, gradient start and end colour as 0xRRGGBB, main particle, accent
        // particle, blast flavor, then cast sound and pitch and hit sound and pitch. The id is
        // both the spec lookup key and the prefix of every part name. A few sound entries go
        // through comp_349 and a cast so that every row passes a class_3414.
        List<Style> styles = List.of(
            // fire
            style("wyrm_claw",         0xFF8A3C, 0xFFE0A0, ModParticles.EMBER,   ModParticles.SPARK,    VisualEffects.Flavor.FIRE,   class_3417.field_14706, 0.7f, class_3417.field_15240, 1.2f),
            style("dragon_breath",     0xFF6A1A, 0xFFD060, ModParticles.EMBER,   ModParticles.SPARK,    VisualEffects.Flavor.FIRE,   class_3417.field_14934, 1.2f, class_3417.field_14993, 1.0f),
            style("ember_burst",       0xFF5A20, 0xFFC060, ModParticles.EMBER,   ModParticles.SUNBURST, VisualEffects.Flavor.FIRE,   class_3417.field_15013, 0.6f, (class_3414) class_3417.field_15152.comp_349(), 1.3f),
            style("draconic_scales",   0xE0A040, 0xFFF0B0, ModParticles.SPARK,   ModParticles.STAR,     VisualEffects.Flavor.SOLAR,  (class_3414) class_3417.field_21866.comp_349(), 0.8f, class_3417.field_14703, 1.5f),
            style("dragon_roar",       0xC04020, 0xFF9050, ModParticles.EMBER,   ModParticles.SUNBURST, VisualEffects.Flavor.FIRE,   class_3417.field_14671, 0.9f, class_3417.field_14733, 0.8f),
            // air
            style("gale_slash",        0xBFF0FF, 0xFFFFFF, ModParticles.MIST,    ModParticles.SPARK,    VisualEffects.Flavor.ICE,    (class_3414) class_3417.field_14606.comp_349(), 1.5f, class_3417.field_14706, 1.5f),
            style("wind_step",         0xD8F4FF, 0x9FD8FF, ModParticles.MIST,    ModParticles.STAR,     VisualEffects.Flavor.ICE,    class_3417.field_14869, 1.6f, (class_3414) class_3417.field_14806.comp_349(), 1.7f),
            style("feather_fall",      0xFFFFFF, 0xC8E8FF, ModParticles.MIST,    ModParticles.STAR,     VisualEffects.Flavor.ARCANE, class_3417.field_14925, 1.2f, class_3417.field_26980, 1.4f),
            style("skyward_leap",      0xFFFFFF, 0x9FD8FF, ModParticles.MIST,    ModParticles.SPARK,    VisualEffects.Flavor.ICE,    class_3417.field_14702, 1.0f, class_3417.field_33438, 1.4f),
            style("tempest_wing",      0xB0E8FF, 0xFFFFFF, ModParticles.MIST,    ModParticles.WAVE,     VisualEffects.Flavor.ICE,    class_3417.field_14869, 0.7f, (class_3414) class_3417.field_15152.comp_349(), 1.8f),
            style("chain_light",       0xFFF080, 0xFFFFFF, ModParticles.BOLT,    ModParticles.SPARK,    VisualEffects.Flavor.STORM,  class_3417.field_26944, 1.6f, class_3417.field_14956, 1.9f),
            style("binding_halo",      0xFFE0A0, 0xFFFFFF, ModParticles.RUNE,    ModParticles.STAR,     VisualEffects.Flavor.ARCANE, class_3417.field_24063, 0.8f, class_3417.field_14891, 1.4f),
            style("radiant_veil",      0xFFF0B0, 0xFFFFFF, ModParticles.HEAL,    ModParticles.STAR,     VisualEffects.Flavor.STAR,   class_3417.field_14703, 1.6f, class_3417.field_14627, 1.2f),
            style("nebula_veil",       0x9B6BFF, 0x4AE0FF, ModParticles.VOID,    ModParticles.STAR,     VisualEffects.Flavor.VOID,   class_3417.field_14802, 1.4f, class_3417.field_14545, 1.2f),
            style("galaxy_whirl",      0xB090FF, 0xFFD0FF, ModParticles.STAR,    ModParticles.VOID,     VisualEffects.Flavor.STAR,   class_3417.field_14550, 0.7f, class_3417.field_14981, 1.6f),
            style("inferno_breath",    0xFF4010, 0xFFB030, ModParticles.EMBER,   ModParticles.SUNBURST, VisualEffects.Flavor.SOLAR,  class_3417.field_14970, 0.6f, class_3417.field_14993, 0.8f),
            style("glacier_breath",    0x9FE8FF, 0xFFFFFF, ModParticles.FROST,   ModParticles.MIST,     VisualEffects.Flavor.ICE,    class_3417.field_14745, 0.6f, class_3417.field_27848, 1.0f),
            style("volcano",           0xFF4A10, 0x501000, ModParticles.EMBER,   ModParticles.SHARD,    VisualEffects.Flavor.FIRE,   (class_3414) class_3417.field_15152.comp_349(), 0.5f, class_3417.field_14576, 0.8f),
            style("thunder_roar",      0xB0A0FF, 0xFFFFFF, ModParticles.BOLT,    ModParticles.WAVE,     VisualEffects.Flavor.STORM,  class_3417.field_14671, 0.7f, class_3417.field_14865, 1.2f),
            style("dragon_aegis",      0xFFC050, 0xFF8030, ModParticles.SPARK,   ModParticles.STAR,     VisualEffects.Flavor.SOLAR,  (class_3414) class_3417.field_21866.comp_349(), 0.6f, class_3417.field_14703, 1.2f),
            style("storm_blade",       0x80B0FF, 0xFFFFFF, ModParticles.BOLT,    ModParticles.SPARK,    VisualEffects.Flavor.STORM,  (class_3414) class_3417.field_14896.comp_349(), 1.6f, class_3417.field_14956, 1.6f),
            style("frost_gale",        0xA8F0FF, 0xFFFFFF, ModParticles.FROST,   ModParticles.MIST,     VisualEffects.Flavor.ICE,    (class_3414) class_3417.field_14717.comp_349(), 1.4f, class_3417.field_15081, 1.6f),
            style("comet_stride",      0xFFC060, 0xFFFFFF, ModParticles.STAR,    ModParticles.SPARK,    VisualEffects.Flavor.STAR,   class_3417.field_14702, 0.8f, class_3417.field_14917, 1.2f),
            style("star_tempest",      0xB8D8FF, 0xFFFFFF, ModParticles.STAR,    ModParticles.MIST,     VisualEffects.Flavor.STAR,   class_3417.field_14869, 0.6f, class_3417.field_14800, 1.0f),
            style("rocket_leap",       0xFF8040, 0xFFE070, ModParticles.EMBER,   ModParticles.SPARK,    VisualEffects.Flavor.FIRE,   class_3417.field_14702, 0.7f, (class_3414) class_3417.field_15152.comp_349(), 1.2f),
            style("angel_grace",       0xFFFFFF, 0xFFE8A0, ModParticles.HEAL,    ModParticles.STAR,     VisualEffects.Flavor.STAR,   class_3417.field_26980, 1.2f, class_3417.field_14709, 1.6f),
            style("arc_storm",         0xFFE060, 0xFFFFFF, ModParticles.BOLT,    ModParticles.SPARK,    VisualEffects.Flavor.STORM,  class_3417.field_14865, 1.8f, class_3417.field_14956, 1.4f),
            style("star_chain",        0xC0D0FF, 0xFFFFFF, ModParticles.STAR,    ModParticles.BOLT,     VisualEffects.Flavor.STAR,   class_3417.field_24063, 1.2f, class_3417.field_26942, 1.4f),
            style("lunar_sanctuary",   0xC8D8FF, 0xFFFFFF, ModParticles.HEAL,    ModParticles.STAR,     VisualEffects.Flavor.ARCANE, class_3417.field_19167, 0.8f, class_3417.field_26980, 0.9f),
            style("dawn_blessing",     0xFFD0A0, 0xFFFFFF, ModParticles.AURORA,  ModParticles.HEAL,     VisualEffects.Flavor.SOLAR,  class_3417.field_14891, 1.6f, class_3417.field_26980, 1.3f),
            style("astral_bind",       0xB89BFF, 0xFFFFFF, ModParticles.RUNE,    ModParticles.VOID,     VisualEffects.Flavor.VOID,   class_3417.field_24063, 0.6f, class_3417.field_14858, 0.8f),
            style("dark_nebula",       0x5A2AA8, 0xC090FF, ModParticles.VOID,    ModParticles.STAR,     VisualEffects.Flavor.VOID,   class_3417.field_14669, 0.6f, class_3417.field_14545, 0.7f),
            style("galactic_collapse", 0xE0B0FF, 0xFFFFFF, ModParticles.VOID,    ModParticles.SUNBURST, VisualEffects.Flavor.VOID,   class_3417.field_38831, 1.0f, (class_3414) class_3417.field_15152.comp_349(), 0.5f),
            style("stellar_cascade",   0xFFF0B0, 0xA0C8FF, ModParticles.STAR,    ModParticles.SHARD,    VisualEffects.Flavor.STAR,   class_3417.field_15188, 0.8f, class_3417.field_14917, 0.9f),
            style("dragon_comet",      0xFF6020, 0xFFE080, ModParticles.EMBER,   ModParticles.SUNBURST, VisualEffects.Flavor.FIRE,   class_3417.field_14970, 0.5f, (class_3414) class_3417.field_15152.comp_349(), 0.9f),
            style("celestial_lance",   0xFFE070, 0xFFFFFF, ModParticles.SUNBURST,ModParticles.STAR,     VisualEffects.Flavor.SOLAR,  class_3417.field_14891, 1.6f, class_3417.field_26980, 1.3f),
            // chains / control
            style("thunder_chain",     0x80C0FF, 0xFFFFFF, ModParticles.BOLT,    ModParticles.SPARK,    VisualEffects.Flavor.STORM,  class_3417.field_14865, 1.3f, class_3417.field_14956, 1.0f),
            style("frozen_halo",       0xA0E8FF, 0xFFFFFF, ModParticles.FROST,   ModParticles.RUNE,     VisualEffects.Flavor.ICE,    class_3417.field_24063, 0.9f, class_3417.field_26942, 1.2f));

        // An ArrayList, unlike the List.of above, so callers receive a mutable list.
        List<SpellVisual> visuals = new ArrayList<>();
        for (Style s : styles) {
            // The spec is chosen by the style's id, and a null result is rejected by the Styled
            // constructor.
            visuals.add(new Styled(s, ArchetypeSpecs.get(s.id())));
        }
        return visuals;
    }

    /** A {@link SpellVisual} whose every phase animates by the spec's {@link Archetype}, styled by its {@link Style}. */
    private static final class Styled extends AbstractVisual {
        /**
         * Colours, particles, flavor and sounds, read by every drawing method.
         */
        private final Style s;
        /**
         * Shape data: type picks the branch in each phase, and fields such as radius, count,
         * ticks, push, pull, fire, lift, delay and range scale the effects and the demo events.
         */
        private final Spec spec;

        Styled(Style style, Spec spec) {
            // The visual is keyed by the style id, the same id used for the spec lookup.
            super(style.id());
            // Checked after super so a missing spec stops construction with the offending id in
            // the message, instead of failing later on the first phase that reads spec.type.
            if (spec == null) {
                throw new IllegalStateException("No spec for the visual " + style.id());
            }
            this.s = style;
            this.spec = spec;
        }

        /** The key for one of this spell's animated parts. */
        private String name(String part) {
            // Joins the style id and the part with a dot, so "volcano" and "blast" give
            // "volcano.blast". Repeated parts reuse the same name, as with both legs of an arc.
            return s.id() + "." + part;
        }

        /**
         * Cast cue at the given point: the cast sound at 0.9 volume, with its pitch passed through
         * vary.
         */
        private void castSound(class_243 at) {
            sound(at,
                snd(s.cast, 0.9f, vary(s.castPitch)),
                // the impact cue, quieter and offset a couple of ticks behind the cast
                snd(s.hit, 0.35f, vary(s.hitPitch), 2));
        }

        /**
         * Mirror of castSound. The hit sound leads at 0.8 volume and the cast sound trails one
         * tick later at 0.3 volume and 1.2 times its base pitch; a cast pitch of 0.7 becomes 0.84
         * before vary.
         */
        private void hitSound(class_243 at) {
            sound(at,
                snd(s.hit, 0.8f, vary(s.hitPitch)),
                // the cast sound layered quietly behind the impact
                snd(s.cast, 0.3f, vary(s.castPitch * 1.2f), 1));
        }

        @Override
        public void play(VisualContext ctx) {
            // Phases 0, 1, 3, 4, 5, 6, 8, 9 and 10 each map to one drawing method. Phases 2, 7 and
            // any other value reach the empty default and draw nothing. demo emits these same
            // numbers, so the two must change together.
            switch (ctx.phase()) {
                case 0  -> cast(ctx);
                case 1  -> beam(ctx);
                case 3  -> fall(ctx);
                case 4  -> area(ctx);
                case 5  -> charge(ctx);
                case 6  -> burst(ctx);
                case 8  -> dash(ctx);
                case 9  -> shield(ctx);
                case 10 -> pulse(ctx);
                default -> { }
            }
        }

        // ---- cast: a charge gathers at the caster, or a puff at the hand ------------------
        private void cast(VisualContext ctx) {
            // Read before the switch, although only the default branch uses it.
            class_243 muzzle = ctx.muzzle();
            // Archetypes whose effect starts at the caster gather around the body. Every other
            // type, such as BEAM, CONE, CLEAVE or CHAIN, flashes at the muzzle instead.
            switch (spec.type) {
                case NOVA, SELF, HEAL, LEAP, DASH, ROOT, ZONE, RAIN -> {
                    // a burst and a converging charge around the caster's chest for spells that originate at you
                    Fx.burst(s.accent, ctx.from().method_1031(0, 1.0, 0), 8, 0.12, 0.3f, s.colorFrom, s.colorTo, 12);
                    // Converges with the colours reversed relative to the burst above (colorTo to
                    // colorFrom), so the two layers contrast.
                    Fx.converge(s.main, ctx.from().method_1031(0, 1.0, 0), 1.6, 10, 0.2f, 0.3f, s.colorTo, s.colorFrom, 12);
                }
                default -> {
                    // a bright flash then a puff at the muzzle
                    Fx.flash(muzzle, 1.4f, s.colorFrom, 5);
                    Fx.burst(s.main, muzzle, 8, 0.12, 0.32f, s.colorTo, s.colorFrom, 10);
                }
            }
            // In both branches the sound is placed at ctx.from(), not at the muzzle.
            castSound(ctx.from());
        }

        // ---- pulse: trigger specials, else a modest burst ---------------------------------
        private void pulse(VisualContext ctx) {
            // Only HEAL, CLEAVE and CHAIN have their own pulse shapes; every other archetype gets
            // the small default burst at ctx.from().
            switch (spec.type) {
                case HEAL -> {
                    // radiant column and a head-height bloom
                    Fx.column(s.main, ctx.from(), 0.4, 1.8, 10, 0.06, 0.32f, s.colorTo, s.colorFrom, 22);
                    Fx.burst(s.accent, ctx.from().method_1031(0, 1.0, 0), 6, 0.08, 0.26f, s.colorTo, s.colorFrom, 16);
                }
                case CLEAVE -> {
                    // melee arc: blade slashes anchored to the caster, a sweeping cone, fanned streaks and
                    // a bright flash at the strike point
                    class_243 from = ctx.from();
                    class_243 dir = flat(ctx.dir());
                    // At least 2.5 even when the context radius is smaller or zero, while a radius
                    // of 4 gives 4. It scales the slash models, the streak ends and the flash.
                    float reach = Math.max(2.5f, ctx.radius());
                    // two swings, the second larger and trailing
                    for (int k = 0; k < 2; k++) {
                        // A final copy of the loop counter so the delayed lambda can read it.
                        final int idx = k;
                        // Swings at delays 0 and 2 ticks, sized 0.8 × reach and then the full
                        // reach, which is 2.0 and then 2.5 for a reach of 2.5. Both start 0.4
                        // below from and point along dir; param 105 is passed to the FAN model as
                        // is.
                        later(k * 2, () -> VisualEffects.model(name("slash"), SpellVisualEntity.Kind.FAN,
                                from.method_1031(0, -0.4, 0), from.method_1031(0, -0.4, 0).method_1019(dir), 9, s.colorFrom, s.colorTo, reach * (idx == 0 ? 0.8f : 1.0f),
                                new SpellVisualEntity.Anim().grow(0.5f, 1.0f, 1).fade(0, 6)).param(105f).start());
                    }
                    // the swept cone in front and a brighter inner edge
                    Fx.cone(s.main, from.method_1019(dir.method_1021(0.6)),       dir, 0.95, 26, 0.5, 0.5f, s.colorTo, s.colorFrom, 14);
                    // Shares the first cone's origin, 0.6 along dir, but uses a narrower 0.8
                    // spread and fades from white, laid over the first cone as its inner edge.
                    Fx.cone(s.accent, from.method_1019(dir.method_1021(0.6)),       dir, 0.8, 10, 0.6, 0.3f, 0xFFFFFF, s.colorTo, 12);
                    // Five streaks, r = -2 to 2, fanned across the swing.
                    for (int r = -2; r <= 2; r++) {
                        // (-z, 0, x) is perpendicular to dir in the horizontal plane, since its
                        // dot product with dir is -zx + xz = 0, and it has dir's horizontal
                        // length. Scaling it by r × 0.35 gives lateral factors from -0.7 to 0.7.
                        class_243 side = new class_243(-dir.field_1350, 0, dir.field_1352).method_1021(r * 0.35);
                        // Each streak ends reach × 0.8 ahead and side × reach × 0.5 across. With
                        // reach 2.5, unit dir and r = 2, that is 2.0 forward and 0.875 to the
                        // side.
                        Fx.line(s.accent, from, from.method_1019(dir.method_1021(reach * 0.8)).method_1019(side.method_1021(reach * 0.5)), 6, 0.1, 0.24f, s.colorFrom, s.colorTo, 8);
                    }
                    // Placed 0.6 × reach ahead, between the cone and the streak ends.
                    Fx.flash(from.method_1019(dir.method_1021(reach * 0.6)), 1.8f, s.colorFrom, 4);
                    // The impact cue plays at the caster, not at the flash point.
                    hitSound(from);
                }
                case CHAIN -> {
                    // the chain jump to this link, with a small flash and crackle
                    class_243 from = ctx.from();
                    class_243 to = ctx.to();
                    // Same link drawing as beam's CHAIN branch; only the sound differs, since here
                    // only the hit cue plays.
                    arc(from, to);
                    Fx.burst(s.accent, to, 8, 0.15, 0.30f, 0xFFFFFF, s.colorFrom, 9);
                    Fx.flash(to, 1.2f, s.colorFrom, 4);
                    sound(to, snd(s.hit, 0.5f, vary(s.hitPitch)));
                }
                default ->
                    Fx.burst(s.main, ctx.from(), 10, 0.20, 0.4f, s.colorFrom, s.colorTo, 12);
            }
        }

        /** Two short bolt legs between {@code a} and {@code b}, meeting at a jittered midpoint. */
        private void arc(class_243 a, class_243 b) {
            // Starts at the halfway point between a and b, then moves by three separate
            // Fx.rand(0.4) values, so the bend varies from call to call.
            class_243 mid = a.method_35590(b, 0.5).method_1031(Fx.rand(0.4), Fx.rand(0.4), Fx.rand(0.4));
            // The first leg ends at mid, where the second begins, so the bolt stays joined. Both
            // legs share the part name "<id>.arc", last 5 ticks and have width 0.05.
            new VisualEffects.Beam(name("arc"), a, mid, 5, s.colorFrom, s.colorTo, 0.05f)
                .sparks(s.accent, s.colorTo, s.colorFrom, 0.24f).start();
            new VisualEffects.Beam(name("arc"), mid, b, 5, s.colorFrom, s.colorTo, 0.05f)
                .sparks(s.accent, s.colorTo, s.colorFrom, 0.24f).start();
        }

        // ---- area: AOEs take their shape from the archetype -------------------------------
        private void area(VisualContext ctx) {
            // HEAL, ROOT, ZONE, RAIN and CONE get full area shapes; any other archetype that
            // receives phase 4 gets the plain burst.
            switch (spec.type) {
                case HEAL   -> healing(ctx);
                case ROOT   -> prison(ctx);
                case ZONE   -> zone(ctx);
                case RAIN   -> rainZone(ctx);
                case CONE   -> breath(ctx);
                default     -> Fx.burst(s.main, ctx.from(), 10, 0.2, 0.4f, s.colorFrom, s.colorTo, 12);
            }
        }

        /** Breath: particle cones streaming from the caster along their view, with periodic flashes and crackles. */
        private void breath(VisualContext ctx) {
            // Minimums of 8 ticks and a range of 4, so a zero duration or radius still produces a
            // visible breath.
            final int duration = Math.max(8, ctx.duration());
            final double range = Math.max(4.0, ctx.radius());
            // May be null. The fallbacks captured below then keep the emitter drawing from the
            // cast origin and direction.
            final class_1297 caster = ctx.followed();
            final class_243 fallbackOrigin = ctx.from();
            final class_243 fallbackDir = ctx.dir();
            // Played once at the start; repeats come from the emitter every fourth tick.
            castSound(ctx.from());
            VisualEffects.emitter(name("breath"), duration, fallbackOrigin, (fx, tick, p) -> {
                // track the caster's look while they are present, else keep the cast origin and direction
                class_243 dir = caster != null ? caster.method_5828(1.0f) : fallbackDir;
                // The origin sits half a block along the view from method_33571 and 0.3 lower.
                class_243 origin = caster != null
                        ? caster.method_33571().method_1019(dir.method_1021(0.5)).method_1031(0, -0.3, 0)
                        : fallbackOrigin;
                // Speed scales with range, so range 8 gives 0.6 for the main cone, 0.72 for the
                // accent and 0.42 for the mist.
                double speed = range * 0.075;
                Fx.cone(s.main, origin, dir, 0.32, 9, speed, 0.85f, s.colorTo, s.colorFrom, 16);
                Fx.cone(s.accent, origin, dir, 0.24, 4, speed * 1.2, 0.35f, 0xFFFFFF, s.colorTo, 12);
                // The mist fades from colorFrom to the dark grey 0x303030, forming a smoke layer
                // under the flame.
                Fx.cone(ModParticles.MIST, origin, dir, 0.3, 1, speed * 0.7, 0.8f, s.colorFrom, 0x303030, 16);
                // On ticks 0, 4, 8 and so on, a flash at 0.45 × range along the view (3.6 blocks
                // for range 8) and a quiet hit sound at the origin.
                if (tick % 4 == 0) {
                    Fx.flash(origin.method_1019(dir.method_1021(range * 0.45)), 1.4f, s.colorFrom, 4);
                    sound(origin, snd(s.hit, 0.4f, vary(s.hitPitch)));
                }
            }).start();
        }

        /** Healing: a light pillar, a turning circle and crescent wings following the caster, over a shower of motes. */
        private void healing(VisualContext ctx) {
            // Minimums of 20 ticks and a radius of 2 apply to every layer below.
            final int duration = Math.max(20, ctx.duration());
            final double r = Math.max(2.0, ctx.radius());
            final class_1297 followed = ctx.followed();
            final class_243 near = ctx.from();
            // Disc size 0.6 × r, which is 1.2 for r = 2.
            final float cs = (float) r * 0.6f;
            // a tall light pillar at the heart
            if (followed != null) {
                // field_1353 is the zero vector, so the pillar has no offset from the entity.
                VisualEffects.model(name("pillar"), SpellVisualEntity.Kind.PILLAR, near, near, duration, s.colorFrom, s.colorTo, 0.9f,
                        new SpellVisualEntity.Anim().spin(3f).pulse(0.06f, 0.3f).intro(8, 0.2f).fade(6, 14))
                        .param(8f).follow(ctx.entity(), class_243.field_1353).start();
                // a circle turning underfoot and crescent wings above, both anchored to the caster
                VisualEffects.model(name("circle"), SpellVisualEntity.Kind.DISC, near, near, duration, s.colorTo, s.colorFrom, cs,
                        new SpellVisualEntity.Anim().spin(-4f).fade(6, 14)).variant(1)
                        .param(0.03f).follow(ctx.entity(), new class_243(0, 0.03, 0)).start();
                // The wings are 0.35 × r in size and ride 1.3 above the entity.
                VisualEffects.model(name("wings"), SpellVisualEntity.Kind.CRESCENT, near, near, duration, s.colorFrom, s.colorTo, (float) r * 0.35f,
                        new SpellVisualEntity.Anim().spin(2f).fade(8, 16)).variant(3)
                        .param(0.5f).follow(ctx.entity(), new class_243(0, 1.3, 0)).start();
            } else {
                circle(s.id, near, duration, s.colorTo, s.colorFrom, (float) r * 0.6f, -4f).start();
            }
            // a ground ring across the area
            new VisualEffects.Ring(name("pulse"), near.method_1031(0, 0.1, 0), 16, r,
                s.colorFrom, s.colorTo, false).edge(s.main, 0.34f).start();
            // The column covers half the area's radius and rises 2.2.
            Fx.column(s.main, near, r * 0.5, 2.2, 14, 0.06, 0.36f, s.colorTo, s.colorFrom, 26);
            castSound(near);
            // a shower of motes falling across the area of effect
            VisualEffects.emitter(name("petals"), duration, near, (fx, tick, progress) -> {
                // The centre is computed again on every tick through at(followed, near), not fixed
                // at the cast point.
                class_243 c = at(followed, near);
                // A random angle over a full turn, since 6.28 is about 2π.
                double a = Fx.RANDOM.nextDouble() * 6.28;
                // The square root of a uniform value spreads points evenly over the disc's area
                // instead of crowding the centre; the disc spans 0.8 × r.
                double d = Math.sqrt(Fx.RANDOM.nextDouble()) * r * 0.8;
                // The main mote starts 4 above the chosen spot and the accent starts 0.2 above the
                // same spot, so each tick pairs a high mote with a low one.
                Fx.fountain(s.main, c.method_1031(Math.cos(a) * d, 4.0, Math.sin(a) * d), 1, 0, 0.01, 0.28f, s.colorTo, s.colorFrom, 50, 0.008f);
                Fx.fountain(s.accent,  c.method_1031(Math.cos(a) * d, 0.2, Math.sin(a) * d), 1, 0.08, 0.01, 0.24f, 0xFFFFFF, s.colorTo, 22, -0.002f);
            }).start();
        }

        /** Ground zone: spinning circles and an edge ring, with motes orbiting, erupting or drifting across the area. */
        private void zone(VisualContext ctx) {
            // Minimums of 20 ticks and a radius of 2.
            final int duration = Math.max(20, ctx.duration());
            final double r = Math.max(2.0, ctx.radius());
            final class_243 c = ctx.from();
            // A positive pull reverses the motion. The outer circle turns at -6 instead of 5, the
            // inner disc at 9 instead of -7, and the edge ring's last flag is set.
            circle(s.id, c, duration, s.colorFrom, s.colorTo, (float) r, spec.pull > 0 ? -6f : 5f).start();
            VisualEffects.model(name("circle2"), SpellVisualEntity.Kind.DISC, c, c, duration, s.colorTo, s.colorFrom, (float) r * 0.6f,
                    new SpellVisualEntity.Anim().spin(spec.pull > 0 ? 9f : -7f).fade(5, 12))
                    .variant(1).param(0.02f).start();
            // Sits at 1.1 × r, just outside the circle.
            new VisualEffects.Ring(name("edge"), c.method_1031(0, 0.08, 0), 14, r * 1.1,
                s.colorFrom, s.colorTo, spec.pull > 0).edge(s.main, 0.3f).start();
            castSound(c);
            // Fire or push marks an eruptive zone. It is computed once, outside the per-tick
            // lambda.
            final boolean burstZone = spec.fire > 0 || spec.push > 0;
            VisualEffects.emitter(name("motes"), duration, c, (fx, tick, p) -> {
                // Three motes per tick at random points spread evenly over the disc of radius r.
                for (int k = 0; k < 3; k++) {
                    double a = Fx.RANDOM.nextDouble() * 6.28;
                    double d = Math.sqrt(Fx.RANDOM.nextDouble()) * r;
                    class_243 m = c.method_1031(Math.cos(a) * d, 0.1, Math.sin(a) * d);
                    // Pull wins over eruption, so a zone with both pull and fire orbits rather
                    // than erupting.
                    if (spec.pull > 0)      Fx.orbit(s.main, c.method_1031(0, 0.4, 0), r * (0.7 + 0.3 * Fx.RANDOM.nextDouble()), 0.3, a, 0.22, 0.012, 0.4f, s.colorFrom, s.colorTo, 24);
                    else if (burstZone)     Fx.fountain(s.main,  m, 1, 0.35, 0.08, 0.5f, s.colorTo, s.colorFrom, 20, 0.03f);
                    else                    Fx.fountain(s.main, m, 1, 0.12, 0.02, 0.34f, s.colorTo, s.colorFrom, 24, -0.002f);
                }
                // On every eighth tick (0, 8, 16 and so on) comes a flash sized 0.8 × r and a
                // quiet hit sound. Eruptive zones add a burst offset from the centre by Fx.rand(r
                // × 0.6) on x and z.
                if (tick % 8 == 0) {
                    Fx.flash(c.method_1031(0, 0.2, 0), (float) r * 0.8f, s.colorFrom, 4);
                    sound(c, snd(s.hit, 0.35f, vary(s.hitPitch)));
                    if (burstZone) Fx.burst(s.accent, c.method_1031(Fx.rand(r * 0.6), 0.3, Fx.rand(r * 0.6)), 8, 0.30, 0.45f, s.colorTo, s.colorFrom, 16);
                }
            }).start();
        }

        /** Rain zone: a fixed, flat circle and, for multiple strikes, an edge ring — the falling strikes are the RAIN events. */
        private void rainZone(VisualContext ctx) {
            // Smaller minimums than the other areas: 10 ticks and a radius of 1.5.
            final int duration = Math.max(10, ctx.duration());
            final double r = Math.max(1.5, ctx.radius());
            // Only a circle turning at 3 and an optional ring, with no emitter; the strikes come
            // as separate phase 3 events, as demo's RAIN branch shows.
            circle(s.id, ctx.from(), duration, s.colorFrom, s.colorTo, (float) r, 3f).start();
            // A single strike gets no ring. Volleys get one at 1.05 × r.
            if (spec.count > 1) {
                new VisualEffects.Ring(name("edge"), ctx.from().method_1031(0, 0.08, 0), 16, r * 1.05,
                    s.colorFrom, s.colorTo, true).edge(s.accent, 0.26f).start();
            }
            castSound(ctx.from());
        }

        /** ROOT capture: a pillar cage with a spinning ring and orbiting rune motes. */
        private void prison(VisualContext ctx) {
            final int duration = Math.max(20, ctx.duration());
            final double r = Math.max(1.5, ctx.radius());
            final class_243 c = ctx.from();
            // The ground circle spans the full radius and turns at 4.
            circle(s.id, c, duration, s.colorFrom, s.colorTo, (float) r, 4f).start();
            // A pillar 0.9 × r in size with param 4, fixed at c; the healing pillar instead uses
            // param 8 and follows an entity.
            VisualEffects.model(name("pillar"), SpellVisualEntity.Kind.PILLAR, c, c, duration, s.colorFrom, s.colorTo, (float) (r * 0.9),
                    new SpellVisualEntity.Anim().spin(4f).pulse(0.04f, 0.2f).intro(6, 0.2f).fade(4, 12))
                    .param(4f).start();
            new VisualEffects.Ring(name("ring"), c.method_1031(0, 0.1, 0), 14, r * 1.1, s.colorFrom, s.colorTo, true)
                    .edge(s.main, 0.3f).start();
            // Particles gather from 1.2 × r towards a point one block above the centre.
            Fx.converge(s.main, c.method_1031(0, 1.0, 0), r * 1.2, 24, 0.2f, 0.4f, s.colorTo, s.colorFrom, 14);
            castSound(c);
            VisualEffects.emitter(name("runes"), duration, c, (fx, tick, p) -> {
                // runes orbiting slowly, holding the radius for a clean cage silhouette
                double spin = tick * 0.35 + Fx.RANDOM.nextDouble() * 0.5;
                for (int k = 0; k < 3; k++) {
                    // 2.094 is about 2π/3, so the three runes sit 120° apart.
                    double a = spin + k * 2.094;
                    // Both radius arguments are 0.9 × r.
                    Fx.orbit(s.main, c.method_1031(0, 0.1, 0), r * 0.9, r * 0.9, a, 0.14, 0.05, 0.4f, s.colorFrom, s.colorTo, 18);
                }
                // A rising column on every tenth tick.
                if (tick % 10 == 0) {
                    Fx.column(s.accent, c, r * 0.9, 2.0, 8, 0.05, 0.3f, s.colorTo, s.colorFrom, 18);
                }
            }).start();
        }

        /** A focusing charge at the caster: a gathering emitter over a circle, tightening in, with a growing flare. */
        private void charge(VisualContext ctx) {
            final int duration = Math.max(8, ctx.duration());
            final double r = Math.max(2.0, ctx.radius());
            // The gather point sits one block above the cast point, while the circle below is at
            // ctx.from() itself.
            final class_243 c = ctx.from().method_1031(0, 1.0, 0);
            // Lasts 6 ticks longer than the gather emitter and turns at 8, with a size of 0.6 × r.
            circle(s.id, ctx.from(), duration + 6, s.colorFrom, s.colorTo, (float) r * 0.6f, 8f).start();
            // a low swell underneath the channel, layered with a higher spike halfway through
            sound(ctx.from(), snd(s.cast, 0.8f, s.castPitch), snd(s.cast, 0.5f, s.castPitch * 1.4f, duration / 2));
            VisualEffects.emitter(name("gather"), duration, c, (fx, tick, progress) -> {
                // The fifth argument rises with progress, from 0.25 at 0 to 0.4 at 0.5.
                Fx.converge(s.main, c, r, 8, 0.25f + progress * 0.3f, 0.35f, s.colorTo, s.colorFrom, 12);
                // The flash grows as 0.8 + progress × 2.2, which is 1.9 at 0.5 and 3.0 at 1.
                Fx.flash(c, 0.8f + progress * 2.2f, s.colorFrom, 2);
            }).start();
        }

        /** A release burst: an explosion in the spell's {@code flavor}, staggered shockwave rings on the ground,
         *  a spike ring and a particle burst. */
        private void burst(VisualContext ctx) {
            final double r = Math.max(2.0, ctx.radius());
            final class_243 c = ctx.from();
            // The explosion radius is 0.6 × r, and the flavor comes from the style.
            new VisualEffects.Explosion(name("blast"), c, r * 0.6, s.colorFrom, s.colorTo, s.flavor).start();
            // three concentric shockwave rings, staggered
            for (int k = 0; k < 3; k++) {
                // A final copy of the counter for the delayed lambda.
                final int i = k;
                later(k * 3, () -> {
                    new VisualEffects.Ring(name("ring"), c.method_1031(0, 0.1, 0), 12, r * (0.5 + 0.25 * i),
                        s.colorFrom, s.colorTo, false).edge(s.main, 0.3f).start();
                    Fx.wave(c, r * (0.6 + 0.2 * i), 14, s.colorTo, s.colorFrom);
                });
            }
            // a spike ring at the heart, then the particle burst
            Fx.ring(s.accent, c.method_1031(0, 0.6, 0), 1.0, 24, 0.5 * r * 0.12, 0.05, 0.4f, s.colorTo, s.colorFrom, 18);
            // Forty particles at chest height; the spread argument grows as 0.2 + 0.06 × r, which
            // is 0.44 for r = 4.
            Fx.burst(s.main, c.method_1031(0, 1.0, 0), 40, 0.2 + r * 0.06, 0.6f, s.colorFrom, s.colorTo, 22);
            hitSound(c);
            // The extra mist ring needs all three conditions: a spec that pushes, no fire, and a
            // style whose flavor is ICE.
            if (spec.push > 0 && spec.fire == 0 && s.flavor == VisualEffects.Flavor.ICE) {
                // one slow frost ring creeping out underfoot
                Fx.ring(ModParticles.MIST, c.method_1031(0, 0.4, 0), 0.8, 12, r * 0.08, 0.02, 0.6f, 0xFFFFFF, s.colorFrom, 20);
            }
        }

        // ---- beam: an elemental beam thrown from the hand ---------------------------------
        private void beam(VisualContext ctx) {
            class_243 from = ctx.from();
            class_243 to = ctx.to();
            // At least 2 ticks, and the beams add 4 and 2 more.
            int dur = Math.max(2, ctx.duration());

            // demo sends a chain's first link as phase 1. It returns early with the arc link in
            // place of a beam, and plays both cues at the link's end.
            if (spec.type == Archetype.CHAIN) {
                // a flickering arc jumping to this link
                arc(from, to);
                Fx.burst(s.accent, to, 8, 0.15, 0.30f, 0xFFFFFF, s.colorFrom, 9);
                Fx.flash(to, 1.2f, s.colorFrom, 4);
                sound(to, snd(s.hit, 0.5f, vary(s.hitPitch)), snd(s.cast, 0.4f, vary(s.castPitch)));
                return;
            }

            // Width grows with spec.radius rather than ctx.radius: 0.05 + 0.04 × radius, so radius
            // 2 gives 0.13 and the core 0.052.
            float width = (float) (0.05 + spec.radius * 0.04);

            // a coloured beam with sparks and a thinner white core
            new VisualEffects.Beam(name("beam"), from, to, dur + 4, s.colorFrom, s.colorTo, width)
                .sparks(s.accent, s.colorTo, s.colorFrom, 0.3f).start();
            // The white core ends 2 ticks before the coloured beam (dur + 2 against dur + 4).
            new VisualEffects.Beam(name("core"), from, to, dur + 2, 0xFFFFFF, s.colorTo, width * 0.4f).start();

            // a particle streak straight to the impact, a mist cone out of the muzzle,
            // and a brief flash at the hand a tick later
            class_243 impact = to;
            class_243 dir = impact.method_1020(from).method_1029();
            // 1.6 particles per block of distance, truncated, so 10 blocks give 16. The spread is
            // 0.18 + 0.1 × spec.radius.
            Fx.line(s.main, from, impact, (int) (from.method_1022(impact) * 1.6), 0.18 + spec.radius * 0.1, 0.45f, s.colorTo, s.colorFrom, 14);
            Fx.cone(ModParticles.MIST, from, dir, 0.1, 3, 0.9, 0.5f, s.colorTo, s.colorFrom, 12);
            // A final alias that the delayed lambda captures.
            class_243 eye = from;
            later(1, () -> Fx.flash(eye, 1.4f, s.colorFrom, 4));

            // impact burst
            Fx.burst(s.accent, impact, 14, 0.25, 0.40f, 0xFFFFFF, s.colorFrom, 12);
            Fx.flash(impact, 1.8f, s.colorFrom, 5);
            sound(from, snd(s.cast, 0.9f, vary(s.castPitch)));
            // The cast sound plays at the hand at once; the hit sound plays at the impact one tick
            // later.
            sound(impact, snd(s.hit, 0.7f, vary(s.hitPitch), 1));
        }

        // ---- dash: a comet streaming to the destination -----------------------------------
        private void dash(VisualContext ctx) {
            // Both ends are raised one block to body height; the ring and sounds below use the
            // unraised ctx.from().
            class_243 from = ctx.from().method_1031(0, 1.0, 0);
            class_243 to = ctx.to().method_1031(0, 1.0, 0);
            class_1297 follow = ctx.followed();
            // At least 10 ticks, which sets the contrail's length.
            int dur = Math.max(10, ctx.duration());

            // a broad colour streak plus a thin white core along the dash, with a burst at take-off
            Fx.line(s.main, from, to, (int) (from.method_1022(to) * 4.0), 0.35, 0.7f, s.colorTo, s.colorFrom, 16);
            Fx.line(s.accent, from, to, (int) (from.method_1022(to) * 2.0), 0.2, 0.3f, 0xFFFFFF, s.colorFrom, 12);
            new VisualEffects.Beam(name("streak"), from, to, 5,
                s.colorFrom, s.colorTo, 0.12f, 3f).sparks(s.accent, s.colorTo, s.colorFrom, 0.25f).start();
            Fx.burst(s.main, from, 16, 0.2, 0.5f, s.colorFrom, s.colorTo, 14);
            Fx.flash(from, 1.6f, s.colorFrom, 4);

            // a ring under the caster and the launch sound
            new VisualEffects.Ring(name("ring"), ctx.from().method_1031(0, 0.1, 0), 10, 1.8,
                s.colorFrom, s.colorTo, false).edge(s.main, 0.24f).start();
            sound(ctx.from(), snd(s.cast, 0.9f, vary(s.castPitch)), snd(s.hit, 0.5f, vary(s.hitPitch), 1));

            // contrail following the caster
            VisualEffects.emitter(name("trail"), dur, ctx.from(), (fx, tick, p) -> {
                // The point comes from at(follow, to), raised 0.9. Since to is already raised 1,
                // that fixed point is 1.9 above ctx.to().
                class_243 c = at(follow, to).method_1031(0, 0.9, 0);
                Fx.mote(s.main, c, 0.05, 0.5f, s.colorTo, s.colorFrom, 16);
                Fx.mote(s.accent,  c.method_1031(Fx.rand(0.3), Fx.rand(0.3), Fx.rand(0.3)), 0.03, 0.26f, 0xFFFFFF, s.colorFrom, 12);
            }).start();

            // burst on arrival
            later(Math.min(4, dur), () -> {
                Fx.burst(s.accent, to, 14, 0.22, 0.4f, 0xFFFFFF, s.colorFrom, 12);
                Fx.flash(to, 1.6f, s.colorFrom, 4);
            });
        }

        // ---- shield: an orbiting aura with a caster-following effect ----------------------
        private void shield(VisualContext ctx) {
            // Minimums of 20 ticks and a radius of 1.
            final int duration = Math.max(20, ctx.duration());
            final double r = Math.max(1.0, ctx.radius());
            final class_243 c = ctx.from();
            // a protective aura tracking the caster, with slowly turning crescents above
            new VisualEffects.Shield(name("aura"), ctx.entity(), c, duration, r, s.colorFrom, s.colorTo)
                    .motes(s.main, 1, 0.24f).animate(1.0f, 0.03f).start();
            // Crescents 0.9 × r in size, one block above the entity, turning at -5.
            VisualEffects.model(name("crescents"), SpellVisualEntity.Kind.CRESCENT, c, c, duration, s.colorFrom, s.colorTo, (float) r * 0.9f,
                    new SpellVisualEntity.Anim().spin(-5f).fade(8, 20)).variant(3)
                    .param(0.5f).follow(ctx.entity(), new class_243(0, 1, 0)).start();
            // A wide ground ring at 1.8 × r.
            new VisualEffects.Ring(name("ring"), c.method_1031(0, 0.05, 0), 16, r * 1.8,
                s.colorFrom, s.colorTo, false).edge(s.main, 0.26f).start();
            // The column radius is fixed at 0.7 and does not scale with r.
            Fx.column(s.accent, c, 0.7, 2.0, 16, 0.07, 0.32f, s.colorTo, s.colorFrom, 22);
            castSound(c);
            // motes drifting up off the shield for the duration
            class_1297 caster = ctx.followed();
            VisualEffects.emitter(name("motes"), duration, c, (fx, tick, progress) -> {
                // Draws only on every third tick (0, 3, 6 and so on).
                if (tick % 3 != 0) return;
                // at(caster, c) is evaluated on each drawn tick.
                class_243 pos = at(caster, c);
                Fx.fountain(s.accent, pos.method_1031(Fx.rand(0.5), 0.2, Fx.rand(0.5)), 1, 0.1, 0.02, 0.26f, s.colorTo, s.colorFrom, 20, -0.002f);
            }).start();
        }

        // ---- fall: a delivery descends on top of the target -------------------------------
        private void fall(VisualContext ctx) {
            class_243 from = ctx.from();
            class_243 to = ctx.to();
            // At least 4 ticks of travel and a blast of 1.5.
            int dur = Math.max(4, ctx.duration());
            float blast = Math.max(1.5f, ctx.radius());
            // A count of 0 also counts as heavy.
            boolean heavy = spec.count <= 1; // a single payload reads as a comet, a volley as falling stars

            // the descending projectile plus its trail
            SpellVisualEntity.Kind body = heavy ? SpellVisualEntity.Kind.COMET : SpellVisualEntity.Kind.FALLING_STAR;
            // The comet is size 1 and the falling star 0.55; moves() carries the model from from
            // to to over dur ticks.
            VisualEffects.model(name("body"), body, from, to, dur, s.colorFrom, s.colorTo,
                    heavy ? 1f : 0.55f, new SpellVisualEntity.Anim().fade(0, 1)).moves().start();
            // The tail is 0.16 wide for a comet and 0.08 for a star, with a last argument of 10 or
            // 5.
            new VisualEffects.Beam(name("tail"), from, to, dur, s.colorFrom, s.colorTo,
                    heavy ? 0.16f : 0.08f, heavy ? 10f : 5f).sparks(s.main, s.colorTo, s.colorFrom, 0.3f).start();
            // The cast sound plays at the target, not at the sky start, at 1.3 × pitch.
            sound(to, snd(s.cast, 0.5f, vary(s.castPitch * 1.3f)));

            // impact: an explosion in the spell's flavor on the target
            later(dur, () -> {
                // Delayed by dur ticks, the same time the body takes to travel. The radius is 0.8
                // × blast, at least 1.2.
                new VisualEffects.Explosion(name("impact"), to, blast * 0.8, s.colorFrom, s.colorTo, s.flavor).start();
                hitSound(to);
            });
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 playerPos, class_243 aim, int casterEntity) {
            // The eye sits 1.62 above the feet position.
            class_243 eye = playerPos.method_1031(0, 1.62, 0);
            class_243 dir = aim.method_1020(eye);
            // Falls back to +Z when the aim point is within 0.001 of the eye (squared length below
            // 1e-6), so a zero vector is never normalised.
            dir = dir.method_1027() < 1.0E-6 ? new class_243(0, 0, 1) : dir.method_1029();
            class_243 hDir = flat(dir);
            // The muzzle is the start point for CHAIN, CONE and BEAM events.
            class_243 muzzle = muzzleOf(playerPos, aim);
            List<SpellVisual.DemoEvent> ev = events(cast(playerPos, aim, casterEntity));
            // Used as a float radius by several branches.
            float r = (float) spec.radius;
            // phases: 1 beam, 3 fall, 4 area, 5 charge, 6 burst, 8 dash, 9 shield, 10 pulse
            switch (spec.type) {
                case NOVA -> {
                    // With a delay, a charge runs from tick 0 for delay ticks and the burst
                    // follows at tick delay. With delay 0, only the burst plays at tick 0.
                    if (spec.delay > 0) ev.add(ev(0, 5, playerPos, playerPos, r, spec.delay, -1));
                    ev.add(ev(spec.delay, 6, playerPos, playerPos, r, 0, -1));
                }
                // The shield lasts the spec's ticks, capped at 160, and carries the caster entity
                // id.
                case SELF  -> ev.add(ev(0, 9, playerPos, playerPos, (float) spec.radius, Math.min(160, spec.ticks), casterEntity));
                // The healing area always lasts 80 ticks in the demo.
                case HEAL  -> ev.add(ev(0, 4, playerPos, playerPos, r, 80, casterEntity));
                case LEAP  -> {
                    // The landing point is push × 8 blocks ahead horizontally and lift × 6 up.
                    // Push 0.5 with lift 1 gives 4 ahead and 6 up; the dash lasts 24 ticks.
                    ev.add(ev(0, 8, playerPos,
                        playerPos.method_1019(hDir.method_1021(spec.push * 8.0)).method_1031(0, spec.lift * 6.0, 0), 0, 24, casterEntity));
                    // With a delay, a burst lands at the ground spot under the landing point,
                    // without the lift, at delay + 10 ticks.
                    if (spec.delay > 0) ev.add(ev(spec.delay + 10, 6,
                        playerPos.method_1019(hDir.method_1021(spec.push * 8.0)), playerPos.method_1019(hDir.method_1021(spec.push * 8.0)), r, 0, -1));
                }
                // The dash distance is capped at 8 blocks, and the dash lasts 20 ticks.
                case DASH  -> ev.add(ev(0, 8, playerPos, playerPos.method_1019(hDir.method_1021(Math.min(spec.range, 8.0))), 0, 20, casterEntity));
                // ROOT and ZONE both centre on the aim point and are capped at 160 ticks.
                case ROOT  -> ev.add(ev(0, 4, aim, aim, r, Math.min(160, spec.ticks), -1));
                case ZONE  -> ev.add(ev(0, 4, aim, aim, r, Math.min(160, spec.ticks), -1));
                case RAIN  -> {
                    // The rain zone lasts spec.ticks + 12.
                    ev.add(ev(0, 4, aim, aim, r, spec.ticks + 12, -1));
                    // At most 12 strikes, however large count is.
                    for (int i = 0; i < Math.min(spec.count, 12); i++) {
                        // Steps of 2.4 rad, close to the golden angle, with radius sqrt((i + 0.5)
                        // / count) × r, give an even spiral. Count 4 and r 4 give 1.41, 2.45, 3.16
                        // and 3.74, and a single strike lands on the aim point.
                        double a = i * 2.4, d = spec.count <= 1 ? 0 : Math.sqrt((i + 0.5) / spec.count) * r;
                        class_243 strike = aim.method_1031(Math.cos(a) * d, 0, Math.sin(a) * d);
                        // Strikes start ticks / count apart, at least 1, in integer division, so
                        // 40 ticks and 4 strikes give 0, 10, 20 and 30. Each falls from 22 above
                        // with a horizontal offset of (2, 1), lasts 12 ticks and uses spec.blast
                        // as its radius.
                        ev.add(ev(i * Math.max(1, spec.ticks / Math.max(1, spec.count)), 3,
                            strike.method_1031(2, 22, 1), strike, (float) spec.blast, 12, -1));
                    }
                }
                // The cleave runs at height 1.2 towards hDir, with spec.range as its radius.
                case CLEAVE -> ev.add(ev(0, 10, playerPos.method_1031(0, 1.2, 0),
                    playerPos.method_1031(0, 1.2, 0).method_1019(hDir), (float) spec.range, 0, -1));
                case CHAIN -> {
                    // The first link ends one block above the aim point.
                    class_243 first = aim.method_1031(0, 1, 0);
                    // Sent as phase 1, which beam routes to its CHAIN branch.
                    ev.add(ev(0, 1, muzzle, first, 1.0f, 2, -1));
                    class_243 from = first;
                    // Up to five more links, count capped at 6, every 3 ticks, each starting at
                    // the previous end. Link i lies 1.8 × i out from the first at angle 1.7 × i,
                    // so i = 1 gives 1.8 and i = 2 gives 3.6.
                    for (int i = 1; i < Math.min(spec.count, 6); i++) {
                        class_243 to = first.method_1031(Math.cos(i * 1.7) * 3.0 * i * 0.6, Math.sin(i) * 0.4, Math.sin(i * 1.7) * 3.0 * i * 0.6);
                        ev.add(ev(i * 3, 10, from, to, 0, 0, -1));
                        from = to;
                    }
                }
                // The breath runs from the muzzle to range blocks along the view and lasts
                // spec.ticks.
                case CONE -> ev.add(ev(0, 4, muzzle, eye.method_1019(dir.method_1021(spec.range)), (float) spec.range, spec.ticks, casterEntity));
                // The beam is capped at 14 blocks and lasts 3 ticks.
                case BEAM -> ev.add(ev(0, 1, muzzle, eye.method_1019(dir.method_1021(Math.min(spec.range, 14.0))), 1.0f, 3, -1));
                default -> { }
            }
            return ev;
        }
    }
}
