/*
 * Describes one rendering step of an ability visual: a spell name, a phase number from Phase, two
 * points, a radius, a duration and an entity id that may be -1. The hand-written codec writes the
 * fields in that order, with each point as three doubles, and decode reads them back the same way.
 * flightTicks lets callers turn a distance and a speed into a duration.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;

import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Tells clients to render one step of an ability's visual. */
public record SpellVisualPayload(
        String spell, int phase,
        class_243 from, class_243 to, float radius, int duration, int entity) implements class_8710 {
    public static final class_8710.class_9154<SpellVisualPayload> ID =
            new class_8710.class_9154<>(LorriRix.id("spell_visual"));

    /** Ticks needed to cover the distance at the given speed, rounded up and at least one. */
    public static int flightTicks(double distance, double speed) {
        // For example, distance 10 at speed 3 gives 3.33, rounded up to 4. Distance 0 gives 0,
        // which is raised to 1. Speed 0 with a positive distance gives infinity, which the int
        // cast turns into Integer.MAX_VALUE.
        return Math.max(1, (int) Math.ceil(distance / speed));
    }

    /** Which part of a visual this is. */
    public static final class Phase {
        public static final int CAST = 0;
        public static final int BEAM = 1;
        public static final int IMPACT = 2;
        public static final int FALL = 3;
        public static final int AREA = 4;
        public static final int CHARGE = 5;
        public static final int BURST = 6;

        public static final int STRIKE = 7;
        public static final int DASH = 8;
        public static final int SHIELD = 9;
        public static final int PULSE = 10;

        public static final int TEST = 11;

        private Phase() {}
    }

    public static final class_9139<class_2540, SpellVisualPayload> CODEC =
            new class_9139<>() {
                @Override
                public SpellVisualPayload decode(class_2540 buf) {
                    // Both sides cap the spell name at 48 characters. The limit here and in encode
                    // must change together, or decoding will reject names that encode allowed.
                    String spell = buf.method_10800(48);
                    int phase = buf.method_10816();
                    var from = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
                    var to = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
                    float radius = buf.readFloat();
                    int duration = buf.method_10816();
                    // Undoes the +1 from encode: a written 0 becomes -1, and a written 43 becomes
                    // 42.
                    int entity = buf.method_10816() - 1;
                    return new SpellVisualPayload(spell, phase, from, to, radius, duration, entity);
                }

                @Override
                public void encode(class_2540 buf, SpellVisualPayload payload) {
                    buf.method_10788(payload.spell, 48);
                    buf.method_10804(payload.phase);
                    buf.method_52940(payload.from.field_1352);
                    buf.method_52940(payload.from.field_1351);
                    buf.method_52940(payload.from.field_1350);
                    buf.method_52940(payload.to.field_1352);
                    buf.method_52940(payload.to.field_1351);
                    buf.method_52940(payload.to.field_1350);
                    buf.method_52941(payload.radius);
                    buf.method_10804(payload.duration);
                    // Offset by one so an entity id of -1 is written as zero.
                    buf.method_10804(payload.entity + 1);
                }
            };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
