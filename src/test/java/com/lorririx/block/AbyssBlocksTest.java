package com.lorririx.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.dark.AbyssAtlas;

import host.Host;
import java.util.List;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1844;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** The Abyss blocks used from the start: ritual altar (B3), soul brazier (B2), heretic lectern (B4, I4), blood font (B5). */
class AbyssBlocksTest {

    private static Host host() {
        Host host = Host.start();
        host.join();
        host.line("time day");
        return host;
    }

    private static class_2680 state(Host host, int x) {
        return host.overworld.method_8320(new class_2338(x, 64, 0));
    }

    @Test
    void ritualAltarTurnsBoneIntoEssenceAndTheBookIntoACodex() {
        Host host = host();
        host.line("place arcane_spells:ritual_altar 300 64 0");
        host.line("give stick");
        assertTrue(host.line("useon 300 64 0").contains("No ritual uses this item"));
        host.line("useon 300 64 0");
        host.line("give arcane_spells:soul_shard");
        host.line("useon 300 64 0");
        host.line("give bone");
        host.line("useon 300 64 0");
        host.line("tick 100");
        assertTrue(host.line("useon 300 64 0").contains("+1 Essence of Darkness"));
        host.line("give arcane_spells:soul_shard 4");
        for (int i = 0; i < 3; i++) host.line("useon 300 64 0");
        assertTrue(host.line("useon 300 64 0").contains("The altar holds no more shards"));
        host.line("give arcane_spells:ability_book");
        host.line("useon 300 64 0");
        host.line("tick 100");
        assertTrue(host.line("useon 300 64 0").contains("+1 Abyss Codex"));
    }

    @Test
    void soulBrazierLightsWithAShardWardsUndeadAndGoesOutWithWater() {
        Host host = host();
        host.line("place arcane_spells:soul_brazier 305 64 0");
        class_1309 zombie = (class_1309) host.spawn("zombie", new class_2338(305, 64, 3));
        host.line("give arcane_spells:soul_shard 2");
        assertTrue(host.line("useon 305 64 0").contains("lit=true"));
        assertEquals(1, AbyssAtlas.shards(host.player));
        host.line("tick 20");
        assertTrue(zombie.method_6059(class_1294.field_5918));
        host.line("give water_bucket");
        assertTrue(host.line("useon 305 64 0").contains("lit=false"));
        zombie.method_5650(class_1297.class_5529.field_26999);
    }

    @Test
    void lecternGivesShardsOnceADayAndHoldsTheCodex() {
        Host host = host();
        host.line("place arcane_spells:heretic_lectern 310 64 0");
        String read = host.line("useon 310 64 0");
        assertTrue(read.contains("You learn of") && read.contains("+2 Soul Shard"));
        assertTrue(host.line("useon 310 64 0").contains("You already read here today"));
        host.line("give arcane_spells:abyss_codex");
        assertTrue(host.line("useon 310 64 0").contains("has_book=true"));
        host.line("give air");
        assertTrue(host.line("useon 310 64 0 sneak").contains("+1 Abyss Codex"));
    }

    @Test
    void bloodFontFillsBottlesAndCursesPotions() {
        Host host = host();
        host.line("place arcane_spells:blood_font 315 64 0");
        host.line("give glass_bottle 3");
        assertTrue(host.line("useon 315 64 0").contains("+1 Bottle of Blood"));
        host.line("give potion[strength]");
        host.line("useon 315 64 0");
        class_1844 cursed = host.player.method_6047().method_57824(class_9334.field_49651);
        assertTrue(BloodFontBlock.isCursed(cursed));
        List<class_1293> effects = cursed.comp_2380();
        assertEquals(1, effects.get(0).method_5578());
        assertEquals(class_1294.field_5920, effects.get(1).method_5579());
        host.line("give glass_bottle 2");
        host.line("useon 315 64 0");
        assertEquals(0, state(host, 315).method_11654(BloodFontBlock.LEVEL));
        assertTrue(host.line("useon 315 64 0").contains("The font is empty"));
    }
}
