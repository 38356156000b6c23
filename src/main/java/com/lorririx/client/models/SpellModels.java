/*
 * Builds and animates the cuboid models for nine spell visual entities. Each nested model class
 * pairs a static data() that lays out named parts on a 64x64 layer with a constructor that looks
 * up those same names, and a method_2819 that rewrites the looked-up parts' rotation (and for
 * some, position) from animationProgress. register() ties each layer id to its class's data(). The
 * shared helpers cube and ray bake all geometry, and SpellModel draws the whole part tree from its
 * single root.
 */
package com.lorririx.client.models;

import com.lorririx.LorriRix;
import com.lorririx.entity.SpellVisualEntity;

import java.util.Random;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Layer definitions for every spell entity model. The geometry is built entirely from cuboids.
 *
 * <p>Many effigies use "rays": long thin cuboids that start a short distance out from the model origin and
 * extend along a unit direction. A helper bakes that direction into the part's pitch/yaw.
 *
 * <p>All models use a 64x64 texture.
 */
public final class SpellModels {

    private SpellModels() {
    }

    /**
     * Every layer uses the mod-namespaced id from LorriRix.id and the same "main" variant, so
     * layers differ only by name.
     */
    private static class_5601 layer(String name) {
        return new class_5601(LorriRix.id(name), "main");
    }

    public static final class_5601 METEOR = layer("meteor");
    public static final class_5601 COMET = layer("comet");
    public static final class_5601 STAR = layer("falling_star");
    public static final class_5601 GRAVITY = layer("gravity_meteor");
    public static final class_5601 BLACK_HOLE = layer("black_hole");
    public static final class_5601 SUPERNOVA = layer("supernova");
    public static final class_5601 CLOUD = layer("storm_cloud");
    public static final class_5601 CAGE = layer("sun_cage");
    public static final class_5601 CRYSTAL = layer("ice_supernova");

    /** Registers every model layer with Fabric's {@link EntityModelLayerRegistry}. */
    public static void register() {
        // Each id is paired with the data() of the class whose constructor reads those part names;
        // pairing an id with another class's data() would make that constructor look up parts the
        // layer never defined.
        EntityModelLayerRegistry.registerModelLayer(METEOR, Meteor::data);
        EntityModelLayerRegistry.registerModelLayer(COMET, Comet::data);
        EntityModelLayerRegistry.registerModelLayer(STAR, FallingStar::data);
        EntityModelLayerRegistry.registerModelLayer(GRAVITY, GravityMeteor::data);
        EntityModelLayerRegistry.registerModelLayer(BLACK_HOLE, BlackHole::data);
        EntityModelLayerRegistry.registerModelLayer(SUPERNOVA, Supernova::data);
        EntityModelLayerRegistry.registerModelLayer(CLOUD, StormCloud::data);
        EntityModelLayerRegistry.registerModelLayer(CAGE, SunCage::data);
        EntityModelLayerRegistry.registerModelLayer(CRYSTAL, IceSupernova::data);
    }

    /** Base for every spell model: owns the single root part and renders it. */
    public abstract static class SpellModel extends class_583<SpellVisualEntity> {

        /**
         * Holds the baked part tree: subclasses fetch named children from it in their constructors
         * and change them in method_2819, and method_2828 draws the whole tree.
         */
        protected final class_630 root;

        protected SpellModel(class_630 root) {
            super(class_1921::method_23578);
            this.root = root;
        }

        @Override
        public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
            root.method_22699(matrices, vertices, light, overlay, color);
        }

        /**
         * Returns its argument unchanged, so every rate constant below is per unit of
         * animationProgress; changing this one method rescales all nine animations together.
         */
        protected static float time(float animationProgress) {
            return animationProgress;
        }
    }

    /* ---------------- construction helpers ---------------- */

    private static class_5610 cube(class_5610 parent, String name, float x, float y, float z,
                                   float w, float h, float d,
                                   float pivotX, float pivotY, float pivotZ,
                                   float pitch, float yaw, float roll) {
        // Every cuboid uses texture offset (0,0), so all parts sample the same corner of the 64x64
        // texture. The box corner (x,y,z) is relative to the pivot, and the rotation turns the box
        // about that pivot.
        return parent.method_32117(name,
            class_5606.method_32108().method_32101(0, 0).method_32098(x, y, z, w, h, d, class_5605.field_27715),
            class_5603.method_32091(pivotX, pivotY, pivotZ, pitch, yaw, roll));
    }

    /**
     * Adds a ray of the given cross-section and length along {@code (dx,dy,dz)} (normalized), starting
     * {@code from} units out from the origin. Baked orientation: yaw {@code atan2(dx,dz)} and pitch
     * {@code -asin(dy)}.
     */
    private static class_5610 ray(class_5610 parent, String name, float thickness, float from, float length,
                                  double dx, double dy, double dz) {
        // The direction must be non-zero, since a zero vector divides by zero and yields NaN
        // angles; normalizing lets callers pass raw vectors such as (1,1,1).
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        dx /= len;
        dy /= len;
        dz /= len;
        // Example: (1,1,1) becomes about (0.577,0.577,0.577), giving pitch -asin(0.577) ≈ -0.615
        // and yaw atan2(0.577,0.577) = π/4; (0,-1,0) gives pitch π/2 and yaw atan2(0,0) = 0;
        // (0,0,-1) gives yaw π.
        float pitch = (float) -Math.asin(dy);
        float yaw = (float) Math.atan2(dx, dz);
        // The box spans local z from `from` to `from + length` with a square cross-section centred
        // on the axis. Its pivot is the parent's origin, so the baked angles swing the whole ray
        // about the model centre rather than about its own middle.
        return cube(parent, name,
            -thickness / 2f, -thickness / 2f, from, thickness, thickness, length,
            0f, 0f, 0f, pitch, yaw, 0f);
    }

    private static class_5609 newData() {
        return new class_5609();
    }

    /**
     * The name must match one passed to method_32117 in the same class's data(); names such as
     * core, spikes, a and b repeat across classes but are unique within one root.
     */
    private static class_630 part(class_630 root, String name) {
        return root.method_32086(name);
    }

    /* ---------------- meteor ---------------- */

    public static final class Meteor extends SpellModel {
        /**
         * core, inner and spikes are direct root children spun each frame; chunks holds chunk0 to
         * chunk3, which data() bakes at the origin and the animation moves onto their orbit.
         */
        private final class_630 core, inner, spikes;
        private final class_630[] chunks = new class_630[4];

        public Meteor(class_630 root) {
            super(root);
            this.core = part(root, "core");
            this.inner = part(root, "inner");
            this.spikes = part(root, "spikes");
            for (int i = 0; i < chunks.length; i++) chunks[i] = part(root, "chunk" + i);
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            cube(root, "core", -8, -8, -8, 16, 16, 16, 0, 0, 0, 0, 0, 0);
            // The inner cube is 2 units smaller and turned 45° on two axes, so its edges poke
            // through the faces of the 16-unit core.
            cube(root, "inner", -7, -7, -7, 14, 14, 14, 0, 0, 0, (float) (Math.PI / 4), (float) (Math.PI / 4), 0);
            // six spikes radiating along +-X +-Y +-Z
            double[][] dirs = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
            // The spikes hang under an unrotated holder so one rotation can spin all six while
            // each child keeps its baked ray orientation.
            class_5610 holder = root.method_32117("spikes", class_5606.method_32108(), class_5603.field_27701);
            for (int i = 0; i < dirs.length; i++) {
                // Each spike runs from 6 to 13 units out; the core's half-width is 8, so 5 units
                // show beyond each face.
                ray(holder, "spike" + i, 5f, 6f, 7f, dirs[i][0], dirs[i][1], dirs[i][2]);
            }
            for (int i = 0; i < 4; i++) {
                // All four chunks bake identically at the origin; their spread comes only from the
                // per-frame placement in method_2819.
                cube(root, "chunk" + i, -2.5f, -2.5f, -2.5f, 5, 5, 5, 0, 0, 0, 0, 0, 0);
            }
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            core.field_3654 = t * 0.08f;
            core.field_3674 = t * 0.05f;
            // The angles are assigned, not added, so the baked π/4 has to be restated here;
            // without it the inner cube would line up with the core at t = 0.
            inner.field_3654 = (float) (Math.PI / 4) + t * 0.07f;
            inner.field_3675 = (float) (Math.PI / 4) - t * 0.1f;
            // chunks orbit around the core and bob
            for (int i = 0; i < chunks.length; i++) {
                // Chunks are a quarter-turn apart on one circle of radius 14. Example: at t = 0,
                // chunk 1 has angle π/2 and is placed at (0, 14, 4·sin(π/4) ≈ 2.83); the z term
                // uses half the angle, so the bob repeats every two orbits.
                float angle = t * 0.35f + i * (float) (Math.PI / 2);
                chunks[i].method_2851(class_3532.method_15362(angle) * 14f, class_3532.method_15374(angle) * 14f,
                    class_3532.method_15374(angle * 0.5f) * 4f);
                chunks[i].field_3654 = angle;
                chunks[i].field_3675 = angle * 0.7f;
            }
            // The holder uses the core's rates (0.08 and 0.05), so the spikes stay fixed on the
            // core's faces while it tumbles.
            spikes.field_3654 = t * 0.08f;
            spikes.field_3674 = t * 0.05f;
        }
    }

    /* ---------------- comet ---------------- */

    public static final class Comet extends SpellModel {
        /**
         * nucleus groups three overlapping cubes turned to different angles; ring groups six
         * shards, so each spins as one unit.
         */
        private final class_630 nucleus, ring;

        public Comet(class_630 root) {
            super(root);
            this.nucleus = part(root, "nucleus");
            this.ring = part(root, "ring");
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            class_5610 nucleus = root.method_32117("nucleus", class_5606.method_32108(), class_5603.field_27701);
            cube(nucleus, "a", -6, -6, -6, 12, 12, 12, 0, 0, 0, 0, 0, 0);
            cube(nucleus, "b", -5.5f, -5.5f, -5.5f, 11, 11, 11, 0, 0, 0, (float) (Math.PI / 4), (float) (Math.PI / 4), 0);
            cube(nucleus, "c", -5, -5, -5, 10, 10, 10, 0, 0, 0, (float) (Math.PI / 5), 0, (float) (Math.PI / 3));

            class_5610 ring = root.method_32117("ring", class_5606.method_32108(), class_5603.field_27701);
            for (int i = 0; i < 6; i++) {
                double ang = 2 * Math.PI * i / 6;
                // Shard i is pivoted 11 units out in the XY plane at 60° steps and rolled by that
                // same angle; for example i = 1 sits at about (5.5, 9.53, 0). Each shard's 10-unit
                // length runs along z.
                cube(ring, "shard" + i, -1.5f, -1.5f, -5f, 3, 3, 10,
                    (float) Math.cos(ang) * 11f, (float) Math.sin(ang) * 11f, 0, 0, 0, (float) ang);
            }
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            nucleus.field_3674 = t * 0.12f;
            nucleus.field_3654 = t * 0.07f;
            // The ring rolls opposite to the nucleus and nearly twice as fast.
            ring.field_3674 = -t * 0.22f;
        }
    }

    /* ---------------- falling star ---------------- */

    public static final class FallingStar extends SpellModel {
        private final class_630 body;

        public FallingStar(class_630 root) {
            super(root);
            this.body = part(root, "body");
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            class_5610 body = root.method_32117("body", class_5606.method_32108(), class_5603.field_27701);
            cube(body, "center", -5, -5, -3, 10, 10, 6, 0, 0, 0, 0, 0, 0);
            // five arms, with a filler cube rotated halfway between neighbouring arms
            for (int i = 0; i < 5; i++) {
                float roll = (float) (2 * Math.PI) * i / 5;
                // Each arm spans y -16 to -2 and is rolled in 72° steps (2π/5); the extra π/5 on
                // each bay puts it exactly between two arms, e.g. bay0 at 36° between arm0 at 0°
                // and arm1 at 72°.
                cube(body, "arm" + i, -3.5f, -16f, -2.5f, 7, 14, 5, 0, 0, 0, 0, 0, roll);
                cube(body, "bay" + i, -4f, -8f, -2f, 8, 7, 4, 0, 0, 0, 0, 0, roll + (float) (Math.PI / 5));
            }
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            // Only the body holder is rotated, so each arm's and bay's baked roll is kept under
            // the spin.
            body.field_3675 = t * 0.18f;
            body.field_3674 = t * 0.06f;
        }
    }

    /* ---------------- gravity meteor ---------------- */

    public static final class GravityMeteor extends SpellModel {
        private final class_630 core, halo;

        public GravityMeteor(class_630 root) {
            super(root);
            this.core = part(root, "core");
            this.halo = part(root, "halo");
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            class_5610 core = root.method_32117("core", class_5606.method_32108(), class_5603.field_27701);
            cube(core, "a", -7, -7, -7, 14, 14, 14, 0, 0, 0, 0, 0, 0);
            cube(core, "b", -6.5f, -6.5f, -6.5f, 13, 13, 13, 0, 0, 0, (float) (Math.PI / 4), 0, (float) (Math.PI / 4));
            // The 8x18x8 prism sticks out 2 units above and below the 14-unit cube.
            cube(core, "c", -4, -9, -4, 8, 18, 8, 0, 0, 0, 0, (float) (Math.PI / 4), 0);

            // The halo holder is tilted on its first rotation axis, so the fragments, laid out in
            // its own XY plane, circle off the core's axes.
            class_5610 halo = root.method_32117("halo", class_5606.method_32108(), class_5603.method_32092(1.208305f, 0, 0));
            for (int i = 0; i < 8; i++) {
                double ang = 2 * Math.PI * i / 8;
                // Eight fragments at 45° steps on radius 15; e.g. i = 2 sits at (0, 15, 0) with
                // pitch π/2 and yaw π/4.
                cube(halo, "frag" + i, -2f, -2f, -2f, 4, 4, 4,
                    (float) Math.cos(ang) * 15f, (float) Math.sin(ang) * 15f, 0, (float) ang, (float) ang * 0.5f, 0);
            }
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            core.field_3654 = t * 0.06f;
            core.field_3675 = t * 0.09f;
            halo.field_3674 = t * 0.25f;
        }
    }

    /* ---------------- black hole ---------------- */

    public static final class BlackHole extends SpellModel {
        private final class_630 core, disk, outer;

        public BlackHole(class_630 root) {
            super(root);
            this.core = part(root, "core");
            this.disk = part(root, "disk");
            this.outer = part(root, "outer");
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            class_5610 core = root.method_32117("core", class_5606.method_32108(), class_5603.field_27701);
            // Four identical 18-unit cubes, one unrotated and three each turned 45° on a different
            // pair of axes, overlap into one rounded mass.
            cube(core, "a", -9, -9, -9, 18, 18, 18, 0, 0, 0, 0, 0, 0);
            cube(core, "b", -9, -9, -9, 18, 18, 18, 0, 0, 0, (float) (Math.PI / 4), (float) (Math.PI / 4), 0);
            cube(core, "c", -9, -9, -9, 18, 18, 18, 0, 0, 0, (float) (Math.PI / 4), 0, (float) (Math.PI / 4));
            cube(core, "d", -9, -9, -9, 18, 18, 18, 0, 0, 0, 0, (float) (Math.PI / 4), (float) (Math.PI / 4));

            // accretion disk: blades spun in azimuth around a slightly tilted plane,
            // alternate blades lifted a little so they don't z-fight
            class_5610 disk = root.method_32117("disk", class_5606.method_32108(), class_5603.method_32092(0.32f, 0, 0.18f));
            for (int i = 0; i < 24; i++) {
                // 24 blades at 15° steps; each is 11 wide and spans z 18 to 31 from the holder
                // origin, so yawing them sweeps out a ring with an inner radius of 18.
                float ang = (float) (2 * Math.PI) * i / 24;
                // Odd-numbered blades are lifted 0.25 so neighbouring blades never share a plane.
                float lift = (i % 2) * 0.25f;
                cube(disk, "blade" + i, -5.5f, -0.5f + lift, 18, 11, 1, 13, 0, 0, 0, 0, ang, 0);
            }
            // The outer ring uses the disk's exact tilt so both lie in one plane.
            class_5610 outer = root.method_32117("outer", class_5606.method_32108(), class_5603.method_32092(0.32f, 0, 0.18f));
            for (int i = 0; i < 12; i++) {
                // Twelve arcs at 30° steps, shifted 0.13 rad from the blade angles, spanning z 33
                // to 40, just past the disk's outer edge at 31.
                float ang = (float) (2 * Math.PI) * i / 12 + 0.13f;
                cube(outer, "arc" + i, -7f, -0.5f, 33, 14, 1, 7, 0, 0, 0, 0, ang, 0);
            }
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            core.field_3675 = t * 0.03f;
            // Disk and outer ring turn in opposite directions at different rates while the core
            // turns slowly.
            disk.field_3675 = t * 0.16f;
            outer.field_3675 = -t * 0.09f;
        }
    }

    /* ---------------- supernova ---------------- */

    public static final class Supernova extends SpellModel {
        private final class_630 core, rays, longRays;

        public Supernova(class_630 root) {
            super(root);
            this.core = part(root, "core");
            this.rays = part(root, "rays");
            this.longRays = part(root, "long_rays");
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            class_5610 core = root.method_32117("core", class_5606.method_32108(), class_5603.field_27701);
            cube(core, "a", -7, -7, -7, 14, 14, 14, 0, 0, 0, 0, 0, 0);
            cube(core, "b", -7, -7, -7, 14, 14, 14, 0, 0, 0, (float) (Math.PI / 4), (float) (Math.PI / 4), 0);
            cube(core, "c", -7, -7, -7, 14, 14, 14, 0, 0, 0, (float) (Math.PI / 4), 0, (float) (Math.PI / 4));

            // six long cardinal flares (along +-X +-Y +-Z) give a cross-shaped burst
            class_5610 rays = root.method_32117("rays", class_5606.method_32108(), class_5603.field_27701);
            double[][] card = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
            for (int i = 0; i < card.length; i++) {
                // Each cardinal flare runs from 6 to 40 units out.
                ray(rays, "r" + i, 4f, 6f, 34f, card[i][0], card[i][1], card[i][2]);
            }
            // eight diagonal flares toward the cube corners fill out the burst
            class_5610 longRays = root.method_32117("long_rays", class_5606.method_32108(), class_5603.field_27701);
            // idx names the diagonal flares d0 to d7 in loop order with sz varying fastest: d0
            // points toward (-1,-1,-1) and d7 toward (1,1,1). ray normalizes these, so each runs
            // from 6 to 32 units out.
            int idx = 0;
            for (int sx = -1; sx <= 1; sx += 2)
                for (int sy = -1; sy <= 1; sy += 2)
                    for (int sz = -1; sz <= 1; sz += 2) {
                        ray(longRays, "d" + (idx++), 3f, 6f, 26f, sx, sy, sz);
                    }
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            core.field_3675 = t * 0.2f;
            core.field_3654 = t * 0.13f;
            rays.field_3675 = t * 0.05f;
            // The diagonal flares turn opposite to the cardinal ones and also pitch, so the two
            // sets keep shifting against each other.
            longRays.field_3675 = -t * 0.07f;
            longRays.field_3654 = t * 0.03f;
        }
    }

    /* ---------------- storm cloud ---------------- */

    public static final class StormCloud extends SpellModel {
        /**
         * Sets both how many puffs data() creates and how many the constructor looks up, so the
         * two loops always agree.
         */
        private static final int PUFFS = 16;
        private final class_630[] puffs = new class_630[PUFFS];
        private final float[] baseX = new float[PUFFS];
        private final float[] baseZ = new float[PUFFS];
        private final float[] baseYaw = new float[PUFFS];

        public StormCloud(class_630 root) {
            super(root);
            Random r = new Random(7);
            for (int i = 0; i < PUFFS; i++) {
                puffs[i] = part(root, "puff" + i);
                // remember each puff's baked pivot so the drift oscillates around it
                baseX[i] = puffs[i].field_3657;
                baseZ[i] = puffs[i].field_3655;
                // Keeping the baked yaw lets the animation add a turn on top of each puff's random
                // orientation instead of replacing it.
                baseYaw[i] = puffs[i].field_3675;
                r.nextInt();
            }
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            // Seed 7 gives the same layout every time data() runs; each puff draws seven values in
            // fixed order (x, z, w, d2, h, y, yaw), so adding or reordering a draw reshuffles
            // every later puff.
            Random r = new Random(7);
            for (int i = 0; i < PUFFS; i++) {
                // scatter a cluster of overlapping flattened boxes to approximate the cloud
                float x = (r.nextFloat() - 0.5f) * 70f;
                float z = (r.nextFloat() - 0.5f) * 70f;
                // Ranges: x and z in [-35, 35), width and depth in [18, 34), height in [7, 15).
                float w = 18 + r.nextFloat() * 16f;
                float d2 = 18 + r.nextFloat() * 16f;
                float h = 7 + r.nextFloat() * 8f;
                // Puffs farther from the centre get a lower y: a puff at x = 30, z = 20 loses
                // 0.05·50 = 2.5 on top of its ±4 jitter.
                float y = (r.nextFloat() - 0.5f) * 8f - (Math.abs(x) + Math.abs(z)) * 0.05f;
                // The box is centred on its pivot, and its yaw is drawn from [0, π).
                cube(root, "puff" + i, -w / 2f, -h / 2f, -d2 / 2f, w, h, d2, x, y, z, 0, r.nextFloat() * 3.1415927f, 0);
            }
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            // slow churning drift so the cloud never sits still
            for (int i = 0; i < PUFFS; i++) {
                // Each puff strays at most 2.5 units from its baked pivot on x and z; adding i and
                // 1.7·i to the phases keeps the puffs out of step.
                puffs[i].field_3657 = baseX[i] + class_3532.method_15374(t * 0.05f + i) * 2.5f;
                puffs[i].field_3655 = baseZ[i] + class_3532.method_15362(t * 0.04f + i * 1.7f) * 2.5f;
                // Yaw turns at 0.004 rad per unit of progress, starting from the baked random yaw.
                puffs[i].field_3675 = baseYaw[i] + t * 0.004f;
            }
        }
    }

    /* ---------------- sun cage ---------------- */

    public static final class SunCage extends SpellModel {
        private final class_630 bars, rings;

        public SunCage(class_630 root) {
            super(root);
            this.bars = part(root, "bars");
            this.rings = part(root, "rings");
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            class_5610 bars = root.method_32117("bars", class_5606.method_32108(), class_5603.field_27701);
            // count is shared by the bars and by every ring row, so bars and ring segments sit on
            // the same angles.
            int count = 16;
            float radius = 16f;
            for (int i = 0; i < count; i++) {
                float ang = (float) (2 * Math.PI) * i / count;
                // Bar i sits at i·22.5° on a circle of radius 16: i = 0 is at (0, 0, 16) and i = 4
                // at (16, 0, 0). Each bar spans y -14.4 to 0 from its pivot.
                float x = class_3532.method_15374(ang) * radius;
                float z = class_3532.method_15362(ang) * radius;
                // vertical bars spaced evenly around the circle
                cube(bars, "bar" + i, -1f, -14.4f, -1f, 2, 14.4f, 2, x, 0, z, 0, 0, 0);
            }
            // five latitude rings stacked upward, each sized to the sphere of the cage radius
            class_5610 rings = root.method_32117("rings", class_5606.method_32108(), class_5603.field_27701);
            float[] rows = {0f, 0.3f, 0.55f, 0.75f, 0.9f};
            for (int r = 0; r < rows.length; r++) {
                float v = rows[r];
                // rr is the radius of the sphere slice at height v·radius: for v = 0.3, rr =
                // 16·√0.91 ≈ 15.26 at y = -4.8; the top row v = 0.9 gives rr ≈ 6.97 at y = -14.4,
                // level with the bar tops.
                float rr = radius * class_3532.method_15355(1f - v * v);
                for (int i = 0; i < count; i++) {
                    float ang = (float) (2 * Math.PI) * i / count;
                    // Each segment is the row's circumference split 16 ways plus 0.4, so
                    // neighbours overlap slightly: at v = 0, seg = 2π + 0.4 ≈ 6.68.
                    float seg = (float) (2 * Math.PI) * rr / count + 0.4f;
                    // Yawing by ang keeps each segment's long x side tangent to its ring, as at
                    // ang = 0, where it sits at (0, y, rr) and runs along x.
                    cube(rings, "ring" + r + "_" + i, -seg / 2f, -1f, -1f, seg, 2, 2,
                        class_3532.method_15374(ang) * rr, -v * radius, class_3532.method_15362(ang) * rr, 0,
                        ang, 0);
                }
            }
            // a crown capping the cage
            cube(root, "crown", -3f, -18f, -3f, 6, 4, 6, 0, 0, 0, 0, (float) (Math.PI / 4), 0);
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            // Bars and rings turn in opposite directions; the crown hangs directly on the root and
            // never moves.
            bars.field_3675 = t * 0.03f;
            rings.field_3675 = -t * 0.05f;
        }
    }

    /* ---------------- ice supernova ---------------- */

    public static final class IceSupernova extends SpellModel {
        private final class_630 heart, spikes;

        public IceSupernova(class_630 root) {
            super(root);
            this.heart = part(root, "heart");
            this.spikes = part(root, "spikes");
        }

        public static class_5607 data() {
            class_5609 d = newData();
            class_5610 root = d.method_32111();
            class_5610 heart = root.method_32117("heart", class_5606.method_32108(), class_5603.field_27701);
            // The heart is two 10x26x10 prisms, one yawed 45°, plus a shorter prism laid on its
            // side by the π/2 pitch.
            cube(heart, "a", -5, -13, -5, 10, 26, 10, 0, 0, 0, 0, (float) (Math.PI / 4), 0);
            cube(heart, "b", -5, -13, -5, 10, 26, 10, 0, 0, 0, 0, 0, 0);
            cube(heart, "c", -4, -9, -4, 8, 18, 8, 0, 0, 0, (float) (Math.PI / 2), (float) (Math.PI / 4), 0);

            class_5610 spikes = root.method_32117("spikes", class_5606.method_32108(), class_5603.field_27701);
            // two latitude rings plus an equatorial belt so the burst reads spherical from any direction
            int idx = 0;
            // Three rows of eight spikes: the equator, +38° and -38°.
            for (int lat = 0; lat < 3; lat++) {
                double latRad = Math.toRadians(new double[]{0, 38, -38}[lat]);
                for (int i = 0; i < 8; i++) {
                    // Each row's longitudes shift 0.4 rad per row index, so spikes in different
                    // rows don't line up.
                    double lon = 2 * Math.PI * i / 8 + lat * 0.4;
                    // The direction (cos·cos, sin, sin·cos) is already unit length; equator spikes
                    // run from 6 to 36 units out, the tilted rows from 6 to 28.
                    double dx = Math.cos(lon) * Math.cos(latRad);
                    double dz = Math.sin(lon) * Math.cos(latRad);
                    double dy = Math.sin(latRad);
                    ray(spikes, "s" + (idx++), 5f, 6f, lat == 0 ? 30f : 22f, dx, dy, dz);
                }
            }
            // two polar pillars (+Y/-Y) cap the top and bottom of the burst
            ray(spikes, "s" + (idx++), 6f, 6f, 30f, 0, 1, 0);
            // idx is 24 after the loops, so the pillars are s24 (+Y) and s25 (-Y); the last call
            // needs no increment because no name follows.
            ray(spikes, "s" + idx, 6f, 6f, 30f, 0, -1, 0);
            return class_5607.method_32110(d, 64, 64);
        }

        @Override
        public void method_2819(SpellVisualEntity e, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch) {
            float t = time(animationProgress);
            // Heart and spikes turn in opposite directions at different rates.
            heart.field_3675 = t * 0.1f;
            spikes.field_3675 = -t * 0.04f;
        }
    }
}
