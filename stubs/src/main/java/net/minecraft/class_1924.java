// Stand-in for Minecraft's EntityView (net.minecraft.world.EntityView): only what arcane_spells uses.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public interface class_1924 {
    <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate);

    List<? extends class_1657> method_18456();

    default class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_243 at = new class_243(x, y, z);
        class_1657 closest = null;
        double best = -1.0;
        for (class_1657 player : method_18456()) {
            if (player.method_7325() || ignoreCreative && player.method_7337()) continue;
            double distance = player.method_19538().method_1025(at);
            if ((maxDistance < 0.0 || distance < maxDistance * maxDistance) && (best == -1.0 || distance < best)) {
                best = distance;
                closest = player;
            }
        }
        return closest;
    }

    default class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) {
            if (uuid.equals(player.method_5667())) return player;
        }
        return null;
    }
}
