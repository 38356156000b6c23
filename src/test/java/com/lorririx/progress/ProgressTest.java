/*
 * Each test gets its own Host from the field initializer, joins in the test and reads the awarded
 * points from ProgressManager.
 */
package com.lorririx.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** Points the world awards: kills of the vanilla bosses and advancements (x 800..810). */
class ProgressTest {
    private final Host host = Host.start();

    @Test
    void theFirstThreeKillsOfABossTypeEarnFourPointsEach() {
        host.join();
        host.line("tp 800 64 0");
        // Four withers of the same type: the first three give 3 x 4 = 12, and the fourth adds
        // nothing.
        for (int kill = 0; kill < 4; kill++) {
            class_1297 wither = host.spawn("wither", new class_2338(803, 64, 0));
            // 300 damage from a player attack, then a tick for the death.
            wither.method_5643(host.player.method_48923().playerAttack(host.player), 300);
            host.tick(1);
        }
        assertEquals(12, ProgressManager.get(host.player).points());
    }

    @Test
    void everyFiveAdvancementsWithADisplayEarnAPoint() {
        host.join();
        // Four advancements, steps 0 to 3, earn nothing. The fifth earns one point.
        for (int i = 0; i < 4; i++) host.line("advancement story/step_" + i);
        host.tick(200);
        assertEquals(0, ProgressManager.get(host.player).points());
        host.line("advancement story/step_4");
        host.tick(200);
        assertEquals(1, ProgressManager.get(host.player).points());
    }
}
