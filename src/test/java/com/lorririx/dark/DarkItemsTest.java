/*
 * Each test joins a fresh host and uses one dark item through use lines. It checks the printed
 * text, known dark spells, the held stack, the shard count and effects on a zombie spawned a few
 * blocks away. The zombie is passed to method_5650 at the end of its test.
 */
package com.lorririx.dark;

import static com.lorririx.dark.AbyssPlay.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.book.BookManager;
import com.lorririx.registry.ModItems;

import host.Host;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** The dark items' own uses: cursed tome, abyss heart, eye of the abyss, eclipse staff. */
class DarkItemsTest {

    private static Host host() {
        Host host = Host.start();
        host.join();
        return host;
    }

    @Test
    void cursedTomeTeachesARandomDarkSpellAndIsUsedUpUntilNoneIsLeft() {
        Host host = host();
        // Two tomes: one use teaches exactly one spell from DarkCatalog.SPELLS and uses up one
        // tome.
        assertTrue(run(host, "give arcane_spells:cursed_tome 2", "use").contains("The tome teaches you"));
        assertEquals(1, DarkCatalog.SPELLS.stream().filter(s -> BookManager.get(host.player).knows(s.abilityId())).count());
        assertEquals(1, host.player.method_6047().method_7947());
        // Once every spell is known, using the tome is refused and the stack keeps its one tome.
        assertTrue(run(host, "op", "/arcane learnall", "use").contains("The tome has nothing more to teach"));
        assertEquals(1, host.player.method_6047().method_7947());
    }

    @Test
    void abyssHeartAwakensOnceForFiveShards() {
        Host host = host();
        assertTrue(run(host, "give arcane_spells:abyss_heart", "use").contains("The Abyss Heart awakens"));
        assertTrue(host.line("use").contains("The heart is already awake"));
        // Awakening grants 5 shards, and the heart item stays in hand after both uses.
        assertEquals(5, AbyssAtlas.shards(host.player));
        assertTrue(host.player.method_6047().method_31574(ModItems.ABYSS_HEART));
    }

    @Test
    void eyeSearchesForACathedralAndMakesMobsGlowAtNight() {
        Host host = host();
        host.line("tp 320 64 20");
        class_1309 zombie = (class_1309) host.spawn("zombie", new class_2338(320, 64, 26));
        // From 320, 64, 20 the eye reports a fixed direction and distance; a second use right away
        // prints nothing.
        assertTrue(run(host, "give arcane_spells:eye_of_abyss", "use").contains("The cathedral lies north-west, 1174 blocks away"));
        assertTrue(host.line("use").isEmpty());
        // Twenty night ticks are enough for the nearby zombie to receive the effect.
        run(host, "time night", "tick 20", "time day");
        assertTrue(zombie.method_6059(class_1294.field_5912));
        zombie.method_5650(class_1297.class_5529.field_26999);
    }

    @Test
    void eclipseStaffFrightensAndHurtsMobsThenCoolsDownAndWears() {
        Host host = host();
        host.line("tp 700 64 30");
        class_1309 zombie = (class_1309) host.spawn("zombie", new class_2338(700, 64, 34));
        run(host, "give arcane_spells:eclipse_staff", "use", "tick 20");
        // The zombie 4 blocks away gets the effect and ends below 20 on method_6032.
        assertTrue(zombie.method_6059(class_1294.field_38092) && zombie.method_6032() < 20);
        assertTrue(host.line("use").isEmpty());
        // A second use right away prints nothing, and the held stack's method_7919 reads 1 after
        // the one use.
        assertEquals(1, host.player.method_6047().method_7919());
        zombie.method_5650(class_1297.class_5529.field_26999);
        // After 2400 ticks the staff works again, and the output reports "(damage 2)".
        assertTrue(run(host, "tick 2400", "use").contains("(damage 2)"));
    }
}
