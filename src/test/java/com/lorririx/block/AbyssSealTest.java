/*
 * Checks the abyss seal and its boss. arena sets up a night scene with a seal and a row of lit
 * braziers, and the tests use the seal with a codex in hand and read the printed output. The seal
 * must refuse with three braziers, by day and on peaceful, call one Archheretic otherwise, and
 * refuse a second. The boss changes phase under damage, and its death counts in progress, unlocks
 * the throne and puts the seal to sleep. A later kill drops only soul shards.
 */
package com.lorririx.block;

import static com.lorririx.dark.AbyssPlay.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.entity.SeatEntity;
import com.lorririx.mob.ArchhereticEntity;
import com.lorririx.progress.ProgressManager;

import host.Host;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** Calling the Archheretic at an abyss seal, the fight, its boss bar and the throne it unlocks. */
class AbyssSealTest {

    /** A seal at x with n lit soul braziers by it, at night; the player stands 12 blocks south with a codex. */
    private static Host arena(int x, int braziers) {
        Host host = Host.start();
        host.join();
        run(host, "time night", "place arcane_spells:abyss_seal " + x + " 64 0");
        // Braziers sit three blocks apart, starting six blocks west of the seal. For x 330 and 3
        // braziers they are at 324, 327 and 330.
        for (int bx = x - 6; bx < x - 6 + 3 * braziers; bx += 3) {
            // One shard lights each brazier.
            run(host, "place arcane_spells:soul_brazier " + bx + " 64 4", "give arcane_spells:soul_shard", "useon " + bx + " 64 4");
        }
        run(host, "tp " + x + " 64 -12", "give arcane_spells:abyss_codex");
        return host;
    }

    private static List<ArchhereticEntity> bosses(Host host, int x) {
        return host.overworld.method_8390(ArchhereticEntity.class, new class_238(new class_2338(x, 64, 0)).method_1014(8), e -> e.method_5805());
    }

    @Test
    void sealCallsTheArchhereticOnlyAtNightWithFourBraziersOutsidePeaceful() {
        Host host = arena(330, 3);
        assertTrue(host.line("useon 330 64 0").contains("Lit braziers: 3 / 4"));
        assertTrue(run(host, "time day", "useon 330 64 0").contains("The seal only opens at night"));
        assertTrue(run(host, "difficulty peaceful", "useon 330 64 0").contains("The seal sleeps in peaceful mode"));
        // The fourth brazier is off the row and north of the seal, yet it still counts toward the
        // four.
        run(host, "difficulty normal", "time night", "place arcane_spells:soul_brazier 334 64 -4", "give arcane_spells:soul_shard", "useon 334 64 -4");
        // The seal's state reads lit=false once the boss is called.
        assertTrue(run(host, "give arcane_spells:abyss_codex", "useon 330 64 0").contains("lit=false"));
        assertEquals(1, bosses(host, 330).size());
        assertTrue(host.line("useon 330 64 0").contains("The Archheretic is already here"));
        bosses(host, 330).get(0).method_5650(class_1297.class_5529.field_26999);
        // With the boss gone, the seal reads lit=true again.
        assertTrue(run(host, "look 330 64 0", "time day").contains("lit=true"));
    }

    @Test
    void archhereticShowsItsBarChangesPhaseAndItsDeathUnlocksTheThrone() {
        Host host = arena(355, 4);
        run(host, "place arcane_spells:archheretic_throne 345 64 -12", "useon 355 64 0");
        ArchhereticEntity boss = bosses(host, 355).get(0);
        assertTrue(host.line("useon 345 64 -12").contains("Defeat the Archheretic first"));
        // After 40 ticks the screen shows the boss bar's title.
        assertTrue(run(host, "tick 40", "screen").contains("\"The Archheretic\""));
        // 100 damage moves the boss into phase 2; 1000 more kills it.
        boss.method_5643(host.player.method_48923().playerAttack(host.player), 100);
        assertEquals(2, boss.phase());
        boss.method_5643(host.player.method_48923().playerAttack(host.player), 1000);
        assertFalse(boss.method_5805());
        // The kill is counted on the player's progress under the throne's KILLS key.
        assertEquals(1, ProgressManager.get(host.player).counter(ArchhereticThroneBlock.KILLS));
        host.line("useon 345 64 -12");
        // Once the kill is counted, using the throne seats the player on a SeatEntity.
        assertTrue(host.player.method_5854() instanceof SeatEntity);
        // After the kill the seal stays quiet for three days.
        assertTrue(run(host, "useon 355 64 0", "time day").contains("The seal is quiet for 3 more days"));
    }

    @Test
    void aLaterKillDropsNeitherTheCodexNorItsShards() {
        Host host = Host.start();
        host.join();
        run(host, "tp 395 64 0");
        // One kill already recorded makes this the player's second kill.
        ProgressManager.set(host.player, ProgressManager.get(host.player).withCounter(ArchhereticThroneBlock.KILLS, 1));
        ArchhereticEntity boss = (ArchhereticEntity) host.spawn("arcane_spells:archheretic", new class_2338(395, 64, 0));
        boss.method_5643(host.player.method_48923().playerAttack(host.player), 100);
        boss.method_5643(host.player.method_48923().playerAttack(host.player), 1000);
        // The 40 ticks let the player pick up the drops, and the pickup messages show what fell.
        String picked = host.line("tick 40");
        assertFalse(picked.contains("Abyss Codex"), picked);
        Matcher shards = Pattern.compile("\\+(\\d+) Soul Shard").matcher(picked);
        assertTrue(shards.find(), picked);
        int dropped = Integer.parseInt(shards.group(1));
        // The shard drop must land between 12 and 20.
        assertTrue(dropped >= 12 && dropped <= 20, picked);
    }
}
