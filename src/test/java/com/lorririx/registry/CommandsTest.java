/*
 * Types a command line for each ModCommands tree through the host and checks both the reply text
 * and the state held by the mod's managers. Each test starts a fresh host with a joined player. op
 * sends an op line first, and the grant lasts for the rest of the test, so later lines in the same
 * test run as operator without calling op again.
 */
package com.lorririx.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.LorriRix;
import com.lorririx.book.BookManager;
import com.lorririx.mana.ManaConfig;
import com.lorririx.mana.ManaManager;
import com.lorririx.progress.ProgressManager;
import com.lorririx.ranks.RankManager;
import com.lorririx.spells.AbilityRegistry;
import com.lorririx.spells.SpellCooldowns;

import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Every command tree that ModCommands registers, typed as the player types it in the start. */
class CommandsTest {
    private Host host;

    @BeforeEach
    void join() {
        host = Host.start();
        host.join();
    }

    private String op(String line) {
        host.line("op");
        return host.line(line);
    }

    @Test
    void manaGetSetAdd() {
        // Before op, the set subcommand fails to parse, so the reply reports an incorrect
        // argument.
        assertTrue(host.line("/mana set 10").contains("Incorrect argument"), "set needs op");
        assertTrue(op("/mana set -5").contains("must not be less than 0"));
        host.line("/mana set 10");
        // Starting from 10, adding 5 gives 15 out of a maximum of 100.
        assertTrue(host.line("/mana add 5").contains("Mana set to 15 / 100"));
        assertEquals(15, ManaManager.get(host.player).current());
        assertTrue(host.line("/mana get").contains("Mana: 15 / 100"));
    }

    @Test
    void manaRegeneratesByTheConfigsAmountAndInterval() {
        // From 50, 200 ticks at 2 mana per 40 ticks is 5 steps, giving 60.
        op("/mana set 50");
        host.tick(200);
        assertEquals(60, ManaManager.get(host.player).current(), "2 mana every 40 ticks");
        assertTrue(host.line("/mana get").contains("Mana: 60 / 100"));
    }

    @Test
    void aConfigFileThatFailsToReadIsLeftForItsOwner() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_mana.json");
        String saved = Files.readString(file);
        // Keeps the config's content, then overwrites the file with truncated JSON.
        Files.writeString(file, "{\"manaRegenAmount\": 5,");
        ManaConfig.load();
        // Loading leaves the broken file untouched, and the amount falls back to 2.
        assertEquals("{\"manaRegenAmount\": 5,", Files.readString(file));
        assertEquals(2, ManaConfig.get().manaRegenAmount);
        // Writes the saved content back for the tests that follow.
        Files.writeString(file, saved);
    }

    @Test
    void rankGetProgressBasemana() {
        assertTrue(host.line("/rank progress").contains("Not ready to advance yet"));
        assertTrue(op("/rank basemana 150").contains("Base mana set to 150"));
        assertEquals(150, RankManager.rawBaseMana(host.player));
        // The reply shows the maximum made up of the base of 150.
        assertTrue(host.line("/rank get").contains("Max mana 150 = base 150"));
        // Base mana has a lower bound of 1, so 0 is rejected.
        assertTrue(host.line("/rank basemana 0").contains("must not be less than 1"));
    }

    @Test
    void spellsListLearnForget() {
        assertTrue(op("/spells learn nope").contains("Unknown ability"));
        assertTrue(host.line("/spells learn fireball").contains("Learned Fireball"));
        assertTrue(BookManager.get(host.player).learned().contains("arcane_spells:fireball"));
        assertTrue(host.line("/spells learn fireball").contains("You already know Fireball"));
        // [+] marks a learned spell in the list.
        assertTrue(host.line("/spells list").contains("[+] Fireball (fireball)"));
        assertTrue(host.line("/spells forget fireball").contains("Forgot Fireball"));
        assertFalse(BookManager.get(host.player).learned().contains("arcane_spells:fireball"));
        assertTrue(host.line("/spells forget fireball").contains("You don't know Fireball"));
    }

    @Test
    void arcaneLevelAndPoints() {
        // Adding 2 yields 3, so a fresh player starts at level 1.
        op("/arcane level add 2");
        assertEquals(3, ProgressManager.level(host.player));
        assertTrue(host.line("/arcane level get").contains("Level 3"));
        // Points are checked relative to their starting value, not against a fixed number.
        int points = ProgressManager.get(host.player).points();
        host.line("/arcane points add 5");
        assertEquals(points + 5, ProgressManager.get(host.player).points());
        assertTrue(host.line("/arcane points get").contains("Points: " + (points + 5)));
        // 101 exceeds the level bound of 100.
        assertTrue(host.line("/arcane level add 101").contains("must not be more than 100"));
    }

    @Test
    void arcaneVisualsTestRespecCooldowns() {
        assertTrue(host.line("/arcane visuals test fireball").contains("Playing the visual of Fireball"));
        assertTrue(host.line("/arcane visuals test nope").contains("Unknown ability"));
        assertTrue(host.line("/arcane respec").contains("Nothing to refund"));
        // Starts fireball's cooldown so the reset has something to clear.
        SpellCooldowns.start(host.player, AbilityRegistry.get(LorriRix.id("fireball")).orElseThrow(), 1);
        assertTrue(SpellCooldowns.remaining(host.player, LorriRix.id("fireball")) > 0);
        assertTrue(op("/arcane cooldowns reset").contains("Cooldowns reset"));
        assertEquals(0, SpellCooldowns.remaining(host.player, LorriRix.id("fireball")));
    }

    @Test
    void arcaneLearnallAndReset() {
        op("/arcane learnall");
        // learnall gives the player all 95 abilities.
        assertEquals(95, BookManager.get(host.player).learned().size());
        host.line("/rank basemana 300");
        assertTrue(host.line("/arcane reset").contains("Progress reset"));
        assertTrue(BookManager.get(host.player).learned().isEmpty());
        // reset returns base mana to 100 after it was raised to 300.
        assertEquals(100, RankManager.rawBaseMana(host.player));
    }
}
