// Stand-in for Minecraft's Box (net.minecraft.util.math.Box): only what arcane_spells uses.
package net.minecraft;

/**
 * Vanilla's Box overrides equals and hashCode to compare its six bounds; this stub keeps Object's
 * identity equality, so two boxes with the same bounds are not equal.
 */
public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238(class_243 a, class_243 b) {
        this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
    }

    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double value) {
        return method_1009(value, value, value);
    }

    public class_238 method_18804(class_243 scale) {
        double minX = field_1323, minY = field_1322, minZ = field_1321, maxX = field_1320, maxY = field_1325, maxZ = field_1324;
        if (scale.field_1352 < 0.0) minX += scale.field_1352; else if (scale.field_1352 > 0.0) maxX += scale.field_1352;
        if (scale.field_1351 < 0.0) minY += scale.field_1351; else if (scale.field_1351 > 0.0) maxY += scale.field_1351;
        if (scale.field_1350 < 0.0) minZ += scale.field_1350; else if (scale.field_1350 > 0.0) maxZ += scale.field_1350;
        return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_996(class_2338 pos) {
        return method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public class_238 method_997(class_243 vec) {
        return method_989(vec.field_1352, vec.field_1351, vec.field_1350);
    }

    public boolean method_994(class_238 box) {
        return field_1323 < box.field_1320 && field_1320 > box.field_1323 && field_1322 < box.field_1325
                && field_1325 > box.field_1322 && field_1321 < box.field_1324 && field_1324 > box.field_1321;
    }

    @Override
    public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
