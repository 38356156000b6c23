// Stand-in for Minecraft's BlockPos (net.minecraft.util.math.BlockPos): only what arcane_spells uses.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    /**
     * Vanilla decodes an int stream and returns an error result unless it holds exactly three
     * values; this list codec lets list.get throw on fewer than three and ignores any values
     * beyond three.
     */
    public static final Codec<class_2338> field_25064 = Codec.INT.listOf().xmap(
            list -> new class_2338(list.get(0), list.get(1), list.get(2)),
            pos -> List.of(pos.method_10263(), pos.method_10264(), pos.method_10260()));

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49638(class_2374 pos) {
        return new class_2338((int) Math.floor(pos.method_10216()), (int) Math.floor(pos.method_10214()), (int) Math.floor(pos.method_10215()));
    }

    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10264() & 0xFFFL) | ((long) method_10260() & 0x3FFFFFFL) << 12;
    }

    // internal: inverse of asLong (method_10063)
    static class_2338 fromLong(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public class_2338 method_10062() {
        return this;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10081(class_2382 offset) {
        return method_10069(offset.method_10263(), offset.method_10264(), offset.method_10260());
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10086(int distance) {
        return method_10069(0, distance, 0);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10087(int distance) {
        return method_10069(0, -distance, 0);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10079(direction, 1);
    }

    public class_2338 method_10079(class_2350 direction, int distance) {
        return method_10069(direction.offsetX * distance, direction.offsetY * distance, direction.offsetZ * distance);
    }

    public class_2338 method_33096(int y) {
        return new class_2338(method_10263(), y, method_10260());
    }

    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        int minX = Math.min(a.method_10263(), b.method_10263()), minY = Math.min(a.method_10264(), b.method_10264());
        int minZ = Math.min(a.method_10260(), b.method_10260());
        int sizeX = Math.max(a.method_10263(), b.method_10263()) - minX + 1;
        int sizeY = Math.max(a.method_10264(), b.method_10264()) - minY + 1;
        int count = sizeX * sizeY * (Math.max(a.method_10260(), b.method_10260()) - minZ + 1);
        return () -> new Iterator<>() {
            private final class_2339 pos = new class_2339();
            private int index;

            @Override
            public boolean hasNext() {
                return index < count;
            }

            @Override
            public class_2338 next() {
                if (index >= count) throw new NoSuchElementException();
                int i = index++;
                return pos.method_10103(minX + i % sizeX, minY + i / sizeX % sizeY, minZ + i / sizeX / sizeY);
            }
        };
    }

    public static Iterable<class_2338> method_25996(class_2338 center, int rangeX, int rangeY, int rangeZ) {
        int maxDistance = rangeX + rangeY + rangeZ;
        int cx = center.method_10263(), cy = center.method_10264(), cz = center.method_10260();
        return () -> new Iterator<>() {
            private final class_2339 pos = new class_2339();
            private int distance;
            private int limitX;
            private int limitY;
            private int dx;
            private int dy;
            private boolean swapZ;
            private class_2338 next;
            private boolean done;

            private class_2338 compute() {
                if (swapZ) {
                    swapZ = false;
                    return pos.method_10103(pos.method_10263(), pos.method_10264(), cz - (pos.method_10260() - cz));
                }
                class_2338 found = null;
                for (; found == null; dy++) {
                    if (dy > limitY) {
                        dx++;
                        if (dx > limitX) {
                            distance++;
                            if (distance > maxDistance) return null;
                            limitX = Math.min(rangeX, distance);
                            dx = -limitX;
                        }
                        limitY = Math.min(rangeY, distance - Math.abs(dx));
                        dy = -limitY;
                    }
                    int dz = distance - Math.abs(dx) - Math.abs(dy);
                    if (dz <= rangeZ) {
                        swapZ = dz != 0;
                        found = pos.method_10103(cx + dx, cy + dy, cz + dz);
                    }
                }
                return found;
            }

            @Override
            public boolean hasNext() {
                if (next == null && !done) {
                    next = compute();
                    done = next == null;
                }
                return next != null;
            }

            @Override
            public class_2338 next() {
                if (!hasNext()) throw new NoSuchElementException();
                class_2338 result = next;
                next = null;
                return result;
            }
        };
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            setCoords(x, y, z);
            return this;
        }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) {
            return super.method_10069(dx, dy, dz).method_10062();
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(method_10263(), method_10264(), method_10260());
        }

        @Override
        public String toString() {
            return "Mutable" + super.toString();
        }
    }
}
