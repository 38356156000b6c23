/*
 * Builds the client visuals for the Dark spells. A fixed table of Look values is turned into one
 * Dark visual per entry, and one Boss visual is appended at the end. Each visual's play method
 * switches on the context's phase number and spawns models, particles and sounds; phase numbers it
 * does not handle do nothing. Models go through the static model helper, which sets each model's
 * variant to the spell's position in DarkCatalog.SPELLS, so table ids must match catalog ids. The
 * demo methods build scripted event lists whose phase values line up with the cases play handles.
 */
package com.lorririx.client.visual.spells;

import com.lorririx.client.visual.Fx;
import com.lorririx.client.visual.SpellVisual;
import com.lorririx.client.visual.VisualContext;
import com.lorririx.client.visual.VisualEffects;
import com.lorririx.dark.DarkCatalog;
import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.registry.ModParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/** The map: each Dark spell paired with one flavour (colour, particle, sounds). */
public final class DarkVisuals {

    /**
     * Only the static members are used, so instances are never created.
     */
    private DarkVisuals() {}

    /**
     * The p and s ints are passed together to every effect call for the spell. The lift value is
     * read only by area placement, and scale only sizes the spell's models.
     */
    private record Look(String id, int p, int s, class_2400 main, class_3414 cast, float pitch,
                        class_3414 hit, double lift, float scale) {}

    /**
     * Returns a new mutable list on each call: the 15 Dark visuals in table order, followed by the
     * Boss, for 16 entries.
     */
    public static List<SpellVisual> all() {
        // Each id must equal a DarkCatalog id, or index falls back to slot 0 and the model shows
        // the wrong variant. A lift of 9.0 raises the unfollowed area model nine blocks above its
        // origin, and a negative lift such as -1.2 sinks it below.
        List<Look> looks = List.of(
                new Look("shadow_bolt", 0x9B5CFF, 0x2A1838, ModParticles.VOID, class_3417.field_14858, 1.3f, class_3417.field_14588, 0.0, 1.4f),
                new Look("curse_mark", 0xE0475F, 0x9B5CFF, ModParticles.RUNE, class_3417.field_15203, 1.6f, class_3417.field_23116, 0.35, 0.9f),
                new Look("shadow_step", 0x9B5CFF, 0x120818, ModParticles.VOID, class_3417.field_14879, 0.6f, class_3417.field_14869, 0.0, 1.0f),
                new Look("void_scythe", 0xB47CFF, 0x1A0C26, ModParticles.VOID, class_3417.field_14706, 0.5f, class_3417.field_38064, 0.4, 1.6f),
                new Look("dread_eclipse", 0xFF4A5F, 0x1C0A12, ModParticles.VOID, class_3417.field_14792, 0.5f, class_3417.field_14564.comp_349(), 9.0, 6.0f),
                new Look("bone_spikes", 0xE2D6BC, 0x7DFF6A, ModParticles.SHARD, class_3417.field_15200, 0.7f, class_3417.field_15069, 0.0, 0.7f),
                new Look("grave_hands", 0x7DFF6A, 0x3A2C22, ModParticles.MIST, class_3417.field_28601, 0.6f, class_3417.field_15174, 0.0, 0.8f),
                new Look("soul_lantern", 0x7DFF6A, 0xD0FFC0, ModParticles.GLOW, class_3417.field_17743, 0.6f, class_3417.field_23060.comp_349(), -1.2, 1.0f),
                new Look("wraith_summon", 0x8FF4FF, 0x2C4048, ModParticles.MIST, class_3417.field_15193, 0.7f, class_3417.field_14898, 0.0, 1.0f),
                new Look("lich_form", 0x7DFF6A, 0xD0FFC0, ModParticles.GLOW, class_3417.field_15168, 0.8f, class_3417.field_21949, 1.6, 0.6f),
                new Look("life_drain", 0xFF4A5F, 0x5A0F1E, ModParticles.EMBER, class_3417.field_14565, 0.6f, class_3417.field_17614, 1.2, 0.6f),
                new Look("plague_swarm", 0x5A8A2A, 0x101608, ModParticles.MIST, class_3417.field_20604, 0.5f, class_3417.field_14786, 0.3, 0.6f),
                new Look("hex_totem", 0xC58BFF, 0x2A1838, ModParticles.RUNE, class_3417.field_15058, 0.6f, class_3417.field_14718, 0.0, 1.0f),
                new Look("blood_moon", 0xE0475F, 0x7A1424, ModParticles.EMBER, class_3417.field_14564.comp_349(), 0.8f, class_3417.field_17614, 9.0, 4.0f),
                new Look("blood_pact", 0xE0475F, 0xD8A840, ModParticles.EMBER, class_3417.field_14545, 0.6f, class_3417.field_15115, 2.2, 0.45f));

        List<SpellVisual> out = new ArrayList<>();
        for (Look l : looks) out.add(new Dark(l));
        out.add(new Boss());
        return out;
    }

    /** This spell's slot in {@link DarkCatalog} — the model it renders. */
    private static int index(String id) {
        // A linear scan that runs again on every model spawn; the list is short.
        for (int i = 0; i < DarkCatalog.SPELLS.size(); i++) {
            if (DarkCatalog.SPELLS.get(i).id().equals(id)) return i;
        }
        // An unknown id is not an error: it quietly maps to the first catalog slot.
        return 0;
    }

    /** Spawns a white-tinted model carrying its spell's variant. */
    static VisualEffects.Model model(String id, class_243 at, class_243 to, int ttl,
                                     float scale, SpellVisualEntity.Anim anim) {
        // The model id gets a ".model" suffix, and both tints are white so the variant's own look
        // shows unchanged.
        return VisualEffects.model(id + ".model", SpellVisualEntity.Kind.DARK, at, to, ttl,
                0xFFFFFF, 0xFFFFFF, scale, anim).variant(index(id));
    }

    /* ===================================================================== */
    /*  The flavoured visual                                                  */
    /* ===================================================================== */

    private static final class Dark extends AbstractVisual {
        /**
         * The per-spell table row. Every effect this visual spawns reads its particle, values,
         * sounds, lift and scale from here.
         */
        private final Look k;

        Dark(Look k) {
            super(k.id());
            this.k = k;
        }

        @Override
        public void play(VisualContext c) {
            switch (c.phase()) {
                case 0 -> {
                    // Pitch is varied around the row's base pitch, so repeated casts do not sound
                    // identical.
                    sound(c.from(), snd(k.cast(), 0.8f, vary(k.pitch())));
                    Fx.burst(k.main(), chest(c), 10, 0.12, 0.35f, k.p(), k.s(), 16);
                }
                case 1 -> {
                    // The flavoured model serves as the projectile: it really flies, with its own trail.
                    int ttl = Math.max(2, c.duration());
                    DarkVisuals.model(k.id(), c.from(), c.to(), ttl, k.scale(), new SpellVisualEntity.Anim().fade(1, 1))
                            .moves()
                            .trail((e, age) -> Fx.burst(k.main(), e.method_19538(), 2, 0.03, 0.3f, k.p(), k.s(), 12))
                            .start();
                    // Delaying by the same ttl makes the impact burst and hit sound line up with
                    // the end of the model's flight.
                    later(ttl, () -> {
                        Fx.burst(ModParticles.SHARD, c.to(), 16, 0.25, 0.3f, k.p(), 0xFFFFFF, 14);
                        sound(c.to(), snd(k.hit(), 0.6f, vary(1.2f)));
                    });
                }
                // Phases 4 and 9 share the same area placement; demo uses 4 for placed areas and 9
                // for caster-centred ones.
                case 4, 9 -> area(c);
                case 5 -> {
                    // The model IS the mark: it stays where it was placed.
                    DarkVisuals.model(k.id(), c.from(), c.from(), c.duration(), k.scale(), new SpellVisualEntity.Anim().fade(4, 6)).start();
                    // The mist colours are fixed here and ignore the row's p and s.
                    Fx.burst(ModParticles.MIST, c.from().method_1031(0, 0.2, 0), 8, 0.08, 0.5f, 0x3A2C22, 0x241A14, 20);
                }
                case 6 -> {
                    // A phase with no model: only a burst, a flash and the hit sound at the
                    // origin.
                    Fx.burst(k.main(), c.from(), 26, 0.3, 0.45f, k.p(), k.s(), 20);
                    Fx.flash(c.from(), 1.6f, k.p(), 6);
                    sound(c.from(), snd(k.hit(), 0.8f, vary(0.9f)));
                }
                case 8 -> {
                    // The caster really vanishes here and appears there.
                    DarkVisuals.model(k.id(), c.from(), c.from(), 14, k.scale(), new SpellVisualEntity.Anim().fade(1, 8)).start();
                    DarkVisuals.model(k.id(), c.to(), c.to(), 14, k.scale(), new SpellVisualEntity.Anim().intro(6, 0.1f).fade(1, 8)).start();
                    // Both endpoints are raised by 1, so the connecting line and the two bursts
                    // sit at body height rather than at the feet.
                    Fx.line(ModParticles.VOID, c.from().method_1031(0, 1, 0), c.to().method_1031(0, 1, 0), 30, 0.25, 0.4f, k.p(), k.s(), 18);
                    Fx.burst(ModParticles.MIST, c.from().method_1031(0, 1, 0), 18, 0.12, 0.7f, 0x140A20, 0, 24);
                    Fx.burst(ModParticles.MIST, c.to().method_1031(0, 1, 0), 18, 0.12, 0.7f, 0x140A20, 0, 24);
                }
                case 10 -> pulse(c);
                default -> {}
            }
        }

        private void area(VisualContext c) {
            class_1297 follow = c.followed();
            // Areas last at least 10, even when the context gives a shorter duration.
            int ttl = Math.max(10, c.duration());
            SpellVisualEntity.Anim anim = new SpellVisualEntity.Anim().intro(8, 0.2f).fade(6, 12);
            // The model follows only when a followed entity exists and the entity id is
            // non-negative; otherwise it is fixed at the origin raised by lift. While following, a
            // lift between 0.5 and 3 is taken from the top of the entity. For example,
            // life_drain's 1.2 on a height of 1.8 gives 1.8 + 1.2 - 1.6 = 1.4. curse_mark gets
            // 0.35 plus the full height, and other lifts are used as the offset directly.
            VisualEffects.Model m = follow != null && c.entity() >= 0
                    ? DarkVisuals.model(k.id(), c.from(), c.from(), ttl, k.scale(), anim)
                    .follow(c.entity(), new class_243(0,
                            k.lift() > 0.5 && k.lift() < 3 ? follow.method_17682() + k.lift() - 1.6
                                    : k.lift() + (k.id().equals("curse_mark") ? follow.method_17682() : 0), 0))
                    : DarkVisuals.model(k.id(), (c.from().method_1031(0, k.lift(), 0)),
                    (c.from().method_1031(0, k.lift(), 0)), ttl, k.scale(), anim);
            // The time the model stays becomes its own lingering particle trail.
            float r = c.radius();
            m.trail((e, age) -> {
                // The trail only acts on every fourth age, to thin out the particles.
                if (age % 4 != 0) return;
                if (r > 2) {
                    class_243 base = c.from();
                    for (int i = 0; i < 3; i++) {
                        // Using the square root of the radial draw spreads the motes evenly over
                        // the disc's area instead of bunching them at the centre.
                        double ang = R.nextDouble() * Math.PI * 2, dd = r * Math.sqrt(R.nextDouble());
                        Fx.mote(k.main(), base.method_1031(Math.cos(ang) * dd, 0.2, Math.sin(ang) * dd),
                                0.03, 0.35f, k.p(), k.s(), 30);
                    }
                } else {
                    Fx.burst(k.main(), e.method_19538().method_1031(0, 0.3, 0), 2, 0.04, 0.3f, k.p(), k.s(), 16);
                }
            }).start();
            // Only areas wider than 2 get the ground disc. Its life is capped at 60 even when the
            // model lasts longer.
            if (r > 2) {
                VisualEffects.model(k.id() + ".circle", SpellVisualEntity.Kind.DISC, (c.from().method_1031(0, 0.05, 0)), c.from(),
                        Math.min(ttl, 60), k.p(), k.s(), r, new SpellVisualEntity.Anim().spin(2).fade(6, 20)).variant(1).param(0.02f).start();
            }
            sound(c.from(), snd(k.hit(), 0.7f, vary(k.pitch())));
        }

        private void pulse(VisualContext c) {
            switch (k.id()) {
                case "bone_spikes" -> {
                    class_243 dir = c.to().method_1020(c.from());
                    // The segment count is the radius divided by 1.5, truncated, with a minimum of
                    // 1. A radius of 8 gives 8 / 1.5 = 5.33, so 5 segments.
                    int segs = Math.max(1, (int) (c.radius() / 1.5));
                    for (int i = 0; i < segs; i++) {
                        // The fraction i / (segs - 1) places the first spike at from and the last
                        // at to. A single segment uses 0 to avoid dividing by zero.
                        class_243 at = c.from().method_1019(dir.method_1021(segs == 1 ? 0 : (double) i / (segs - 1)));
                        // Each segment is delayed by 2 * i, so the spikes rise one after another
                        // from the origin outward.
                        later(i * 2, () -> {
                            // param(1) is above one half, so faces treats these still spikes as
                            // facing models.
                            DarkVisuals.model(k.id(), at, at.method_1019(dir), 30, k.scale(), new SpellVisualEntity.Anim().intro(4, 0.1f).fade(1, 10)).param(1).start();
                            Fx.burst(ModParticles.MIST, at.method_1031(0, 0.2, 0), 6, 0.1, 0.5f, 0x4A3C30, 0x2A1C18, 18);
                        });
                    }
                }
                case "void_scythe" -> {
                    // No pulse visual for this spell.
                }
                default -> {
                    Fx.line(k.main(), c.from(), c.to(), 14, 0.15, 0.3f, k.p(), k.s(), 12);
                    Fx.converge(k.main(), c.to(), 0.6, 4, 0.2f, 0.3f, k.p(), k.s(), 10);
                }
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 aim, int caster) {
            // The shared cast events come first. Then each spell adds one event whose phase
            // matches a case in play; curse_mark and plague_swarm fall to the default.
            List<SpellVisual.DemoEvent> out = events(cast(feet, aim, caster));
            switch (k.id()) {
                case "shadow_bolt" -> {
                    class_243 from = muzzleOf(feet, aim);
                    out.add(ev(1, 1, from, aim, 1, flight(from, aim, 2.5), -1));
                }
                case "shadow_step" ->
                        out.add(ev(1, 8, feet, aim.method_1023(0, 1.5, 0), 0, 0, caster));
                case "bone_spikes" -> {
                    class_243 dir = flat(aim.method_1020(feet));
                    // The spike line runs along the flattened aim direction from 1.5 to 8 out.
                    // With radius 8, pulse splits it into 5 segments.
                    out.add(ev(1, 10, feet.method_1019(dir.method_1021(1.5)), (feet.method_1019(dir.method_1021(8))), 8, 10, -1));
                }
                case "grave_hands" -> out.add(ev(1, 5, aim.method_1023(0, 1.5, 0), aim, 1, 60, -1));
                case "void_scythe", "lich_form", "life_drain", "blood_pact" ->
                        out.add(ev(1, 9, feet, feet, 6, 60, caster));
                case "dread_eclipse", "blood_moon", "hex_totem", "soul_lantern" ->
                        out.add(ev(1, 4, feet.method_1019(flat(aim.method_1020(feet)).method_1021(3)), feet, 6, 80, -1));
                case "wraith_summon" ->
                        out.add(ev(1, 6, feet.method_1031(1, 1, 0), feet, 1.5f, 0, -1));
                default -> out.add(ev(1, 4, aim, aim, 1, 60, -1));
            }
            return out;
        }
    }

    /** Dark archheretic boss beats. */
    private static final class Boss extends AbstractVisual {
        /**
         * There is no Look row here; every colour, particle and sound below is fixed.
         */
        Boss() {
            super("archheretic");
        }

        @Override
        public void play(VisualContext c) {
            switch (c.phase()) {
                case 1 -> {
                    Fx.line(ModParticles.GLOW, c.from(), c.to(), 26, 0.08, 0.5f, 0xC58BFF, 0xFFFFFF, 6);
                    Fx.burst(ModParticles.SHARD, c.to(), 4, 0.1, 0.3f, 0xC58BFF, 0xFFFFFF, 10);
                }
                case 2 -> {
                    // The slam disc is sized by the context radius, lives 18, and grows while it
                    // fades.
                    VisualEffects.model("archheretic.slam", SpellVisualEntity.Kind.DISC, (c.from().method_1031(0, 0.05, 0)), c.from(), 18,
                            0xFF4A5F, 0x2A1A1E, c.radius(), new SpellVisualEntity.Anim().grow(0.3f, 1.2f, 1).fade(1, 10)).variant(1).param(0.02f).start();
                    Fx.ring(ModParticles.EMBER, (c.from().method_1031(0, 0.2, 0)), c.radius(), 40, 0.15, 0.05, 0.4f, 0xFF4A5F, 0x5A0F1E, 18);
                    Fx.burst(ModParticles.MIST, (c.from().method_1031(0, 0.4, 0)), 24, 0.25, 0.8f, 0x2A1A1E, 0x100808, 24);
                }
                case 4 -> {
                    // Reuses the dread_eclipse model, so index picks that spell's variant. It is
                    // held 6.5 above the followed entity.
                    DarkVisuals.model("dread_eclipse", c.from(), c.from(), c.duration(), 5,
                            new SpellVisualEntity.Anim().intro(20, 0.1f).fade(10, 16)).follow(c.entity(), new class_243(0, 6.5, 0)).start();
                    VisualEffects.emitter("archheretic.eclipse", c.duration(), c.from(), (fx, age, pos) -> {
                        // Waves fire at ages 24, 40, 56 and so on, every 16 after a 24 wait.
                        if (age >= 24 && (age - 24) % 16 == 0)
                            Fx.wave(c.from().method_1031(0, 0.2, 0), c.radius(), 20, 0x1A0610, 0xFF3A4E);
                        // Every third age adds a mote scattered above the origin, from a height of
                        // 8 upward.
                        if (age % 3 == 0)
                            Fx.mote(ModParticles.VOID, c.from().method_1031((Fx.rand(12)), 8 + Fx.rand(4), (Fx.rand(12))),
                                    0.05, 0.6f, 0x0E0810, 0x2A0710, 40);
                    }).start();
                }
                case 5 -> {
                    // The circle lasts 4 longer than the phase duration, so it outlives the effect
                    // it marks.
                    circle("archheretic.chains", (c.from().method_1031(0, 0.05, 0)), c.duration() + 4, 0xFF3A4E, 0x7A1424, c.radius(), 6).start();
                    sound(c.from(), snd(class_3417.field_24063, 0.8f, 0.6f));
                }
                case 6 -> {
                    Fx.column(ModParticles.VOID, c.from(), 0.6, 2.2, 30, 0.08, 0.5f, 0xB47CFF, 0x1E0A26, 30);
                    sound(c.from(), snd(class_3417.field_14669, 0.5f, 1.4f));
                }
                case 10 -> Fx.line(ModParticles.RUNE, c.from(), c.to(), 20, 0.1, 0.35f, 0xE0475F, 0x5A5662, 12);
                default -> {}
            }
        }

        @Override
        public List<SpellVisual.DemoEvent> demo(class_243 feet, class_243 look, int caster) {
            // The preview covers only phases 2 and 5, with the second event placed 20 after the
            // first.
            return events(
                    ev(0, 2, look.method_1023(0, 1.5, 0), look, 4, 0, -1),
                    ev(20, 5, feet.method_1031(3, 0, 0), feet, 1.5f, 16, -1));
        }
    }

    /** True for moving models and for those whose param is raised above one half. */
    public static boolean faces(SpellVisualEntity e) {
        // For example, a bone_spikes segment with param 1 faces, while a ground disc with param
        // 0.02 that does not move does not.
        return e.moves || e.param > 0.5f;
    }
}
