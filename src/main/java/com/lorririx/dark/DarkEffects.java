/*
 * Carries out the effect of each dark spell. Each public entry reads the caster's upgrade tier
 * through AbyssAtlas and then acts at once, hands a Timed task to DarkRuntime to run over later
 * ticks, or both. Every dark damage goes through hurt, which writes the caster into the shared
 * LAST_DARK_HIT map, scales the base damage and reports how much health was actually lost. The
 * helpers enemy, enemies, line and ground choose targets and placement for the spells. Entries
 * return false when they stop early (no valid target, teleport blocked, too little health, wraith
 * not created) and true otherwise.
 */
package com.lorririx.dark;

import com.lorririx.mana.ManaData;
import com.lorririx.mana.ManaManager;
import com.lorririx.network.SpellVisualPayload;
import com.lorririx.registry.ModMobs;
import com.lorririx.spells.SpellContext;
import com.lorririx.spells.SpellFx;
import com.lorririx.spells.Vfx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Effect bodies for the dark spells. */
public final class DarkEffects {

    /** target UUID -> the dark caster who last hit it, consumed by lastDarkHit. */
    private static final Map<UUID, UUID> LAST_DARK_HIT = new HashMap<>();

    private DarkEffects() {}

    /**
     * Every spell compares this tier against 1, 2 and 3 with >=, so each higher tier keeps all
     * bonuses of the lower ones.
     */
    private static int up(class_3222 player, String spell) {
        return AbyssAtlas.upgrade(player, spell);
    }

    /** The caster who last hit this entity with dark damage; cleared on read. */
    public static UUID lastDarkHit(class_1309 entity) {
        // Because the entry is removed, a second call for the same entity returns null until a new
        // dark hit tags it again.
        return LAST_DARK_HIT.remove(entity.method_5667());
    }

    /** Damage bonus on a player's dark spells: eclipse staff plus eternal_night at night or out of sky view. */
    public static float darkBonus(class_3222 caster) {
        float bonus = 1.0f;
        // The two bonuses multiply. For example, holding the staff with eternal_night rank 2 at
        // night gives 1.15 * 1.16 = 1.334.
        if (caster.method_6047().method_31574(com.lorririx.registry.ModItems.ECLIPSE_STAFF)) bonus *= 1.15f;
        int night = AbyssAtlas.passive(caster, "eternal_night");
        // The night bonus needs a positive rank plus either night or a failed sky check at the
        // caster's block position.
        if (night > 0 && (com.lorririx.block.Abyss.isNight(caster.method_37908())
                || !caster.method_37908().method_8311(caster.method_24515()))) {
            bonus *= 1.0f + 0.08f * night;
        }
        return bonus;
    }

    /**
     * The one dark damage path: tags the caster as last dark hitter, applies the thirst passive
     * for blood spells, and returns the damage actually dealt.
     */
    static float hurt(class_3222 caster, class_1309 target, float base, DarkCatalog.School school) {
        // A null target or one failing the check is neither tagged nor damaged, and returns 0.
        if (target == null || !target.method_5805()) return 0.0f;
        // Health is read before and after the damage call, so the return value is the health
        // really lost rather than the requested amount.
        float before = target.method_6032();
        // The tag is written before damage is dealt, so it is already in the map if anything
        // during damageRaw reads lastDarkHit.
        LAST_DARK_HIT.put(target.method_5667(), caster.method_5667());
        // This clears every pending tag at once, not only the oldest, so a tag written just before
        // the clear is lost too.
        if (LAST_DARK_HIT.size() > 512) LAST_DARK_HIT.clear(); // keeps the map bounded
        SpellFx.damageRaw(caster.method_51469(), caster, target,
                com.lorririx.spells.SpellFx.scaled(caster, base) * darkBonus(caster));
        // Both sides are clamped at zero, so overkill is not counted. With 5 health before and a
        // 12 damage hit, the result is 5 - max(0, negative) = 5.
        float taken = Math.max(0.0f, before - Math.max(0.0f, target.method_6032()));
        int thirst = AbyssAtlas.passive(caster, "thirst");
        // Only blood-school damage heals the caster, by taken * 0.03 per thirst rank. For example,
        // 10 taken at rank 2 heals 0.6.
        if (school == DarkCatalog.School.BLOOD && thirst > 0 && taken > 0) {
            caster.method_6025(taken * 0.03f * thirst);
        }
        return taken;
    }

    /**
     * Excludes the caster itself, entities failing either state check, wraiths owned by the caster
     * and tameables whose owner UUID is the caster. Anything else passes, including other players.
     */
    static boolean enemy(class_3222 caster, class_1309 e) {
        if (e == caster || !e.method_5805() || e.method_7325()) return false;
        if (e instanceof com.lorririx.mob.WraithEntity wraith
                && caster.method_5667().equals(wraith.ownerUuid())) return false;
        if (e instanceof class_1321 pet && caster.method_5667().equals(pet.method_6139())) return false;
        return true;
    }

    /**
     * Filters SpellFx.around through enemy, keeping the order in which around returns entities,
     * and returns a new list the caller may change.
     */
    static List<class_1309> enemies(class_3222 caster, class_243 center, double radius) {
        List<class_1309> list = new ArrayList<>();
        for (class_1309 e : SpellFx.around(caster.method_51469(), center, radius, caster)) {
            if (enemy(caster, e)) list.add(e);
        }
        return list;
    }

    /** Snaps a point to nearby standing ground (air above a solid block), or returns it unchanged. */
    static class_243 ground(class_3218 world, class_243 at) {
        // Scans seven cells from two above the point down to four below and takes the first cell,
        // so the highest match wins. With solid ground at block 63 and a point at y 64.7, cells 66
        // and 65 fail because the block below is air, and 64 matches, giving y 64. The point's x
        // and z are kept.
        class_2338 base = class_2338.method_49638(at);
        for (int dy = 2; dy >= -4; dy--) {
            class_2338 p = base.method_10086(dy);
            if (world.method_8320(p).method_26215()
                    && world.method_8320(p.method_10074()).method_26212(world, p.method_10074())) {
                return new class_243(at.field_1352, p.method_10264(), at.field_1350);
            }
        }
        return at;
    }

    /** Living enemies along a thick view ray, nearest first. */
    static List<class_1309> line(class_3222 caster, double range) {
        class_243 eye = caster.method_33571();
        class_243 dir = caster.method_5828(1.0f);
        // The ray is traced twice with the same arguments. The segment ends at the block hit if
        // there is one, so entities behind a wall fall outside it.
        class_243 end = SpellFx.trace(caster, range).blockHit()
                ? SpellFx.trace(caster, range).pos() : eye.method_1019(dir.method_1021(range));
        List<class_1309> hits = new ArrayList<>();
        // The box grown by 1.5 around the segment is only a coarse prefilter. The exact test below
        // measures from the entity's mid-height point to the segment.
        class_238 box = new class_238(eye, end).method_1014(1.5);
        for (class_1309 e : caster.method_51469().method_8390(class_1309.class, box,
                e1 -> enemy(caster, e1))) {
            // An entity counts as hit when that distance is below 0.6 plus half its width. A
            // 0.6-wide mob is hit within 0.9.
            if (com.lorririx.spells.SpellFx.distanceToSegment(
                    e.method_19538().method_1031(0, e.method_17682() / 2.0f, 0), eye, end)
                    < 0.6 + e.method_17681() / 2.0f) hits.add(e);
        }
        // Sorting by distance from the eye puts the nearest enemy first, which shadowBolt relies
        // on when it takes only the first one or two.
        hits.sort(java.util.Comparator.comparingDouble(e1 -> e1.method_5707(eye)));
        return hits;
    }

    /**
     * Lengthens a duration by 15% per grave_chill rank and rounds it. For example, 60 ticks at
     * rank 2 gives round(60 * 1.3) = 78.
     */
    private static int chill(class_3222 caster, int ticks) {
        return Math.round(ticks * (1.0f + 0.15f * AbyssAtlas
                .passive(caster, "grave_chill")));
    }

    /** A tiny single-effect DarkRuntime.Task base. */
    private static abstract class Timed implements DarkRuntime.Task {
        /**
         * The world comes from the owner at construction time, so the task stays bound to the
         * world the spell was cast in.
         */
        final class_3218 world;
        final class_3222 owner;
        /**
         * Lifetime in ticks. tick never steps at an age of life or more, so subclasses that act at
         * a given age must set life above it, as voidScythe does with 11 for age 10.
         */
        final int life;
        Timed(class_3222 owner, int life) {
            this.world = owner.method_51469();
            this.owner = owner;
            this.life = life;
        }
        @Override public class_3218 world() { return world; }
        @Override public boolean tick(class_3218 world, long age) {
            // Because && binds tighter than ||, the task also stops early only when the owner
            // fails both checks together, not either one alone.
            if (age >= life || owner.method_31481() && !owner.method_5805()) return false;
            step(age);
            return true;
        }
        abstract void step(long age);
    }

    // ===================== 1. Shadow Bolt =====================
    public static boolean shadowBolt(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "shadow_bolt");
        List<class_1309> hits = line(p, 24.0);
        com.lorririx.spells.SpellFx.Trace trace = SpellFx.trace(p, 24.0);
        // Tier 3 strikes the two nearest enemies on the line, lower tiers only the nearest one.
        int count = up >= 3 ? 2 : 1;
        // The beam first ends at the trace point, then moves to the mid-height of each struck
        // target, so it stops at the last one hit.
        class_243 end = trace.pos();
        for (int i = 0; i < Math.min(count, hits.size()); i++) {
            class_1309 target = hits.get(i);
            hurt(p, target, up >= 1 ? 6.0f : 5.0f, DarkCatalog.School.SHADOW);
            target.method_6092(new class_1293(class_1294.field_5911, up >= 2 ? 120 : 80, 0));
            end = target.method_19538().method_1031(0, target.method_17682() / 2.0f, 0);
        }
        Vfx.beam(ctx.world(), "shadow_bolt", com.lorririx.spells.SpellFx.muzzle(p), end,
                hits.isEmpty() ? trace.blockHit() ? 2 : 0 : 1,
                SpellVisualPayload.flightTicks(SpellFx.muzzle(p).method_1022(end), 2.5));
        // A cast that hits nothing still returns true.
        return true;
    }

    // ===================== 2. Curse Mark =====================
    public static boolean curseMark(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "curse_mark");
        SpellFx.Trace trace = SpellFx.trace(p, 24.0);
        // Requires a traced entity that also passes enemy, so own wraiths and pets cannot be
        // marked.
        if (trace.entity() == null || !enemy(p, trace.entity())) {
            SpellFx.msg(p, "no_target");
            return false;
        }
        int ticks = SpellFx.duration(p, up >= 2 ? 14 * 20 : 200);
        // The multiplier is 1.30 from tier 1, else 1.25. The last flag is set only at tier 3.
        // Durations are 280 or 200 base ticks before SpellFx.duration scales them.
        DarkRuntime.mark(trace.entity(), p, ticks, up >= 1 ? 1.30f : 1.25f, up >= 3);
        Vfx.send(ctx.world(), "curse_mark", 4, trace.entity().method_19538(),
                trace.entity().method_19538(), 1.0f, ticks, trace.entity().method_5628());
        return true;
    }

    // ===================== 3. Shadow Step =====================
    public static boolean shadowStep(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "shadow_step");
        SpellFx.Trace trace = SpellFx.trace(p, up >= 1 ? 20.0 : 16.0);
        // Unlike the other targeted spells, the traced entity is not checked with enemy, so the
        // step works behind any entity.
        class_1309 target = trace.entity();
        if (target == null) {
            SpellFx.msg(p, "no_target");
            return false;
        }
        // behind the target: opposite of where its face points
        class_243 facing = class_243.method_1030(0.0f, target.method_36454());
        // The offset is half the target's width plus 0.9. A 0.6-wide target puts the caster 1.2
        // blocks behind it.
        class_243 behind = target.method_19538().method_1020(
                facing.method_1021(target.method_17681() / 2.0 + 0.9));
        // Tests whether the caster's box, moved by the same offset as its position, fits at the
        // spot. If not, the fallback tries the same distance on the caster's side of the target,
        // along the line between them.
        if (!ctx.world().method_8587(p, p.method_5829().method_997(
                behind.method_1020(p.method_19538())))) {
            behind = target.method_19538().method_1019(p.method_19538()
                    .method_1020(target.method_19538()).method_1029()
                    .method_1021(target.method_17681() / 2.0 + 0.9));
            if (!ctx.world().method_8587(p, p.method_5829().method_997(
                    behind.method_1020(p.method_19538())))) {
                SpellFx.msg(p, "teleport_blocked");
                return false;
            }
        }
        class_243 from = p.method_19538();
        class_243 look = target.method_19538().method_1020(behind);
        // The yaw is set to face from the landing point toward the target. The empty flag set and
        // the caster's own pitch keep the view angle unchanged.
        float yaw = (float) Math.toDegrees(Math.atan2(-look.field_1352, look.field_1350));
        p.method_48105(ctx.world(), behind.field_1352, behind.field_1351, behind.field_1350,
                java.util.Set.of(), yaw, p.method_36455());
        // The effect lasts 80 ticks at tier 2, else 40, and is built with the three visibility
        // flags false, false, true.
        p.method_6092(new class_1293(class_1294.field_5905, up >= 2 ? 80 : 40, 0, false, false, true));
        if (up >= 3) DarkRuntime.stepStrike(p, 100);
        Vfx.dash(ctx.world(), "shadow_step", from, behind, p);
        return true;
    }

    // ===================== 4. Void Scythe =====================
    public static boolean voidScythe(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "void_scythe");
        // Radius and steal are captured once here, so the tier 3 echo reuses the same values even
        // if the caster's state changes.
        double radius = SpellFx.radius(p, up >= 1 ? 8.0 : 6.0);
        int steal = up >= 2 ? 15 : 10;
        swing(p, radius, steal, 1.0f);
        Vfx.areaFollowing(ctx.world(), "void_scythe", p, (float) radius, 16);
        if (up >= 3) {
            // With a life of 11, age 10 is the last step the task can run, so the second swing
            // fires exactly once, at 70% damage.
            DarkRuntime.start(new Timed(p, 11) {
                @Override void step(long age) {
                    if (age == 10) {
                        swing(owner, radius, steal, 0.7f);
                        Vfx.areaFollowing(world, "void_scythe", owner, (float) radius, 16);
                    }
                }
            });
        }
        return true;
    }

    /**
     * Deals 9 * share to each enemy, so the echo at 0.7 deals 6.3. A player loses only the mana it
     * has, while any other entity adds the full steal without losing anything. Two mobs and a
     * player holding 4 mana with steal 10 give 24, capped at the caster's maximum.
     */
    private static void swing(class_3222 p, double radius, int steal, float share) {
        int stolen = 0;
        for (class_1309 e : enemies(p, p.method_19538(), radius)) {
            hurt(p, e, 9.0f * share, DarkCatalog.School.SHADOW);
            if (e instanceof class_3222 victim) { // players give up only the mana they have
                int taken = Math.min(steal, ManaManager.get(victim).current());
                ManaManager.addCurrent(victim, -taken);
                stolen += taken;
            } else stolen += steal;
        }
        if (stolen > 0) {
            ManaData mana = ManaManager.get(p);
            ManaManager.setCurrent(p, Math.min(mana.max(), mana.current() + stolen));
        }
        p.method_51469().method_8396(null, p.method_24515(), class_3417.field_14706,
                class_3419.field_15248, 1.0f, 0.5f);
    }

    // ===================== 5. Dread Eclipse =====================
    public static boolean dreadEclipse(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "dread_eclipse");
        // Radius 26 from tier 1, else 20, over 240 base ticks, both scaled through SpellFx.
        eclipse(p, "dread_eclipse", SpellFx.radius(p, up >= 1 ? 26.0 : 20.0),
                SpellFx.duration(p, 240), up);
        return true;
    }

    /** A smaller, fixed-size eclipse around the caster. */
    public static boolean smallEclipse(class_3222 p) {
        // Fixed radius and duration bypass SpellFx scaling. Tier 0 means no marks and the resist
        // rule stays on.
        eclipse(p, "dread_eclipse", 10.0, 120, 0);
        p.method_51469().method_8396(null, p.method_24515(), class_3417.field_15163,
                class_3419.field_15248, 0.8f, 0.6f);
        return true;
    }

    private static void eclipse(class_3222 p, String spell, double radius, int ticks, int up) {
        // The center is captured at cast, so the area does not follow the caster.
        class_243 center = p.method_19538();
        // At tier 3, class_1569 entities inside the radius at cast time are marked once for the
        // full duration at 1.25.
        if (up >= 3) for (class_1309 e : enemies(p, center, radius)) {
            if (e instanceof class_1569) DarkRuntime.mark(e, p, ticks, 1.25f, false);
        }
        // The set belongs to this one cast and lives as long as the task, so an entity that
        // resisted once is skipped for the rest of this eclipse.
        java.util.Set<UUID> brave = new java.util.HashSet<>(); // mobs that resisted the fear
        DarkRuntime.start(new Timed(p, ticks) {
            @Override void step(long age) {
                // Works every 10 ticks, and the damage check below passes on every other pulse,
                // giving 2 damage per 20 ticks.
                if (age % 10 != 0) return;
                for (class_1309 e : enemies(owner, center, radius)) {
                    // Affects class_1569 entities, and class_1308 mobs only while method_5968
                    // returns the owner.
                    boolean hostile = e instanceof class_1569
                            || e instanceof class_1308 mob && mob.method_5968() == owner;
                    if (!hostile || brave.contains(e.method_5667())) continue;
                    // Below tier 2, an entity with field_6235 above zero whose attacker is someone
                    // other than the owner resists.
                    if (up < 2 && e.field_6235 > 0 && e.method_6081() != null
                            && e.method_6081().method_5529() != owner) {
                        brave.add(e.method_5667()); // recently hurt by someone else: resists for good
                        continue;
                    }
                    // The 40-tick effect is renewed every 10 ticks, so it lasts without gaps while
                    // the entity stays inside.
                    e.method_6092(new class_1293(class_1294.field_38092, 40, 0, true, false));
                    if (e instanceof class_1314 mob) DarkRuntime.flee(mob, center, 1.35);
                    if (age % 20 == 0) hurt(owner, e, 2.0f, DarkCatalog.School.SHADOW);
                }
            }
        });
        Vfx.area(p.method_51469(), spell, center, (float) radius, ticks);
    }

    // ===================== 6. Bone Spikes =====================
    public static boolean boneSpikes(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "bone_spikes");
        // The look vector is flattened to horizontal. When looking straight up or down, its
        // squared length is under 1e-4, so +z is used instead of normalizing a near-zero vector.
        class_243 dir = new class_243(p.method_5828(1.0f).field_1352, 0,
                p.method_5828(1.0f).field_1350);
        dir = dir.method_1027() < 1.0e-4 ? new class_243(0, 0, 1) : dir.method_1029();
        double length = up >= 1 ? 10.0 : 8.0;
        // Spikes are spaced 1.5 apart: (int)(10 / 1.5) = 6 at tier 1, (int)(8 / 1.5) = 5
        // otherwise. The list is therefore never empty, so taking its last element is in range.
        int spikes = (int) (length / 1.5);
        java.util.List<class_243> points = new java.util.ArrayList<>();
        for (int k = 1; k <= spikes; k++) {
            points.add(ground(ctx.world(), p.method_19538().method_1019(dir.method_1021(k * 1.5))));
        }
        class_243 last = points.get(points.size() - 1);
        // Spike k fires at age 2k, and the life leaves two spare ticks past the last one. For
        // example, six spikes fire at ages 0 to 10 with a life of 14.
        DarkRuntime.start(new Timed(p, spikes * 2 + 2) {
            // Shared across the whole line, so each entity takes the spike damage and push at most
            // once per cast.
            final java.util.Set<UUID> hit = new java.util.HashSet<>();
            @Override void step(long age) {
                if (age % 2 != 0 || age / 2 >= points.size()) return;
                int k = (int) (age / 2);
                class_243 at = points.get(k);
                for (class_1309 e : enemies(owner, at.method_1031(0, 0.5, 0), 1.4)) {
                    // At tier 2 each first hit also starts a 4-second bleed.
                    if (hit.add(e.method_5667())) {
                        hurt(owner, e, 6.0f, DarkCatalog.School.NECRO);
                        e.method_5762(0, 0.6, 0);
                        e.field_6037 = true;
                        if (up >= 2) bleed(owner, e, 4);
                    }
                }
                world.method_8396(null, class_2338.method_49638(at), class_3417.field_15069,
                        class_3419.field_15248, 0.5f, 0.6f + k * 0.05f);
                if (up >= 3 && k == points.size() - 1) { // final spike erupts at the line's end
                    // The final burst does not consult the hit set, so entities already spiked can
                    // be damaged again here.
                    for (class_1309 e : enemies(owner, at, 3.0)) {
                        hurt(owner, e, 4.0f, DarkCatalog.School.NECRO);
                    }
                    Vfx.burst(world, "bone_spikes", at, 3.0f);
                }
            }
        });
        Vfx.send(ctx.world(), "bone_spikes", 10, points.get(0), last,
                (float) length, spikes * 2, -1);
        return true;
    }

    static void bleed(class_3222 owner, class_1309 target, int seconds) {
        // A life of seconds * 20 + 1 includes age seconds * 20. Skipping age 0 gives exactly one
        // 1-point blood hit per second, and thirst applies to each.
        DarkRuntime.start(new Timed(owner, seconds * 20 + 1) {
            @Override void step(long age) {
                if (age > 0 && age % 20 == 0 && target.method_5805()) {
                    hurt(owner, target, 1.0f, DarkCatalog.School.BLOOD);
                }
            }
        });
    }

    // ===================== 7. Grave Hands =====================
    public static boolean graveHands(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "grave_hands");
        // The trace point is snapped to ground before the radius is applied.
        class_243 center = ground(ctx.world(), SpellFx.targetPoint(p, 20.0, 10.0));
        double radius = SpellFx.radius(p, up >= 1 ? 6.0 : 4.0);
        int ticks = chill(p, SpellFx.duration(p, up >= 2 ? 100 : 60));
        // Targets are gathered once at cast, so enemies that walk in later are not held.
        java.util.List<class_1309> held = enemies(p, center, radius);
        for (class_1309 e : held) {
            // Amplifier 9 lasts for the chill-scaled duration. Tier 3 adds a second 60-tick
            // effect.
            e.method_6092(new class_1293(class_1294.field_5909, ticks, 9, false, false));
            if (up >= 3) e.method_6092(new class_1293(class_1294.field_5920, 60, 0));
            hurt(p, e, 2.0f, DarkCatalog.School.NECRO);
            Vfx.charge(ctx.world(), "grave_hands", e.method_19538(), 1.0f, ticks);
        }
        DarkRuntime.start(new Timed(p, ticks) {
            @Override void step(long age) {
                for (class_1309 e : held) {
                    if (!e.method_5805()) continue;
                    class_243 v = e.method_18798();
                    // Runs every tick, clearing horizontal and upward motion while keeping any
                    // downward speed.
                    e.method_18800(0, Math.min(0, v.field_1351), 0); // pinned: only falling is allowed
                    e.field_6037 = true;
                }
            }
        });
        // The area visual is capped at 30 ticks even when the hold lasts longer.
        Vfx.area(ctx.world(), "grave_hands", center, (float) radius, Math.min(ticks, 30));
        return true;
    }

    // ===================== 8. Soul Lantern =====================
    public static boolean soulLantern(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "soul_lantern");
        // The lantern point is fixed at cast and does not move with the caster.
        class_243 at = p.method_19538().method_1031(0, 2.2, 0); // above the caster's cast position
        int ticks = SpellFx.duration(p, up >= 2 ? 900 : 600);
        int perSoul = up >= 1 ? 12 : 8;
        DarkRuntime.start(new Timed(p, ticks) {
            int souls;
            @Override void step(long age) {}
            // Any death within 12 blocks of the lantern counts, whoever caused it, except the
            // owner's own death. The 12 is not scaled by SpellFx.radius.
            @Override public void onDeath(class_1309 dead, class_1282 source) {
                if (dead == owner || dead.method_19538().method_1022(at) > 12.0) return;
                ManaData mana = ManaManager.get(owner);
                // Restores 12 mana per soul from tier 1, else 8, never above the maximum.
                ManaManager.setCurrent(owner, Math.min(mana.max(), mana.current() + perSoul));
                Vfx.pulseBetween(world, "soul_lantern",
                        dead.method_19538().method_1031(0.0, dead.method_17682() / 2.0f, 0.0), at);
                souls++;
                // The counter is per lantern. At tier 3, the fifth, tenth and later multiples each
                // heal 6.
                if (up >= 3 && souls % 5 == 0) owner.method_6025(6.0f);
            }
        });
        Vfx.area(ctx.world(), "soul_lantern", at, 12.0f, ticks);
        return true;
    }

    // ===================== 9. Wraith Summon =====================
    public static boolean wraithSummon(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "wraith_summon");
        int ticks = chill(p, SpellFx.duration(p, up >= 1 ? 600 : 400));
        // Two wraiths at tier 3. A null result returns false, and a wraith already spawned in an
        // earlier pass stays.
        for (int i = 0; i < (up >= 3 ? 2 : 1); i++) {
            com.lorririx.mob.WraithEntity wraith = (com.lorririx.mob.WraithEntity)
                    ModMobs.WRAITH.method_5883(ctx.world());
            if (wraith == null) return false;
            // Wraiths are placed 1.5 blocks out at 60 degrees to either side of the caster's yaw
            // and one block up.
            class_243 at = p.method_19538().method_1019(
                    class_243.method_1030(0, p.method_36454() + (i == 0 ? 60 : -60))
                            .method_1021(1.5)).method_1031(0, 1.0, 0);
            wraith.method_5808(at.field_1352, at.field_1351, at.field_1350, p.method_36454(), 0);
            wraith.method_5943(ctx.world(), ctx.world().method_8404(p.method_24515()),
                    net.minecraft.class_3730.field_16471, null);
            // Ownership set here is what enemy and isOwned compare against. The flag is true from
            // tier 2.
            wraith.setup(p, ticks, up >= 2);
            ctx.world().method_8649(wraith);
            Vfx.burst(ctx.world(), "wraith_summon", at, 1.5f);
        }
        return true;
    }

    // ===================== 10. Lich Form =====================
    public static boolean lichForm(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "lich_form");
        // 400 base ticks from tier 1, else 300, scaled by SpellFx.duration.
        int ticks = SpellFx.duration(p, up >= 1 ? 20 * 20 : 300);
        DarkRuntime.lich(p, ticks, up);
        // Removes one effect, field_5920, from the caster.
        p.method_6016(class_1294.field_5920);
        Vfx.shield(ctx.world(), "lich_form", p, 1.0f, ticks);
        return true;
    }

    // ===================== 11. Life Drain =====================
    public static boolean lifeDrain(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "life_drain");
        // The target must pass enemy within a 12-block trace.
        SpellFx.Trace trace = SpellFx.trace(p, 12.0);
        class_1309 target = trace.entity();
        if (target == null || !enemy(p, target)) {
            SpellFx.msg(p, "no_target");
            return false;
        }
        // The channel length is not scaled by SpellFx.duration, unlike most spells here.
        int ticks = up >= 2 ? 80 : 60;
        DarkRuntime.start(new Timed(p, ticks) {
            boolean broken;
            // Once broken is set, the next tick returns false without stepping, which ends the
            // channel for good.
            @Override public boolean tick(class_3218 world2, long age) {
                return !broken && super.tick(world2, age);
            }
            @Override void step(long age) {
                // 196 is 14 squared, so this compares squared distance.
                if (!target.method_5805() || target.method_5858(owner) > 196.0
                        || !owner.method_6057(target)) { // breaks beyond 14 blocks or out of sight
                    broken = true;
                    return;
                }
                // Age 0 drains too, so 60 ticks give drains at ages 0, 10 and up to 50, six in
                // all.
                if (age % 10 != 0) return; // drain every half second
                float taken = hurt(owner, target, 1.5f, DarkCatalog.School.BLOOD);
                float heal = taken * (up >= 1 ? 1.2f : 1.0f);
                // Missing health is taken before healing so the overflow can be measured. With 1
                // missing and a heal of 3, tier 3 adds 2 absorption, never above 8 in total.
                float missing = owner.method_6063() - owner.method_6032();
                owner.method_6025(heal);
                if (up >= 3 && heal > missing) { // overflow -> absorption
                    owner.method_6073(Math.min(8.0f, owner.method_6067() + heal - missing));
                }
                Vfx.pulseBetween(world, "life_drain",
                        target.method_19538().method_1031(0.0, target.method_17682() / 2.0f, 0.0),
                        owner.method_19538().method_1031(0, 1.2, 0));
            }
        });
        // The visual always runs for the full channel length, even if the drain breaks early.
        Vfx.shield(ctx.world(), "life_drain", p, 1.0f, ticks);
        return true;
    }

    // ===================== 12. Plague Swarm =====================
    public static boolean plagueSwarm(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "plague_swarm");
        SpellFx.Trace trace = SpellFx.trace(p, 20.0);
        if (trace.entity() == null || !enemy(p, trace.entity())) {
            SpellFx.msg(p, "no_target");
            return false;
        }
        int ticks = SpellFx.duration(p, up >= 1 ? 240 : 160);
        // The list is mutable because carriers are added to it while the task runs.
        java.util.List<class_1309> infected = new java.util.ArrayList<>(java.util.List.of(trace.entity()));
        Vfx.send(ctx.world(), "plague_swarm", 4, trace.entity().method_19538(),
                trace.entity().method_19538(), 1.0f, ticks, trace.entity().method_5628());
        DarkRuntime.start(new Timed(p, ticks) {
            @Override void step(long age) {
                if (age % 40 != 0) return;
                // Iterates a copy, because new carriers are added inside the loop.
                for (class_1309 e : new java.util.ArrayList<>(infected)) {
                    if (!e.method_5805()) continue;
                    // The first effect rises to amplifier 1 at tier 2. Both are reapplied every 40
                    // ticks.
                    e.method_6092(new class_1293(class_1294.field_5899, 60, up >= 2 ? 1 : 0));
                    e.method_6092(new class_1293(class_1294.field_5916, 80, 0));
                    int spread = up >= 3 ? 2 : 1;
                    for (class_1309 n : enemies(owner, e.method_19538(), 5.0)) {
                        // Each carrier infects one new enemy per pulse, two at tier 3. The whole
                        // cast never exceeds 5 carriers, and dead carriers stay in the list and
                        // still count toward that limit.
                        if (spread <= 0 || infected.size() >= 5) break;
                        if (infected.contains(n)) continue;
                        infected.add(n);
                        spread--;
                        // A newly infected entity's visual runs for the task's remaining ticks.
                        Vfx.send(world, "plague_swarm", 4, n.method_19538(), n.method_19538(),
                                1.0f, (int) (life - age), n.method_5628());
                    }
                }
            }
        });
        return true;
    }

    // ===================== 13. Hex Totem =====================
    public static boolean hexTotem(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "hex_totem");
        class_243 at = ground(ctx.world(), SpellFx.targetPoint(p, 16.0, 6.0));
        double radius = SpellFx.radius(p, up >= 1 ? 8.0 : 6.0);
        // 500 base ticks at tier 2, else 300.
        int ticks = SpellFx.duration(p, up >= 2 ? 25 * 20 : 300);
        DarkRuntime.start(new Timed(p, ticks) {
            @Override void step(long age) {
                // Every 20 ticks it applies 40-tick effects, so they overlap and stay continuous
                // while an enemy remains inside.
                if (age % 20 != 0) return;
                for (class_1309 e : enemies(owner, at, radius)) {
                    e.method_6092(new class_1293(class_1294.field_5909, 40, 1, true, true));
                    e.method_6092(new class_1293(class_1294.field_5911, 40, 0, true, true));
                }
            }
            // Squared distance to the totem point plus the enemy check. It is used by the two
            // hooks below rather than by step.
            private boolean inside(class_1309 e) {
                return e != owner && e.method_19538().method_1025(at) <= radius * radius
                        && enemy(owner, e);
            }
            @Override public float healFactor(class_1309 entity) {
                // Entities inside receive half healing while the totem lasts.
                return inside(entity) ? 0.5f : 1.0f;
            }
            @Override public boolean silences(class_1309 entity) {
                // Silencing applies only at tier 3.
                return up >= 3 && inside(entity);
            }
        });
        Vfx.area(ctx.world(), "hex_totem", at, (float) radius, ticks);
        return true;
    }

    // ===================== 14. Blood Moon =====================
    public static boolean bloodMoon(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "blood_moon");
        class_243 center = p.method_19538();
        // The radius is always 20 before scaling, while the duration is 400 base ticks at tier 2,
        // else 300.
        double radius = SpellFx.radius(p, 20.0);
        int ticks = SpellFx.duration(p, up >= 2 ? 20 * 20 : 300);
        DarkRuntime.start(new Timed(p, ticks) {
            @Override void step(long age) {
                if (age % 40 != 0) return;
                for (class_1309 e : enemies(owner, center, radius)) {
                    // Every 40 ticks, only class_1569 entities take 1 blood damage.
                    if (e instanceof class_1569) hurt(owner, e, 1.0f, DarkCatalog.School.BLOOD);
                }
            }
            // Any class_1657 attacker inside the circle gets the fraction, 0.30 from tier 1, else
            // 0.20. The owner is not singled out.
            @Override public float lifesteal(class_1657 attacker) {
                return attacker.method_19538().method_1025(center) <= radius * radius
                        ? (up >= 1 ? 0.30f : 0.20f) : 0.0f;
            }
            @Override public void onDeath(class_1309 dead, class_1282 source) {
                // Only at tier 3, and only for class_1569 deaths inside the circle.
                if (up < 3 || !(dead instanceof class_1569)) return;
                if (dead.method_19538().method_1025(center) > radius * radius) return;
                for (class_1309 e : enemies(owner, dead.method_19538(), 3.0)) {
                    // The burst skips class_1657 entities, so it never hurts players.
                    if (e instanceof class_1657) continue;
                    hurt(owner, e, 4.0f, DarkCatalog.School.BLOOD);
                }
                Vfx.burst(world, "blood_moon", dead.method_19538().method_1031(0, 0.5, 0), 3.0f);
            }
        });
        Vfx.area(ctx.world(), "blood_moon", center, (float) radius, ticks);
        return true;
    }

    // ===================== 15. Blood Pact =====================
    public static boolean bloodPact(SpellContext ctx) {
        class_3222 p = ctx.player();
        int up = up(p, "blood_pact");
        // The price is 20% of the value from method_6063 at tier 1, else 30%.
        float price = p.method_6063() * (up >= 1 ? 0.20f : 0.30f);
        // The caster must keep more than 1 health after paying. At 20 with tier 0, the price is 6,
        // so casting needs more than 7 health.
        if (p.method_6032() <= price + 1.0f) {
            SpellFx.msg(p, "pact_too_weak");
            return false;
        }
        // Health is set directly rather than damaged, so no damage source is involved.
        p.method_6033(p.method_6032() - price);
        int ticks = SpellFx.duration(p, up >= 2 ? 30 * 20 : 400);
        DarkRuntime.pact(p, ticks, up);
        ctx.world().method_8396(null, p.method_24515(), class_3417.field_17614,
                class_3419.field_15248, 1.0f, 0.6f);
        Vfx.shield(ctx.world(), "blood_pact", p, 1.0f, ticks);
        return true;
    }

    /**
     * True only for a wraith owned by this player. Unlike enemy, this check ignores tamed pets.
     */
    static boolean isOwned(class_1297 e, class_3222 player) {
        return e instanceof com.lorririx.mob.WraithEntity w
                && player.method_5667().equals(w.ownerUuid());
    }
}
