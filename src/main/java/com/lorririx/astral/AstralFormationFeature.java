/*
 * World-generation feature that, depending on the Shape it was built with, either hangs a lopsided
 * tusk under a host-stone ceiling or places a floating asteroid with an ore vein and two small
 * motes. Both paths start from a column near the middle of the origin's 16-block cell. What counts
 * as ceiling, and where veins can grow, follows AstralOreFeature.isHost, and the asteroid's vein
 * is grown by AstralOreFeature.vein.
 */
package com.lorririx.astral;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/** Sky formations: hanging stalactites and floating asteroid clusters. */
public final class AstralFormationFeature extends class_3031<class_3111> {

    public enum Shape {
        STALACTITE, ASTEROID_CLUSTER
    }

    private final Shape shape;

    public AstralFormationFeature(Shape shape) {
        super(class_3111.field_24893);
        this.shape = shape;
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_2338 origin = context.method_33655();
        class_5819 random = context.method_33654();
        // x and z are rounded down to a multiple of 16, then moved 7 plus a random offset inward,
        // so origin x 37 gives 39 or a little more. The origin's y is kept.
        class_2338 column = new class_2338((origin.method_10263() & ~15) + 7 + random.method_43048(2),
                origin.method_10264(), (origin.method_10260() & ~15) + 7 + random.method_43048(2));
        class_5281 world = context.method_33652();

        return shape == Shape.STALACTITE ? stalactite(world, column, random) : asteroids(world, column, random);
    }

    /** One large off-centre tusk hanging from the first suitable ceiling above the column. */
    private static boolean stalactite(class_5281 world, class_2338 column, class_5819 random) {
        // Length and radius are drawn once, before the search, so every candidate ceiling is tried
        // with the same size.
        int length = 8 + random.method_43048(10);
        int radius = 4 + random.method_43048(2);
        // Scans up to 62 blocks above the column. The first root that passes the depth check and
        // the support count gets the tusk; false means none qualified.
        for (int rise = 0; rise < 62; rise++) {
            class_2338 root = column.method_10086(rise);
            // The root must keep length plus 4 blocks above the world bottom; with length 12, root
            // y must exceed bottom plus 16.
            if (!isUnderside(world, root) || root.method_10264() - length - 4 <= world.method_31607()) {
                continue;
            }

            // One of four horizontal bearings shifts the spine one block off centre and puts the
            // spur two blocks the other way, which makes the tusk lopsided.
            int bearing = random.method_43048(4);
            int driftX = bearing == 0 ? 1 : bearing == 1 ? -1 : 0;
            int driftZ = bearing == 2 ? 1 : bearing == 3 ? -1 : 0;
            // Holds each disc column's offset to its ceiling. Cells outside the circle keep 0 and
            // are skipped later by the same radius test, not by their value.
            int[][] ceiling = new int[radius * 2 + 1][radius * 2 + 1];
            int supported = 0;
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + z * z > radius * radius) {
                        continue;
                    }
                    ceiling[x + radius][z + radius] = ceilingOffset(world, root.method_10069(x, 0, z));
                    if (ceiling[x + radius][z + radius] != Integer.MIN_VALUE) {
                        supported++;
                    }
                }
            }
            // At least 12 disc columns must find an underside within four blocks; otherwise the
            // next rise is tried.
            if (supported < 12) {
                continue;
            }

            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    int attach = ceiling[x + radius][z + radius];
                    if (x * x + z * z > radius * radius || attach == Integer.MIN_VALUE) {
                        continue;
                    }
                    // Drop blends three cone profiles: collar is a low skirt over the disc, spine
                    // carries the length near the shifted centre, and spur adds up to four blocks
                    // opposite it, while the random term dithers the truncation. At the spine
                    // centre with radius 4 and length 12, collar is about 0.76 and spur is 0, so
                    // drop is about 2.66 + 9 ± 0.5, giving 11 or 12.
                    double collar = Math.max(0.0, 1.0 - Math.hypot(x, z) / (radius + 0.15));
                    double spine = Math.max(0.0, 1.0 - Math.hypot(x - driftX, z - driftZ) / (radius - 0.25));
                    double spur = Math.max(0.0, 1.0 - Math.hypot(x + 2 * driftX, z + 2 * driftZ) / 2.3);
                    int drop = (int) (3.5 * collar + (length - 3) * spine * (0.78 + 0.22 * spine)
                            + 4.0 * spur * spur + random.method_43058() - 0.5);
                    class_2338 shoulder = root.method_10069(x, attach, z);
                    // Each column copies the block it hangs from, so the tusk matches whichever
                    // host stone forms the ceiling there.
                    class_2248 host = world.method_8320(shoulder).method_26204();
                    for (int depth = 1; depth <= drop; depth++) {
                        class_2338 pos = shoulder.method_10087(depth);
                        // Growth stops at the first position that is not open, so the tusk never
                        // overwrites terrain and can end shorter than drop.
                        if (!world.method_22347(pos)) {
                            break;
                        }
                        // Only below the top two layers, positions on a diagonal band (x - z +
                        // depth divisible by 7) get a one-in-three chance of the alternate block
                        // instead of the host.
                        class_2248 material = depth > 2 && Math.floorMod(x - z + depth, 7) == 0
                                && random.method_43048(3) == 0
                                ? class_2246.field_27165 : host;
                        world.method_8652(pos, material.method_9564(), 2);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /** Vertical offset to the nearest underside within four blocks, or Integer.MIN_VALUE if none. */
    private static int ceilingOffset(class_5281 world, class_2338 column) {
        // Checks the column itself first, then alternates below and above at each distance, so
        // when undersides sit at -2 and +2 the result is -2.
        if (isUnderside(world, column)) return 0;
        for (int delta = 1; delta <= 4; delta++) {
            if (isUnderside(world, column.method_10087(delta))) return -delta;
            if (isUnderside(world, column.method_10086(delta))) return delta;
        }
        return Integer.MIN_VALUE;
    }

    private static boolean isUnderside(class_5281 world, class_2338 pos) {
        // An underside is a host block with host directly above and an open position below,
        // meaning the bottom face of a host layer at least two blocks thick.
        return AstralOreFeature.isHost(world, pos)
                && AstralOreFeature.isHost(world, pos.method_10084())
                && world.method_22347(pos.method_10074());
    }

    /** A floating asteroid with one ore vein and two small motes. */
    private static boolean asteroids(class_5281 world, class_2338 core, class_5819 random) {
        // If the main body does not fit, nothing is placed at all, not even the motes.
        int radius = 3 + random.method_43048(2);
        if (!asteroid(world, core, radius, random)) {
            return false;
        }

        // Seed a vein in the topmost host block that has air above it.
        for (class_2338 support = core.method_10086(radius - 1); support.method_10264() >= core.method_10264(); support = support.method_10074()) {
            // Only heights from core plus radius-1 down to the core are scanned; because the
            // surface is jittered, the body can have no qualifying block there and then gets no
            // vein.
            if (AstralOreFeature.isHost(world, support) && world.method_22347(support.method_10084())) {
                AstralOreFeature.vein(world, support, random);
                break;
            }
        }

        // The first mote sits 5 blocks to a random side in x, 4 up and 4 along z. Its placement
        // result is not checked, so a blocked mote does not change the return value.
        class_2338 moteAnchor = core.method_10069(random.method_43056() ? -5 : 5, 4, 4);
        asteroid(world, moteAnchor, 1, random);
        // Recovers which side the first mote took by comparing its x with core x + 5, so the
        // second mote goes to the other side, 4 down and 4 back.
        class_2338 oppositeAnchor = core.method_10069(moteAnchor.method_10263() == core.method_10263() + 5 ? -5 : 5, -4, -4);
        asteroid(world, oppositeAnchor, 1, random);
        return true;
    }

    private static boolean asteroid(class_5281 world, class_2338 center, int radius, class_5819 random) {
        // Height is radius minus one but at least 1, so a radius-1 mote spans 3 layers and a
        // radius-4 body spans 7.
        int height = Math.max(1, radius - 1);
        // Requires a margin of height + 1 from both world height limits.
        if (center.method_10264() - height - 1 <= world.method_31607()
                || center.method_10264() + height + 1 >= world.method_31600()) {
            return false;
        }
        // The box one block wider than the body on every side must be entirely open. Any occupied
        // position rejects placement before a block is written, so bodies never touch terrain or
        // each other.
        for (class_2338 bounds : class_2338.method_10097(center.method_10069(-radius - 1, -height - 1, -radius - 1),
                center.method_10069(radius + 1, height + 1, radius + 1))) {
            if (!world.method_22347(bounds)) {
                return false;
            }
        }

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -height; dy <= height; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Normalised ellipsoid distance, where 1.0 is the nominal surface. The cutoff
                    // is drawn again per position between 0.88 and 1.11, which roughens the
                    // outline.
                    double distance = (dx * dx + dz * dz) / (double) (radius * radius)
                            + (dy * dy) / (double) (height * height);
                    if (distance > 0.88 + random.method_43058() * 0.23) continue;
                    // Positions in the outer part (distance above 0.5) and off the centre column
                    // have a one-in-ten chance of field_27159, which isHost rejects. The rest are
                    // field_27165 or field_29032, both host blocks, so veins can grow through
                    // them.
                    class_2248 block = distance > 0.5 && (dx != 0 || dz != 0) && random.method_43048(10) == 0
                            ? class_2246.field_27159
                            : random.method_43048(4) == 0 ? class_2246.field_27165 : class_2246.field_29032;
                    world.method_8652(center.method_10069(dx, dy, dz), block.method_9564(), 2);
                }
            }
        }
        return true;
    }

}
