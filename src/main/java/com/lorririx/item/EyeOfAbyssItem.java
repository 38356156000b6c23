/*
 * Has two behaviours. Every 20 world ticks at night on the server, while the item is in a player's
 * inventory, it applies a short effect to every living entity other than the holder within 24
 * blocks. On use it starts a 100-tick cooldown and searches for the nearest structure in the
 * abyss_cathedral tag. It then reports an eight-point direction and the horizontal distance in the
 * action bar and draws a particle line toward the structure.
 */
package com.lorririx.item;

import com.lorririx.LorriRix;
import com.lorririx.block.Abyss;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Око Бездны: ночью подсвечивает живых существ вокруг держателя, а при
 * использовании подсказывает сторону света и расстояние до ближайшего
 * собора Бездны.
 */
public class EyeOfAbyssItem extends LoreItem {

    public static final class_6862<class_3195> CATHEDRALS = class_6862.method_40092(
            class_7924.field_41246, LorriRix.id("abyss_cathedral"));

    /**
     * The order must match the sector index: index 0 is south, and each step turns 45° clockwise
     * seen from above, through west, north and east.
     */
    private static final String[] DIRECTIONS = {
            "south", "south_west", "west", "north_west",
            "north", "north_east", "east", "south_east"
    };

    public EyeOfAbyssItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (world.field_9236 || world.method_8510() % 20L != 0L || !(entity instanceof class_1657 player)) return;
        if (!Abyss.isNight(world)) return;
        for (class_1309 creature : world.method_8390(class_1309.class,
                new class_238(player.method_24515()).method_1014(24),
                e -> e != player && e.method_5805())) {
            // The 30-tick duration outlasts the 20-tick refresh interval, so targets stay affected
            // without gaps while it is night and they remain in range.
            creature.method_6092(new class_1293(class_1294.field_5912, 30, 0, true, false, false));
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.field_9236) return class_1271.method_29237(stack, true);
        class_3218 server = (class_3218) world;
        // The cooldown starts before the search, so it applies even when nothing is found.
        user.method_7357().method_7906(this, 100);

        class_2338 found = server.method_8487(CATHEDRALS, user.method_24515(), 100, false);
        if (found == null) {
            user.method_7353(class_2561.method_43471("message.arcane_spells.eye_nothing"), true);
            return class_1271.method_22428(stack);
        }
        class_243 to = new class_243(found.method_10263() + 0.5 - user.method_23317(), 0,
                found.method_10260() + 0.5 - user.method_23321());
        // The y component is zeroed, so the distance is horizontal and truncated toward zero; for
        // example, an offset of (3, 4) reports 5.
        int distance = (int) to.method_1033();
        // Угол отсчитывается от юга (+Z) в сторону запада, по 45° на сектор.
        double angle = Math.toDegrees(Math.atan2(-to.field_1352, to.field_1350));
        // For example, offset x = -10, z = 10 gives atan2(10, 10) = 45°, which rounds to sector 1,
        // south_west; a target due north gives ±180°, which rounds to ±4, and floorMod maps -4 to
        // 4, north.
        int sector = Math.floorMod((int) Math.round(angle / 45.0), 8);
        user.method_7353(class_2561.method_43469("message.arcane_spells.eye_way",
                class_2561.method_43471("message.arcane_spells.dir." + DIRECTIONS[sector]), distance), true);

        class_243 dir = to.method_1029();
        for (int i = 1; i <= 12; i++) {
            // Points are spaced 0.8 blocks apart from the eye, reaching 9.6 blocks, and are
            // spawned 0.3 below eye height.
            class_243 p = user.method_33571().method_1019(dir.method_1021(i * 0.8));
            server.method_14199(class_2398.field_23114,
                    p.field_1352, p.field_1351 - 0.3, p.field_1350, 1, 0.02, 0.02, 0.02, 0);
        }
        world.method_8396(null, user.method_24515(), class_3417.field_15155,
                class_3419.field_15248, 1f, 0.6f);
        return class_1271.method_22428(stack);
    }
}
