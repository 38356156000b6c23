// Stand-in for Minecraft's Direction (net.minecraft.util.math.Direction): only what arcane_spells uses.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;

public enum class_2350 {
    field_11033(-1, 0, -1, 0),
    field_11036(-1, 0, 1, 0),
    field_11043(2, 0, 0, -1),
    field_11035(0, 0, 0, 1),
    field_11039(1, -1, 0, 0),
    field_11034(3, 1, 0, 0);

    private final int idHorizontal;
    final int offsetX;
    final int offsetY;
    final int offsetZ;

    class_2350(int idHorizontal, int offsetX, int offsetY, int offsetZ) {
        this.idHorizontal = idHorizontal;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public float method_10144() {
        return (float) ((idHorizontal & 3) * 90);
    }

    public int method_10148() {
        return offsetX;
    }

    public int method_10165() {
        return offsetZ;
    }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public class_2351 method_10166() {
        return offsetX != 0 ? class_2351.field_11048 : offsetY != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    @Override
    public String toString() {
        return switch (this) {
            case field_11033 -> "down";
            case field_11036 -> "up";
            case field_11043 -> "north";
            case field_11035 -> "south";
            case field_11039 -> "west";
            case field_11034 -> "east";
        };
    }

    public enum class_2351 {
        field_11048, field_11052, field_11051
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039),
        field_11064(field_11036, field_11033);

        private final class_2350[] directions;

        class_2353(class_2350... directions) {
            this.directions = directions;
        }

        public class_2350 method_10183(class_5819 random) {
            return directions[random.method_43048(directions.length)];
        }

        @Override
        public Iterator<class_2350> iterator() {
            return Arrays.asList(directions).iterator();
        }
    }
}
