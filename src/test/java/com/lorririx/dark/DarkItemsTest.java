package com.lorririx.dark;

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

/** The dark items' own uses: cursed tome (I5), abyss heart (I6), eye of the abyss (I7), eclipse staff (I8). */
class DarkItemsTest {

    private static Host host() {
        Host host = Host.start();
        host.join();
        return host;
    }

    private static long darkSpellsKnown(Host host) {
        return DarkCatalog.SPELLS.stream().filter(s -> BookManager.get(host.player).knows(s.abilityId())).count();
    }

    @Test
    void cursedTomeTeachesARandomDarkSpellAndIsUsedUpUntilNoneIsLeft() {
        Host host = host();
        host.line("give arcane_spells:cursed_tome 2");
        assertTrue(host.line("use").contains("The tome teaches you"));
        assertEquals(1, darkSpellsKnown(host));
        assertEquals(1, host.player.method_6047().method_7947());
        host.line("op");
        host.line("/arcane learnall");
        assertTrue(host.line("use").contains("The tome has nothing more to teach"));
        assertEquals(1, host.player.method_6047().method_7947());
    }

    @Test
    void abyssHeartAwakensOnceForFiveShards() {
        Host host = host();
        host.line("give arcane_spells:abyss_heart");
        assertTrue(host.line("use").contains("The Abyss Heart awakens"));
        assertTrue(host.line("use").contains("The heart is already awake"));
        assertEquals(5, AbyssAtlas.shards(host.player));
        assertTrue(host.player.method_6047().method_31574(ModItems.ABYSS_HEART));
    }

    @Test
    void eyeSearchesForACathedralAndMakesMobsGlowAtNight() {
        Host host = host();
        host.line("tp 320 64 20");
        class_1309 zombie = (class_1309) host.spawn("zombie", new class_2338(320, 64, 26));
        host.line("give arcane_spells:eye_of_abyss");
        assertTrue(host.line("use").contains("The eye sees nothing"));
        assertTrue(host.line("use").isEmpty());
        host.line("time night");
        host.line("tick 20");
        assertTrue(zombie.method_6059(class_1294.field_5912));
        zombie.method_5650(class_1297.class_5529.field_26999);
        host.line("time day");
    }

    @Test
    void eclipseStaffFrightensAndHurtsMobsThenCoolsDownAndWears() {
        Host host = host();
        host.line("tp 325 64 30");
        class_1309 zombie = (class_1309) host.spawn("zombie", new class_2338(325, 64, 34));
        host.line("give arcane_spells:eclipse_staff");
        host.line("use");
        host.line("tick 20");
        assertTrue(zombie.method_6059(class_1294.field_38092) && zombie.method_6032() < 20);
        assertTrue(host.line("use").isEmpty());
        assertEquals(1, host.player.method_6047().method_7919());
        host.line("tick 2400");
        assertTrue(host.line("use").contains("(damage 2)"));
        zombie.method_5650(class_1297.class_5529.field_26999);
    }
}
