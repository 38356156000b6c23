/*
 * Each test starts a host, joins and ops a player, then drives the client with host input lines
 * (keys, clicks, drags, typing, scrolls). It checks server-side state through the mod's managers
 * and the action-bar text. Clicks and drags find their target by parsing the host's draw listing
 * for a text or texture and aiming at a point inside it, so only the fixed slot points are written
 * as coordinates. Where a screen refuses an action and sends nothing, the test sends the payload
 * itself to see the server's refusal. Expected strings are built from the same translation keys
 * the mod uses.
 */
package com.lorririx.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.LorriRix;
import com.lorririx.book.BookManager;
import com.lorririx.mana.ManaManager;
import com.lorririx.network.BuyUpgradePayload;
import com.lorririx.network.FusePayload;
import com.lorririx.network.LearnNodePayload;
import com.lorririx.network.PromoteRankPayload;
import com.lorririx.progress.ProgressManager;
import com.lorririx.progress.Upgrade;
import com.lorririx.ranks.MageRank;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityLevels;

import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_8710;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's keys, books, screens and HUDs, played as the player plays them in the start: keys, clicks, drags, typing. */
class ScreensTest {
    /**
     * Fixed "x y" points for ability slots 1 and 4 and the two fusion inputs, passed straight to
     * click and drag lines.
     */
    private static final String SLOT_1 = "189 54", SLOT_4 = "213 82", FUSE_A = "176 58", FUSE_B = "211 58";
    /**
     * Matches " x,y" with an optional " wxh"; groups 1 and 2 give the position, groups 3 and 4 the
     * size when present.
     */
    private static final Pattern WHERE = Pattern.compile(" (-?\\d+),(-?\\d+)(?: (\\d+)x(\\d+))?");
    private Host host;

    @BeforeEach
    void join() {
        // A fresh host for each test, kept in the field for the helpers below.
        host = Host.start();
        host.join();
        host.line("op");
    }

    private AbilityData book() {
        return BookManager.get(host.player);
    }

    private static String text(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }

    private static String msg(String key, Object... args) {
        return text("message.arcane_spells." + key, args);
    }

    /**
     * Wraps the text in double quotes, the form drawn text takes in the listing (as in
     * "\"Fireball\""), so a label matches text rather than a texture path.
     */
    private static String label(String key, Object... args) {
        return "\"" + text(key, args) + "\"";
    }

    private static class_2561 name(String ability) {
        return class_2561.method_43471("ability.arcane_spells." + ability);
    }

    /** The player's last action-bar message. */
    private String bar() {
        return host.player.field_13987.actionBar.getString();
    }

    private String screen() {
        // Null while no screen is open; otherwise the simple class name, such as
        // "AbilityBookScreen".
        return host.client.field_1755 == null ? null : host.client.field_1755.getClass().getSimpleName();
    }

    private void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
        // Flushing right after sending lets a test read the server's reply, such as the action
        // bar, on the next line.
        host.flush();
    }

    private void lines(String... lines) {
        for (String line : lines) host.line(line);
    }

    /** Where the open screen draws the first text or texture whose line holds what: a point inside it. */
    private String at(String what) {
        // The first line holding both the wanted text and a position wins, so what must be unique
        // among the drawn entries.
        for (String line : host.draw().split("\n")) {
            Matcher m = WHERE.matcher(line);
            if (line.contains(what) && m.find()) {
                int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2));
                // Without a size the point sits 3 right and 4 down of the origin (" 100,50" gives
                // "103 54"); with a size it is the centre (" 100,50 20x10" gives "110 55").
                return m.group(3) == null ? (x + 3) + " " + (y + 4)
                        : (x + Integer.parseInt(m.group(3)) / 2) + " " + (y + Integer.parseInt(m.group(4)) / 2);
            }
        }
        throw new AssertionError("nothing drawn with " + what);
    }

    private void drag(String what, String to) {
        host.line("drag " + at(what) + " " + to);
    }

    private String click(String what, String... how) {
        return host.line("click " + at(what) + " " + String.join(" ", how));
    }

    private void openBookOn(String tab, String search) {
        lines("give arcane_spells:ability_book", "key open_ability_book");
        // Tabs are picked by their texture, "tab_<name>.png".
        click("tab_" + tab + ".png");
        if (search.isEmpty()) return;
        // Clicking the search box first focuses it, so the following type line goes into the
        // filter.
        click("Search...");
        host.line("type " + search);
    }

    private void openAstronomy() {
        lines("give arcane_spells:astronomy_book", "key open_astronomy_book");
        // Selecting this row shows the constellation whose nodes the tests use, such as spark and
        // fireball.
        click("\"The Arcanist\"");
    }

    private void master() {
        // The rank is set, synced and flushed, so the open screens see it; the fusion tests call
        // this first.
        BookManager.set(host.player, book().withRank(MageRank.MASTER.ordinal()));
        BookManager.sync(host.player);
        host.flush();
    }

    @Test
    void bookKeyNeedsTheBookAndTabsSetThePage() {
        host.line("key open_ability_book");
        assertNull(screen(), "silent without the book");
        lines("give arcane_spells:ability_book", "key open_ability_book");
        assertEquals("AbilityBookScreen", screen());
        click("tab_fusion.png");
        // The fusion tab is page index 2 in the book data.
        assertEquals(2, book().page());
    }

    @Test
    void glossaryScrolls() {
        lines("give arcane_spells:ability_book", "key open_ability_book");
        String top = host.line("screen");
        host.line("scroll -2");
        assertNotEquals(top, host.line("screen"));
        // Scrolling back by the same amount must restore the listing exactly.
        host.line("scroll 2");
        assertEquals(top, host.line("screen"));
    }

    @Test
    void dragBindsASlotAndRightClickClearsIt() {
        host.line("/spells learn fireball");
        openBookOn("abilities", "fireball");
        drag("\"Fireball\"", SLOT_1);
        assertEquals(LorriRix.id("fireball"), book().slotAbility(0));
        // A right-click on the slot point clears the binding.
        host.line("click " + SLOT_1 + " right");
        assertNull(book().slotAbility(0));
    }

    @Test
    void searchFiltersTheList() {
        // The query "ice_w", with its underscore, is not a substring of the shown name "Ice Wave",
        // yet it keeps that entry listed.
        openBookOn("abilities", "ice_w");
        String shown = host.line("screen");
        assertTrue(shown.contains("\"Ice Wave\""));
        assertFalse(shown.contains("\"Spark\""));
    }

    @Test
    void shiftClickTrainsWithPointsAndRefusesWithout() {
        lines("/spells learn fireball", "/spells learn ice_wave");
        openBookOn("abilities", "fireball");
        click("\"Fireball\"", "shift");
        assertEquals(2, AbilityLevels.level(host.player, LorriRix.id("fireball")));
        assertEquals(0, ProgressManager.get(host.player).points());
        click("\"Fireball\"", "shift");
        // The second training is refused, and the message carries 4 as its argument.
        assertEquals(msg("ability_train_points", 4), bar());
    }

    @Test
    void fusionPageFusesARecipeAndRefusesAPairWithout() {
        master();
        lines("/spells learn fireball", "/spells learn ice_wave", "/spells learn spark", "/spells learn healing");
        openBookOn("fusion", "");
        drag("\"Spark\"", FUSE_A);
        drag("\"Healing\"", FUSE_B);
        // The screen already shows no_recipe for this pair, so the test sends the pair itself to
        // get the server's refusal.
        assertTrue(host.line("screen").contains(text("gui.arcane_spells.fusion.no_recipe")));
        send(new FusePayload("arcane_spells:spark", "arcane_spells:healing"));
        assertEquals(msg("fusion_no_recipe"), bar());
        drag("\"Fireball\"", FUSE_A);
        drag("\"Ice Wave\"", FUSE_B);
        // Fireball with Ice Wave is the pair that yields steam_cloud.
        click(label("gui.arcane_spells.fuse"));
        assertTrue(book().knows(LorriRix.id("steam_cloud")));
        assertEquals(msg("fusion_success", name("steam_cloud")), bar());
    }

    @Test
    void combineScreenFusesThePickedPair() {
        master();
        lines("/spells learn spark", "/spells learn lightning");
        openAstronomy();
        click(label("gui.arcane_spells.astronomy.combine"));
        click("\"Spark\"");
        // Spark, then Lightning, picked in the combine list; the pair fuses into storm_bolt.
        click("\"Lightning\"");
        click(label("gui.arcane_spells.fuse"));
        assertTrue(book().knows(LorriRix.id("storm_bolt")));
        assertEquals(msg("fusion_success", name("storm_bolt")), bar());
    }

    @Test
    void astronomyKeyNeedsTheBookAndRowsSelectConstellations() {
        host.line("key open_astronomy_book");
        assertNull(screen(), "silent without the book");
        openAstronomy();
        assertEquals("AstronomyScreen", screen());
        assertTrue(host.line("screen").contains("ability/spark.png"));
        click("\"The Spirit\"");
        assertTrue(host.line("screen").contains("ability/soul_chain.png"));
    }

    @Test
    void clickingAnAvailableNodeLearnsItAndALockedOneIsRefused() {
        openAstronomy();
        click("ability/spark.png");
        assertTrue(book().knows(LorriRix.id("spark")));
        assertEquals(msg("node_learned", name("spark")), bar());
        assertEquals(1, ProgressManager.get(host.player).points(), "a point for a new spell");
        click("ability/fireball.png");
        // A click on a locked node changes nothing; the direct payload below gets the server's
        // node_locked reply.
        assertFalse(book().knows(LorriRix.id("fireball")), "the client sends nothing for a locked node");
        send(new LearnNodePayload("arcane_spells:fireball"));
        assertEquals(msg("node_locked"), bar());
    }

    @Test
    void draggingALockedNodeSavesItsOffset() throws Exception {
        openAstronomy();
        String[] from = at("ability/fireball.png").split(" ");
        // Drags 20 pixels to the right from the node's centre, keeping y the same.
        host.line("drag " + from[0] + " " + from[1] + " " + (Integer.parseInt(from[0]) + 20) + " " + from[1]);
        assertNotEquals(0, AstronomyLayout.offset("arcane_spells:fireball")[0]);
        // The moved offset is written to arcane_spells_map.json in the config directory under the
        // node's id.
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("arcane_spells_map.json"))
                .contains("arcane_spells:fireball"));
        click("ability/fireball.png", "right");
        // A right-click on the node resets its offset to {0, 0}.
        assertArrayEquals(new int[] {0, 0}, AstronomyLayout.offset("arcane_spells:fireball"));
    }

    @Test
    void astronomyButtonsOpenCombineAndUpgrades() {
        openAstronomy();
        click(label("gui.arcane_spells.astronomy.combine"));
        assertEquals("CombineScreen", screen());
        // Going back returns to the astronomy screen, where the upgrades button is drawn.
        click(label("gui.arcane_spells.combine.back"));
        click(label("gui.arcane_spells.astronomy.upgrades"));
        assertEquals("UpgradeScreen", screen());
    }

    @Test
    void upgradeKeyShowsTheSyncedStats() {
        host.line("/arcane points add 3");
        host.line("key open_upgrade_menu");
        assertEquals("UpgradeScreen", screen());
        // The points stat is drawn as the translated label, ": ", then the synced count.
        assertTrue(host.line("screen").contains(text("gui.arcane_spells.upgrade.stat.points") + ": 3"));
    }

    @Test
    void buyingSpendsPointsAndRaisesMaxManaButNeedsTheParent() {
        lines("/arcane points add 5", "key open_upgrade_menu");
        click("upgrade/mana_regen.png");
        // mana_regen needs MAX_MANA first, so the screen buys nothing; the direct payload gets the
        // upgrade_parent message naming max mana.
        assertEquals(0, ProgressManager.upgradeLevel(host.player, Upgrade.MANA_REGEN), "the client refuses");
        send(new BuyUpgradePayload("mana_regen"));
        assertEquals(msg("upgrade_parent", class_2561.method_43471(Upgrade.MAX_MANA.translationKey())), bar());
        click("upgrade/max_mana.png");
        assertEquals(1, ProgressManager.upgradeLevel(host.player, Upgrade.MAX_MANA));
        assertEquals(4, ProgressManager.get(host.player).points());
        // One MAX_MANA level costs one of the 5 points here and lifts max mana from 100 to 110.
        assertEquals(110, ManaManager.get(host.player).max());
    }

    @Test
    void promotionNeedsTheRequirements() {
        host.line("key open_upgrade_menu");
        String promote = label("gui.arcane_spells.upgrade.promote");
        // This first click changes no rank; the payload sent next gets promote_requirements.
        click(promote);
        send(new PromoteRankPayload());
        assertEquals(msg("promote_requirements"), bar());
        assertEquals(MageRank.NOVICE, book().mageRank());
        lines("/spells learn spark", "/spells learn healing");
        // After spark and healing are learned, the click's output holds "title: " and the rank
        // moves from NOVICE to AMATEUR.
        assertTrue(click(promote).contains("title: "));
        assertEquals(MageRank.AMATEUR, book().mageRank());
    }

    @Test
    void respecAsksTwiceCostsLevelsAndRefunds() {
        lines("/arcane points add 1", "key open_upgrade_menu");
        click("upgrade/max_mana.png");
        // The button's label takes 5 as its argument; its point is found once and reused for every
        // click below.
        String respec = at(label("gui.arcane_spells.upgrade.respec", 5));
        host.line("click " + respec);
        assertEquals(1, ProgressManager.upgradeLevel(host.player, Upgrade.MAX_MANA), "the first click only asks");
        host.line("click " + respec);
        // The confirming click is refused with respec_cost 5 while field_7520 is still 0.
        assertEquals(msg("respec_cost", 5), bar());
        host.player.field_7520 = 5;
        // With field_7520 set to 5, the test clicks twice again, asking and then confirming.
        lines("click " + respec, "click " + respec);
        assertEquals(msg("respec_done", 1), bar());
        assertEquals(0, ProgressManager.upgradeLevel(host.player, Upgrade.MAX_MANA));
        assertEquals(1, ProgressManager.get(host.player).points());
        assertEquals(0, host.player.field_7520);
    }

    @Test
    void skyTalismanOpensTheFourthSlotOnce() {
        // Two talismans, so the second use still has one in hand and must be refused.
        lines("give arcane_spells:sky_talisman 2", "use");
        assertEquals(msg("talisman_used"), bar());
        assertTrue(book().fourthSlotUnlocked());
        host.line("use");
        assertEquals(msg("talisman_already"), bar());
        host.line("/spells learn spark");
        openBookOn("abilities", "spark");
        drag("\"Spark\"", SLOT_4);
        assertEquals(LorriRix.id("spark"), book().slotAbility(3));
    }

    @Test
    void twoModKeysOnOneKeyOpenTheConflictScreen() throws Exception {
        Path options = host.client.field_1697.toPath().resolve("options.txt");
        // Binds cast_slot_2 to z in options.txt; on rejoin that binding is what brings up
        // KeyConflictScreen after 40 ticks.
        Files.writeString(options, "key_key.arcane_spells.cast_slot_2:key.keyboard.z\n");
        try {
            host.join();
            host.tick(40);
            assertEquals("KeyConflictScreen", screen());
            click(label("gui.arcane_spells.key_conflict.later"));
            assertNull(screen());
        } finally {
            // Rebinds to g, rejoins and deletes the file, so later tests start without this
            // binding.
            Files.writeString(options, "key_key.arcane_spells.cast_slot_2:key.keyboard.g\n");
            host.join();
            Files.delete(options);
        }
    }

    @Test
    void manaHudFillsToTheCurrentMana() {
        host.line("/mana set 50");
        String[] bars = host.line("screen").lines().filter(l -> l.contains("mana_bar.png")).toArray(String[]::new);
        // At 50 mana the second mana_bar.png draw is 41 high against 81 for the first.
        assertTrue(bars[0].endsWith("5x81") && bars[1].endsWith("5x41"), String.join("\n", bars));
    }

    @Test
    void castKeyCastsAndTheSpellHudShowsTheSlotAndItsCooldown() {
        // Cooldowns are reset first, so the cast below is not blocked.
        lines("/spells learn spark", "/arcane cooldowns reset");
        BookManager.set(host.player, book().withSlot(0, LorriRix.id("spark")));
        BookManager.sync(host.player);
        host.flush();
        assertTrue(host.line("screen").contains("ability/spark.png"));
        host.line("key cast_slot_1");
        // A spark cast costs 6 here: 100 becomes 94.
        assertEquals(94, ManaManager.get(host.player).current());
        // The spell HUD draws the remaining cooldown as quoted seconds like "0.5"; after 20 ticks
        // no such text is left.
        assertTrue(host.line("screen").matches("(?s).*\"0\\.\\d\".*"), "cooldown seconds");
        host.tick(20);
        assertFalse(host.line("screen").matches("(?s).*\"0\\.\\d\".*"));
    }
}
