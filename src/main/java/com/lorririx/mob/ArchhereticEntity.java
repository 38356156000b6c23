/*
 * Runs a boss monster tied to a seal block position. Each server tick, method_5958 counts down the
 * rising sequence, ticks the per-move cooldowns and heals from braziers. It then either advances
 * the current move through runMove or picks a new one by priority and begins it with start. The
 * chosen move is sent to clients as a tracked byte, where method_5674 records it and its start
 * tick for rendering. Blood-chain state is shared between chains, the damage handler, the end of
 * each move and death. On death or removal the seal is reported to AbyssSealBlock, and the seal
 * position is the only state saved to NBT.
 */
package com.lorririx.mob;

import com.lorririx.block.AbyssSealBlock;
import com.lorririx.block.CursedObeliskBlock;
import com.lorririx.progress.ProgressData;
import com.lorririx.progress.ProgressManager;
import com.lorririx.registry.ModItems;
import com.lorririx.registry.ModMobs;
import com.lorririx.spells.SpellFx;
import com.lorririx.spells.Vfx;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

/** Archheretic boss bound to an abyss seal; rises when the seal calls him. Three phases
 *  at 60% and 25% health; in the third phase the Eclipse opens his heart, doubling the
 *  damage he takes while it lasts. */
public class ArchhereticEntity extends class_1588 {

    /**
     * id is the byte sent through MOVE, and here it matches the ordinal; ordinal indexes
     * cooldowns. length is the tick at which runMove ends the move, and the test is tick >=
     * length, so a move runs length + 1 ticks.
     */
    public enum Move {
        NONE(0, 0),
        STAFF_SLAM(1, 32),
        BLOOD_CHAINS(2, 40),
        TOME_BARRAGE(3, 40),
        SUMMON(4, 52),
        EYE_BEAM(5, 48),
        ECLIPSE(6, 80);

        public final int id;
        public final int length;

        Move(int id, int length) {
            this.id = id;
            this.length = length;
        }

        /**
         * Linear scan; an id with no matching constant comes back as NONE, so clients show him
         * idle.
         */
        public static Move byId(int id) {
            for (Move move : values()) if (move.id == id) return move;
            return NONE;
        }
    }

    /**
     * Written on the server by start and finish, and read on clients in method_5674; 0 means NONE.
     */
    private static final class_2940<Byte> MOVE =
            class_2945.method_12791(ArchhereticEntity.class, class_2943.field_13319);
    /** Radiant spells hurt him half again as much. */
    private static final Set<String> LIGHT_SPELLS = Set.of(
            "sun_ray", "aurora", "lunar_healing", "radiant_veil",
            "dawn_blessing", "solar_flare", "sun_prison");

    /** Length of the death animation in ticks. */
    public static final int DEATH_TICKS = 84;

    private class_2338 seal;
    private Move move = Move.NONE;
    private int moveTick;
    private int risingTicks;
    /**
     * One slot per Move, indexed by ordinal and counted down once per tick outside the rising
     * sequence; a slot at or below 0 means ready.
     */
    private final int[] cooldowns = new int[Move.values().length];
    /**
     * Counts down only on ticks in phase 3 where he is idle and has a live target, so the first
     * eclipse comes after 300 such ticks and each later one after 600.
     */
    private int eclipseTimer = 300;

    /** Blood chain state: the marked spot, the chained target and the damage
     *  taken since it was caught. */
    private class_243 chainSpot;
    /**
     * The chain lasts only while this is non-null; releaseChains clears it together with
     * chainSpot.
     */
    private class_1309 chained;
    private float chainDamage;

    // Client side: current move and the tick it started, for rendering.
    public float clientMoveStart;
    /**
     * Set only on clients, from MOVE; the server keeps its own move field.
     */
    public Move clientMove = Move.NONE;

    public ArchhereticEntity(class_1299<? extends ArchhereticEntity> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 600;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 200.0)
                .method_26868(class_5134.field_23724, 14.0)
                .method_26868(class_5134.field_23721, 16.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23719, 0.24)
                .method_26868(class_5134.field_47761, 1.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(MOVE, (byte) 0);
    }

    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        // The field_9236 check keeps this to the client side; it runs on every change to MOVE,
        // including the reset to 0 in finish.
        if (MOVE.equals(data) && this.method_37908().field_9236) {
            this.clientMove = Move.byId(this.field_6011.method_12789(MOVE));
            this.clientMoveStart = this.field_6012;
        }
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new KeepDistanceGoal(this));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 24.0F));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this, HereticEntity.class));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    /* ------------------------------------------------------------------ */
    /*  Story surface                                                     */
    /* ------------------------------------------------------------------ */

    public void setSeal(class_2338 pos) {
        this.seal = pos;
    }

    /** Starts the 40-tick rising sequence, during which he takes no damage. */
    public void rise() {
        this.risingTicks = 40;
    }

    /**
     * Share of max health, with strict comparisons. With 200 max, 121 health gives 0.605 and phase
     * 1, 120 gives exactly 0.6 and phase 2, and 50 gives exactly 0.25 and phase 3.
     */
    public int phase() {
        float share = this.method_6032() / this.method_6063();
        return share > 0.6F ? 1 : share > 0.25F ? 2 : 3;
    }

    public boolean heartOpen() {
        // Inclusive ticks 24 to 72 of the eclipse, the same window in which its rings sweep.
        return this.move == Move.ECLIPSE && this.moveTick >= 24 && this.moveTick <= 72;
    }

    private class_2338 arenaCenter() {
        return this.seal != null ? this.seal : this.method_24515();
    }

    /* ------------------------------------------------------------------ */
    /*  Damage modifiers                                                  */
    /* ------------------------------------------------------------------ */

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Rejected before any scaling, so rising blocks all damage and tagged sources never reach
        // super or the chain counter.
        if (this.risingTicks > 0 || source.method_48789(class_8103.field_42246)) return false;
        // The multipliers stack. A light spell with the heart open and cultists alive turns 10
        // damage into 10 × 1.5 × 2 × 0.7 = 21.
        float value = amount;
        // SpellFx.casting() is read at the moment of the hit; when it returns null, the light
        // bonus is skipped.
        String spell = SpellFx.casting();
        if (spell != null && LIGHT_SPELLS.contains(spell)) value *= 1.5F;
        if (this.heartOpen()) value *= 2.0F;
        // Living cultists shield him, cutting the damage he takes by 30%.
        if (!this.method_37908().field_9236 && !this.cultists().isEmpty()) value *= 0.7F;
        boolean hurt = super.method_5643(source, value);
        // The scaled value feeds the chain counter, so boosted hits loosen the chain faster: two
        // 10.5 hits snap it.
        if (hurt && this.chained != null) {
            // Each real hit works the chain loose; twenty worth snaps it outright.
            this.chainDamage += value;
            if (this.chainDamage >= 20.0F) this.releaseChains();
        }
        return hurt;
    }

    @Override
    public boolean method_6049(class_1293 effect) {
        // Immune to wither and poison.
        return effect.method_5579() != class_1294.field_5920 && effect.method_5579() != class_1294.field_5899
                && super.method_6049(effect);
    }

    @Override
    public void method_6005(double strength, double x, double z) {
        // Ignores knockback.
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    /* ------------------------------------------------------------------ */
    /*  Think loop                                                        */
    /* ------------------------------------------------------------------ */

    private List<HereticEntity> cultists() {
        // The box is the arena center block grown by 32 on every side. Only living heretics
        // carrying the malgor_cult tag count, and summonCult gives every summoned heretic that
        // tag.
        return this.method_37908().method_8390(HereticEntity.class,
                new class_238(this.arenaCenter()).method_1014(32.0),
                e -> e.method_5805() && e.method_5752().contains("malgor_cult"));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // The cast assumes this method only runs with a class_3218 world.
        class_3218 world = (class_3218) this.method_37908();

        // While rising he only emits particles; cooldowns stay frozen and no move can start.
        if (this.risingTicks > 0) {
            this.risingTicks--;
            world.method_14199(class_2398.field_22246, this.method_23317(),
                    this.method_23318() + 0.2, this.method_23321(), 6, 0.6, 0.1, 0.6, 0.02);
            return;
        }
        for (int i = 0; i < this.cooldowns.length; i++) {
            if (this.cooldowns[i] > 0) this.cooldowns[i]--;
        }
        // Runs whenever field_6012 is a multiple of 20, even during a move, since it comes before
        // the move check.
        if (this.field_6012 % 20 == 0) this.healFromBraziers(world);

        // A running move ignores the target check below, so it plays out even after the target is
        // gone.
        if (this.move != Move.NONE) {
            this.runMove(world);
            return;
        }
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;

        int phase = this.phase();
        // The timer is decremented only in phase 3, because of short-circuit evaluation, and the
        // eclipse takes priority over every other choice. Its cooldown slot gets 0; its spacing
        // comes from eclipseTimer alone.
        if (phase == 3 && --this.eclipseTimer <= 0) {
            this.start(Move.ECLIPSE, 0);
            this.eclipseTimer = 600;
            return;
        }
        double distance = this.method_5739(target);
        // Choices are tried in a fixed order, so the slam wins whenever he is close and it is
        // ready. Summon needs fewer than two cultists; the eye beam needs phase 2 and line of
        // sight. If nothing qualifies, he waits this tick and KeepDistanceGoal moves him.
        if (distance < 5.0 && ready(Move.STAFF_SLAM)) {
            this.start(Move.STAFF_SLAM, 120);
        } else if (phase >= 2 && ready(Move.SUMMON) && cultists().size() < 2) {
            this.start(Move.SUMMON, 500);
        } else if (phase >= 2 && ready(Move.EYE_BEAM) && distance < 20.0 && this.method_6057(target)) {
            this.start(Move.EYE_BEAM, 280);
        } else if (ready(Move.BLOOD_CHAINS) && distance > 6.0 && distance < 18.0) {
            this.start(Move.BLOOD_CHAINS, 200);
        } else if (ready(Move.TOME_BARRAGE) && distance < 28.0) {
            this.start(Move.TOME_BARRAGE, 160);
        }
    }

    private boolean ready(Move kind) {
        return this.cooldowns[kind.ordinal()] <= 0;
    }

    private void start(Move kind, int cooldown) {
        this.move = kind;
        this.moveTick = 0;
        // Phase 3 cuts the cooldown to 70%, rounded: 280 becomes 196, and 120 becomes 84.
        this.cooldowns[kind.ordinal()] = this.phase() == 3 ? Math.round(cooldown * 0.7F) : cooldown;
        this.field_6011.method_12778(MOVE, (byte) kind.id);
        // Navigation stops so he stands still while the move plays; KeepDistanceGoal also refuses
        // to run until move is NONE again.
        this.method_5942().method_6340();
        class_3414 voice = switch (kind) {
            case STAFF_SLAM -> class_3417.field_15240;
            case BLOOD_CHAINS -> class_3417.field_24063;
            case TOME_BARRAGE -> class_3417.field_17481;
            case SUMMON -> class_3417.field_15193;
            case EYE_BEAM -> class_3417.field_15203;
            case ECLIPSE -> class_3417.field_15163;
            default -> class_3417.field_14782;
        };
        this.sound(voice, 1.6F, 0.6F);
    }

    private void finish() {
        this.move = Move.NONE;
        this.field_6011.method_12778(MOVE, (byte) 0);
    }

    private void sound(class_3414 sound, float volume, float pitch) {
        this.method_37908().method_8396(null, this.method_24515(), sound,
                class_3419.field_15251, volume, pitch);
    }

    /* ------------------------------------------------------------------ */
    /*  Moves                                                             */
    /* ------------------------------------------------------------------ */

    private void runMove(class_3218 world) {
        // The value before the increment is used, so the first call sees tick 0.
        int tick = this.moveTick++;
        class_1309 target = this.method_5968();
        if (target != null) this.method_5988().method_6226(target, 30.0F, 30.0F);

        switch (this.move) {
            case STAFF_SLAM -> {
                // One slam at tick 15, and a second at tick 26 from phase 2 on.
                if (tick == 15 || (tick == 26 && this.phase() >= 2)) slam(world);
            }
            case BLOOD_CHAINS -> chains(world, tick, target);
            case TOME_BARRAGE -> {
                // Every three ticks a bolt fires from one of three points circling
                // the boss, aimed at the target.
                if (target != null && tick >= 8 && tick <= 32 && (tick - 8) % 3 == 0) {
                    int index = (tick - 8) / 3;
                    double angle = Math.toRadians(this.field_6283 + 90.0F
                            + (index % 3) * 120.0F);
                    class_243 from = this.method_19538().method_1031(
                            Math.cos(angle) * 1.8, 3.6, Math.sin(angle) * 1.8);
                    class_243 dir = target.method_33571().method_1020(from)
                            .method_1029().method_1021(0.45);
                    CursedBoltEntity bolt = new CursedBoltEntity(world, this, from, dir, target, 8.0F);
                    world.method_8649(bolt);
                    this.sound(class_3417.field_14858, 0.6F, 1.4F);
                }
            }
            case SUMMON -> {
                if (tick == 20) summonCult(world);
            }
            case EYE_BEAM -> {
                // Fires on ticks 12, 15, …, 39, ten beam steps. progress runs from 0 at tick 12 to
                // 27/27 = 1 at tick 39.
                if (tick >= 12 && tick <= 39 && tick % 3 == 0) {
                    eyeBeam(world, (tick - 12) / 27.0F);
                }
            }
            case ECLIPSE -> eclipse(world, tick);
            default -> { }
        }
        // Every move end clears the chains, so blood chains, whose length is 40, also drop their
        // captive here.
        if (tick >= this.move.length) {
            this.releaseChains();
            this.finish();
        }
    }

    private class_243 forward() {
        return class_243.method_1030(0.0F, this.field_6283);
    }

    /** Staff slam: hits and knocks back everything in a cone in front of him. */
    private void slam(class_3218 world) {
        class_243 fwd = this.forward();
        class_243 point = this.method_19538().method_1019(fwd.method_1021(2.5));
        for (class_1309 e : world.method_8390(class_1309.class,
                this.method_5829().method_1014(5.0),
                e -> e != this && e.method_5805() && !(e instanceof HereticEntity))) {
            class_243 to = e.method_19538().method_1020(this.method_19538());
            double dist = to.method_37267();
            // Targets are taken from a box grown by 5, then filtered to a distance of 5 and a dot
            // product with fwd of at least 0.5, which gives a cone of about 60 degrees either side
            // when both vectors are unit length.
            if (dist > 5.0 || to.method_1029().method_1026(fwd) < 0.5) continue;
            // Each target in the cone takes 22 damage and is pushed 1.4 along fwd and 0.5 up.
            e.method_5643(this.method_48923().method_48812(this), 22.0F);
            e.method_5762(fwd.field_1352 * 1.4, 0.5, fwd.field_1350 * 1.4);
            e.field_6037 = true;
        }
        this.sound(class_3417.field_15152.comp_349(), 1.0F, 0.6F);
        Vfx.send(world, "archheretic", 2, point, point, 4.0F, 0, this.method_5628());
    }

    /** Blood chains: marks the target's spot; if the target is still near it 16 ticks
     *  later, it is chained, pulled toward the boss and hurt every 10 ticks. */
    private void chains(class_3218 world, int tick, class_1309 target) {
        // The spot is marked on tick 0. The 16 passed to Vfx matches the tick on which capture is
        // tested below.
        if (tick == 0 && target != null) {
            this.chainSpot = target.method_19538();
            Vfx.send(world, "archheretic", 5, this.chainSpot, this.chainSpot, 1.5F, 16,
                    this.method_5628());
        }
        // Capture needs the same target to be within 1.8 blocks of the marked spot at tick 16;
        // moving away dodges it.
        if (tick == 16 && this.chainSpot != null && target != null
                && target.method_19538().method_1022(this.chainSpot) < 1.8) {
            this.chained = target;
            this.chainDamage = 0.0F;
            this.sound(class_3417.field_24065, 1.2F, 0.5F);
        }
        // Damage lands when tick % 10 == 0 after 16, that is on ticks 20, 30 and 40, and the move
        // then ends at 40. That gives at most three hits of 3 unless 20 scaled damage to the boss
        // or the captive's death frees it first.
        if (this.chained != null && tick > 16) {
            if (!this.chained.method_5805()) {
                releaseChains();
                return;
            }
            // Pull the captive in while it is more than 2.5 blocks away.
            class_243 pull = this.method_19538().method_1020(this.chained.method_19538());
            // The pull is the unit vector toward the boss scaled to 0.18, with the captive's
            // current vertical velocity added on top. Inside 2.5 blocks there is no pull.
            if (pull.method_1033() > 2.5) {
                this.chained.method_18799(pull.method_1029().method_1021(0.18)
                        .method_1031(0.0, this.chained.method_18798().field_1351, 0.0));
                this.chained.field_6037 = true;
            }
            if (tick % 10 == 0) {
                this.chained.method_5643(this.method_48923().method_48815(this, this), 3.0F);
                Vfx.send(world, "archheretic", 10,
                        this.chained.method_19538().method_1031(0.0, 1.0, 0.0),
                        this.method_19538().method_1031(0.0, 2.4, 0.0), 0.0F, 10,
                        this.method_5628());
            }
        }
    }

    /**
     * Called from the damage threshold, the captive's death, the end of every move and death, so
     * chain state never outlives the move.
     */
    private void releaseChains() {
        this.chained = null;
        this.chainSpot = null;
    }

    /** Summons three tagged heretics at the tops of the cursed obelisks, or around
     *  the boss if there are none. */
    private void summonCult(class_3218 world) {
        List<class_2338> gates = new ArrayList<>();
        // Without a seal, the boss's own block position is the center.
        class_2338 center = this.arenaCenter();
        // The scan covers 29 × 6 × 29 blocks around the arena center. A block counts only when the
        // block at method_10084 is a different block, so each obelisk stack is listed once.
        for (class_2338 p : class_2338.method_10097(center.method_10069(-14, -2, -14), center.method_10069(14, 3, 14))) {
            class_2680 s = world.method_8320(p);
            if (s.method_26204() instanceof CursedObeliskBlock
                    && !world.method_8320(p.method_10084()).method_27852(s.method_26204())) {
                gates.add(p.method_10062());
            }
        }
        // Always three attempts. With gates, i % size cycles them, so two gates give 0, 1, 0. With
        // none, each heretic gets a random offset of -4 to 4 on x and z, since method_43048(9)
        // gives 0 to 8.
        for (int i = 0; i < 3; i++) {
            class_2338 base = gates.isEmpty()
                    ? this.method_24515().method_10069(this.field_5974.method_43048(9) - 4, 0,
                    this.field_5974.method_43048(9) - 4)
                    : gates.get(i % gates.size());
            // At a gate, the spawn point is moved 1.5 blocks along the direction from the gate
            // toward the arena center. Around the boss there is no offset.
            class_243 at = class_243.method_24955(base).method_1019(gates.isEmpty()
                    ? class_243.field_1353
                    : class_243.method_24953(center).method_1020(class_243.method_24953(base))
                            .method_1029().method_1021(1.5));
            HereticEntity heretic = ModMobs.HERETIC.method_5883(world);
            // A failed creation skips that heretic; the other attempts still run.
            if (heretic == null) continue;
            heretic.method_5808(at.field_1352, at.field_1351, at.field_1350,
                    this.field_5974.method_43057() * 360.0F, 0.0F);
            heretic.method_5943(world, world.method_8404(base), class_3730.field_16471, null);
            heretic.method_5780("malgor_cult");
            // Each heretic gets the boss's current target if there is one.
            if (this.method_5968() != null) heretic.method_5980(this.method_5968());
            world.method_8649(heretic);
            Vfx.send(world, "archheretic", 6, at, at, 1.5F, 0, this.method_5628());
        }
    }

    /** Eye beam: sweeps 90 degrees across his front, stopped by blocks, hurting and
     *  blinding what it touches. */
    private void eyeBeam(class_3218 world, float progress) {
        // The yaw swings from 45 degrees on one side of field_6283 to 45 on the other as progress
        // goes from 0 to 1.
        float yaw = this.field_6283 - 45.0F + 90.0F * progress;
        class_243 eye = this.method_19538().method_1031(0.0, 2.8, 0.0);
        class_243 dir = class_243.method_1030(12.0F, yaw);
        class_243 end = eye.method_1019(dir.method_1021(22.0));
        class_3965 hit = world.method_17742(new class_3959(eye, end,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        // The end is cut to the ray hit, so the entity box and the segment test only reach up to
        // the first blocking block.
        end = hit.method_17784();
        for (class_1309 e : world.method_8390(class_1309.class,
                new class_238(eye, end).method_1014(1.0),
                e -> e != this && e.method_5805() && !(e instanceof HereticEntity))) {
            // Measured from the middle of each entity's height to the eye-to-end segment; a
            // distance under 0.9 counts as touched.
            if (SpellFx.distanceToSegment(e.method_19538().method_1031(0.0, e.method_17682() / 2.0F, 0.0),
                    eye, end) < 0.9) {
                e.method_5643(this.method_48923().method_48815(this, this), 10.0F);
                e.method_6092(new class_1293(class_1294.field_5919, 60, 0));
            }
        }
        Vfx.send(world, "archheretic", 1, eye, end, 0.0F, 3, this.method_5628());
    }

    /** Eclipse: darkness for every player within 40 blocks, then rings sweep outward
     *  from the boss, hurting and withering grounded targets on the line. */
    private void eclipse(class_3218 world, int tick) {
        if (tick == 0) {
            // Squared distances avoid a square root: 1600 matches 40 blocks.
            for (class_3222 p : world.method_18766(player -> player.method_5858(this) < 40.0 * 40.0)) {
                p.method_6092(new class_1293(class_1294.field_38092, 90, 0));
            }
            Vfx.send(world, "archheretic", 4, this.method_19538(),
                    this.method_19538(), 20.0F, 72, this.method_5628());
        }
        if (tick >= 24 && tick <= 72) {
            // ringAge repeats 0 to 15, so the radius grows from 1.5 to 1.5 + 15 × 1.25 = 20.25
            // before a new ring starts. Rings start at ticks 24, 40, 56 and 72, and the last one
            // lasts a single tick.
            int ringAge = (tick - 24) % 16;
            double radius = 1.5 + ringAge * 1.25;
            for (class_1309 e : world.method_8390(class_1309.class,
                    this.method_5829().method_1014(radius + 1.0),
                    other -> other != this && other.method_5805() && !(other instanceof HereticEntity))) {
                double distance = e.method_19538().method_1020(this.method_19538()).method_37267();
                // A target must be within 0.8 of the ring's radius, have method_24828 true and
                // have field_6235 at 0 to take 12 damage and wither.
                if (Math.abs(distance - radius) < 0.8 && e.method_24828()
                        && e.field_6235 == 0) {
                    e.method_5643(this.method_48923().method_48815(this, this), 12.0F);
                    e.method_6092(new class_1293(class_1294.field_5920, 60, 0));
                }
            }
            if (ringAge == 0) this.sound(class_3417.field_38830, 0.8F, 0.6F);
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Arena systems                                                     */
    /* ------------------------------------------------------------------ */

    private void healFromBraziers(class_3218 world) {
        // At full health no brazier count is taken.
        if (this.method_6032() >= this.method_6063()) return;
        int lit = AbyssSealBlock.litBraziers(world, this.arenaCenter());
        if (lit > 0) {
            // Any lit brazier heals 0.5% of max health per call, whatever their number.
            this.method_6025(this.method_6063() * 0.005F);
            world.method_14199(class_2398.field_23114, this.method_23317(),
                    this.method_23318() + 2.0, this.method_23321(), 2, 0.5, 0.8, 0.5, 0.02);
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Fall and loot                                                     */
    /* ------------------------------------------------------------------ */

    @Override
    protected void method_6108() {
        // field_6213 counts up from death; particles rise on every sixth tick.
        this.field_6213++;
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 world
                && this.field_6213 % 6 == 0) {
            world.method_14199(class_2398.field_22247, this.method_23317(),
                    this.method_23318() + 1.5, this.method_23321(), 30, 0.6, 1.2, 0.6, 0.02);
        }
        // At 84 the entity is removed with field_26998, the one reason for which method_5650 does
        // not release the seal.
        if (this.field_6213 >= DEATH_TICKS && !this.method_37908().field_9236 && !this.method_31481()) {
            this.method_37908().method_8421(this, (byte) 60);
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        this.releaseChains();
        // On the client only the chain state is cleared.
        if (!(this.method_37908() instanceof class_3218 world)) return;
        this.finish();
        // Only the kill path reports defeated; removal while alive takes the released path
        // instead.
        if (this.seal != null) AbyssSealBlock.defeated(world, this.seal);
        // Every player within 64 blocks gets the kill counter raised, not only the killer.
        for (class_3222 player : world.method_18766(p -> p.method_5858(this) < 64.0 * 64.0)) {
            ProgressData data = ProgressManager.get(player);
            ProgressManager.set(player, data.withCounter("archheretic_kills",
                    data.counter("archheretic_kills") + 1));
        }
        // Cultists left in the arena die with him.
        for (HereticEntity cultist : cultists()) cultist.method_5768();
        this.sound(class_3417.field_15136, 1.4F, 0.6F);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Removed while still alive, for any reason but being killed: release the seal.
        if (!this.method_37908().field_9236 && this.seal != null
                && reason != class_1297.class_5529.field_26998 && this.method_5805()) {
            AbyssSealBlock.released(this.method_37908(), this.seal);
        }
        super.method_5650(reason);
    }

    @Override
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        class_1657 killer = this.field_6258;
        // Loot drops before this kill reaches the counter, so only 0 means first. A
        // killer that is not a class_3222 never counts as first.
        boolean first = killer instanceof class_3222 p && ProgressManager.get(p).counter("archheretic_kills") < 1;
        // Fixed drops: one heart, 12 to 20 soul shards and 2 to 4 vestments.
        this.drop(ModItems.ABYSS_HEART, 1);
        this.drop(ModItems.SOUL_SHARD, 12 + this.field_5974.method_43048(9));
        this.drop(ModItems.ARCHHERETIC_VESTMENT, 2 + this.field_5974.method_43048(3));
        // The staff is certain on a first kill and has a 35% chance otherwise. The crown, tome and
        // eye each roll on their own.
        if (first || this.field_5974.method_43057() < 0.35F) this.drop(ModItems.ECLIPSE_STAFF, 1);
        if (this.field_5974.method_43057() < 0.5F) this.drop(ModItems.ARCHHERETIC_CROWN, 1);
        if (first) {
            // First kill grants the Abyss Codex; a killer already carrying one
            // gets soul shards instead.
            boolean hasCodex = killer != null && killer.method_31548()
                    .method_55753(s -> s.method_31574(ModItems.ABYSS_CODEX));
            if (hasCodex) this.drop(ModItems.SOUL_SHARD, 10);
            else this.drop(ModItems.ABYSS_CODEX, 1);
        }
        if (this.field_5974.method_43057() < 0.25F) this.drop(ModItems.CURSED_TOME, 1);
        if (this.field_5974.method_43057() < 0.1F) this.drop(ModItems.EYE_OF_ABYSS, 1);
    }

    private void drop(class_1792 item, int count) {
        this.method_5699(new class_1799(item, count), 1.0F);
    }

    /* ------------------------------------------------------------------ */
    /*  Persistence and feel                                              */
    /* ------------------------------------------------------------------ */

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the seal is written. Move, cooldowns, eclipseTimer, rising and chain state start
        // fresh after loading.
        if (this.seal != null) nbt.method_10566("Seal", class_2512.method_10692(this.seal));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing Seal key leaves seal null, so arenaCenter falls back to his own position.
        this.seal = class_2512.method_10691(nbt, "Seal").orElse(null);
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14782;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14688;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14599;
    }

    @Override
    public float method_6017() {
        return 0.55F;
    }

    /** Keeps him 5 to 9 blocks from his target, backing off while the slam is on cooldown. */
    private static final class KeepDistanceGoal extends class_1352 {
        /**
         * Claims field_18405 so it can drive navigation while he is idle and has finished rising.
         */
        private final ArchhereticEntity boss;

        KeepDistanceGoal(ArchhereticEntity boss) {
            this.boss = boss;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            return this.boss.method_5968() != null && this.boss.move == Move.NONE
                    && this.boss.risingTicks == 0;
        }

        @Override
        public void method_6268() {
            class_1309 target = this.boss.method_5968();
            // Stops the path if a move has started since the goal began.
            if (target == null || this.boss.move != Move.NONE) {
                this.boss.method_5942().method_6340();
                return;
            }
            double d = this.boss.method_5739(target);
            // Beyond 9 blocks he closes in. Inside 5 blocks he steps 4 blocks straight away from
            // the target only while the slam cools down. Inside 5 blocks with the slam ready, no
            // branch fires and his path stays as it is, so method_5958 can start the slam.
            if (d > 9.0) {
                this.boss.method_5942().method_6335(target, 1.0);
            } else if (d < 5.0 && !this.boss.ready(Move.STAFF_SLAM)) {
                class_243 away = this.boss.method_19538().method_1020(target.method_19538())
                        .method_1029().method_1021(4.0);
                this.boss.method_5942().method_6337(this.boss.method_23317() + away.field_1352,
                        this.boss.method_23318(), this.boss.method_23321() + away.field_1350, 1.0);
            } else if (d <= 9.0 && d >= 5.0) {
                this.boss.method_5942().method_6340();
            }
            this.boss.method_5988().method_6226(target, 30.0F, 30.0F);
        }
    }

    @Override
    public boolean method_5810() {
        return false;
    }
}
