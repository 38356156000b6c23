/*
 * Checks each Abyss block at its own spot in the overworld, driving it with host.line and
 * AbyssPlay.run, which sends several lines in order. Results are read from printed output, from
 * block-state text such as lit=true, or from effects on nearby mobs. host() gives each test a
 * joined player in daytime, and randomTicks speeds up random ticks for the spread and dimming
 * checks.
 */
package com.lorririx.block;

import static com.lorririx.dark.AbyssPlay.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.dark.AbyssAtlas;
import com.lorririx.mob.HereticEntity;
import com.lorririx.registry.ModBlocks;

import host.Host;
import java.util.List;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1844;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** The Abyss blocks: soul brazier, ritual altar, heretic lectern, blood font, blood moss, chiseled heretic stone, cursed obelisk. */
class AbyssBlocksTest {

    private static Host host() {
        Host host = Host.start();
        host.join();
        // A known starting time. Tests that need night set it themselves.
        host.line("time day");
        return host;
    }

    /** Random ticks for every random-ticking block, as a high randomTickSpeed game rule gives. */
    private static void randomTicks(Host host, int ticks) {
        // 4096 random ticks per chunk section each tick make random-tick effects almost certain
        // within a few ticks. Setting it back to 3 restores the usual rate for later lines.
        host.overworld.randomTickSpeed = 4096;
        host.line("tick " + ticks);
        host.overworld.randomTickSpeed = 3;
    }

    @Test
    void ritualAltarTurnsBoneIntoEssenceAndTheBookIntoACodex() {
        Host host = host();
        host.line("place arcane_spells:ritual_altar 300 64 0");
        // Essence is not an input to any ritual, so the altar refuses it.
        assertTrue(run(host, "give arcane_spells:essence_of_darkness", "useon 300 64 0").contains("No ritual uses this item"));
        // A soul shard and then a bone go onto the altar. After 100 ticks, the next use collects
        // the essence.
        run(host, "useon 300 64 0", "give arcane_spells:soul_shard", "useon 300 64 0", "give bone", "useon 300 64 0", "tick 100");
        assertTrue(host.line("useon 300 64 0").contains("+1 Essence of Darkness"));
        // By the fourth of these uses the altar reports that it is full.
        String full = run(host, "give arcane_spells:soul_shard 4", "useon 300 64 0", "useon 300 64 0", "useon 300 64 0", "useon 300 64 0");
        assertTrue(full.contains("The altar holds no more shards"));
        // An ability book on the altar becomes a codex after 100 ticks.
        run(host, "give arcane_spells:ability_book", "useon 300 64 0", "tick 100");
        assertTrue(host.line("useon 300 64 0").contains("+1 Abyss Codex"));
    }

    @Test
    void ritualAltarGivesLooseShardsBackToAnEmptyHand() {
        Host host = host();
        host.line("place arcane_spells:ritual_altar 300 64 4");
        run(host, "give arcane_spells:soul_shard 2", "useon 300 64 4", "useon 300 64 4");
        // Two shards placed one at a time come back as one stack of two once the hand is empty.
        assertTrue(host.line("useon 300 64 4").contains("+2 Soul Shard"));
    }

    @Test
    void soulBrazierLightsWithAShardWardsUndeadAndGoesOutWithWater() {
        Host host = host();
        host.line("place arcane_spells:soul_brazier 305 64 0");
        // The zombie spawns three blocks south of the brazier.
        class_1309 zombie = (class_1309) host.spawn("zombie", new class_2338(305, 64, 3));
        assertTrue(run(host, "give arcane_spells:soul_shard 2", "useon 305 64 0").contains("lit=true"));
        // Lighting takes one of the two shards.
        assertEquals(1, AbyssAtlas.shards(host.player));
        host.line("tick 20");
        // Twenty ticks after lighting, the nearby zombie carries the brazier's effect.
        assertTrue(zombie.method_6059(class_1294.field_5918));
        assertTrue(run(host, "give water_bucket", "useon 305 64 0").contains("lit=false"));
        zombie.method_5650(class_1297.class_5529.field_26999);
    }

    @Test
    void lecternGivesShardsOnceADayAndHoldsTheCodex() {
        Host host = host();
        host.line("place arcane_spells:heretic_lectern 310 64 0");
        String read = host.line("useon 310 64 0");
        // The first read gives lore text and two shards.
        assertTrue(read.contains("You learn of") && read.contains("+2 Soul Shard"));
        assertTrue(host.line("useon 310 64 0").contains("You already read here today"));
        assertTrue(run(host, "give arcane_spells:abyss_codex", "useon 310 64 0").contains("has_book=true"));
        // A sneaking use takes the codex back off the lectern.
        assertTrue(host.line("useon 310 64 0 sneak").contains("+1 Abyss Codex"));
    }

    @Test
    void bloodFontFillsBottlesAndCursesPotions() {
        Host host = host();
        host.line("place arcane_spells:blood_font 315 64 0");
        assertTrue(run(host, "give glass_bottle 3", "useon 315 64 0").contains("+1 Bottle of Blood"));
        run(host, "give potion[strength]", "useon 315 64 0");
        class_1844 cursed = host.player.method_6047().method_57824(class_9334.field_49651);
        List<class_1293> effects = cursed.comp_2380();
        // The first effect of the cursed potion has amplifier 1, and a second effect has been
        // added after it.
        assertTrue(BloodFontBlock.isCursed(cursed) && effects.get(0).method_5578() == 1 && effects.get(1).method_5579() == class_1294.field_5920);
        // Two more bottles empty the font.
        assertTrue(run(host, "give glass_bottle 2", "useon 315 64 0", "useon 315 64 0").contains("The font is empty"));
    }

    @Test
    void bloodMossSpreadsOverGrassNearAnAltar() {
        Host host = host();
        run(host, "place arcane_spells:ritual_altar 320 64 14", "place arcane_spells:blood_moss 322 64 14");
        randomTicks(host, 60);
        int moss = 0;
        // The grass layer at y 63 in the 3 × 3 around the moss at (322, 64, 14): x 321 to 323 and
        // z 13 to 15.
        for (class_2338 p : class_2338.method_10097(new class_2338(321, 63, 13), new class_2338(323, 63, 15))) {
            if (host.overworld.method_8320(p).method_27852(ModBlocks.BLOOD_MOSS)) moss++;
        }
        assertTrue(moss > 0);
    }

    @Test
    void chiseledHereticStoneLightsAtNightAndDimsByDay() {
        Host host = host();
        // Placed at night, the stone starts lit.
        assertTrue(run(host, "time night", "place arcane_spells:chiseled_heretic_stone 320 64 10", "look 320 64 10").contains("lit=true"));
        host.line("time day");
        randomTicks(host, 1);
        assertTrue(host.line("look 320 64 10").contains("lit=false"));
    }

    @Test
    void cursedObeliskBreaksOnlyToNetheriteAndStrengthensAndCallsHereticsAtNight() {
        Host host = host();
        run(host, "place arcane_spells:cursed_obelisk 350 64 40", "give bone");
        // Breaking with a bone in hand prints nothing, so the obelisk stays.
        assertTrue(host.line("break 350 64 40").isEmpty());
        run(host, "tp 350 64 30", "time night");
        HereticEntity first = (HereticEntity) host.spawn("arcane_spells:heretic", new class_2338(352, 64, 40));
        host.line("tick 200");
        assertTrue(first.method_6059(class_1294.field_5910));
        List<HereticEntity> cult = List.of(first);
        // Up to 25 more steps of 200 ticks. The loop stops once at least two heretics stand within
        // 64 blocks of the obelisk.
        for (int i = 0; i < 25 && cult.size() < 2; i++) {
            host.line("tick 200");
            cult = host.overworld.method_8390(HereticEntity.class, new class_238(new class_2338(350, 64, 40)).method_1014(64), e -> true);
        }
        assertTrue(cult.size() >= 2, cult::toString);
        cult.forEach(e -> e.method_5650(class_1297.class_5529.field_26999));
        assertTrue(run(host, "give netherite_pickaxe", "break 350 64 40", "time day").contains("broken"));
    }
}
