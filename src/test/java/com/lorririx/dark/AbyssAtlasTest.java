/*
 * Drives the Abyss Atlas screen by clicking the fixed points given for a 427×240 screen, with run
 * joining each line's printed output for matching. open gives shards and the codex, uses the codex
 * and asserts the atlas screen opened. Left clicks buy or upgrade nodes and right clicks refund
 * them. Results are read from the joined messages and from AbyssAtlas's shard, upgrade, heart and
 * passive counts.
 */
package com.lorririx.dark;

import static com.lorririx.dark.AbyssPlay.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.LorriRix;
import com.lorririx.book.BookManager;
import com.lorririx.client.ClientAbyssState;
import com.lorririx.network.AbyssActionPayload;

import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.junit.jupiter.api.Test;

/** The Abyss Atlas, opened with the codex. At 427×240: heart 214,130, shadow_bolt 211,106, life_drain 236,139. */
class AbyssAtlasTest {

    private static Host open(int shards) {
        Host host = Host.start();
        host.join();
        assertTrue(run(host, "give arcane_spells:soul_shard " + shards, "give arcane_spells:abyss_codex", "use").contains("screen: AbyssAtlasScreen"));
        return host;
    }

    private static boolean knows(Host host, String spell) {
        return BookManager.get(host.player).knows(LorriRix.id(spell));
    }

    @Test
    void atlasShowsTheWebAndPans() {
        Host host = open(4);
        // The right-click on the unbought heart comes before the listing, which must show the
        // shard count, a "?" and the heart's name.
        String screen = run(host, "click 214 130 right", "screen");
        assertTrue(screen.contains("\"Soul shards: 4\"") && screen.contains("\"?\"") && screen.contains("Heart of the Abyss"));
        // Dragging 100 pixels right pans the web, so the heart is then found at 314,130 instead of
        // 214,130.
        assertTrue(run(host, "drag 20 20 120 20", "click 314 130 right", "screen").contains("Heart of the Abyss"));
    }

    @Test
    void buyingSpendsShardsAndIsRefusedWhenLockedOrTooPoor() {
        Host host = open(3);
        // Shadow bolt is refused until the heart before it is bought.
        assertTrue(host.line("click 211 106").contains("Buy the node before it first"));
        assertTrue(host.line("click 214 130").contains("Heart of the Abyss is now level 1"));
        assertTrue(host.line("click 211 106").contains("Learned Shadow Bolt"));
        // The heart and shadow bolt together use all 3 shards, so life drain's 2 cannot be paid.
        assertTrue(host.line("click 236 139").contains("You need 2 soul shards"));
        assertEquals(0, AbyssAtlas.shards(host.player));
        assertTrue(knows(host, "shadow_bolt") && !knows(host, "life_drain"));
    }

    @Test
    void upgradesGoUpToThreeAndDownAndTheSpellIsRefunded() {
        Host host = open(12);
        assertTrue(run(host, "click 214 130", "click 211 106", "click 211 106").contains("Upgraded: "));
        // Three more upgrade clicks reach the top level, and the last one is refused.
        assertTrue(run(host, "click 211 106", "click 211 106", "click 211 106").contains("Already at the highest level"));
        assertEquals(0, AbyssAtlas.shards(host.player));
        host.line("click 211 106 right");
        assertEquals(2, AbyssAtlas.upgrade(host.player, "shadow_bolt"));
        // One right-click drops shadow bolt from level 3 to 2 and returns 4 shards.
        assertEquals(4, AbyssAtlas.shards(host.player));
        assertTrue(run(host, "click 211 106 right", "click 211 106 right", "click 211 106 right").contains("Refunded"));
        assertFalse(knows(host, "shadow_bolt"));
        // Three more right-clicks step down and refund the spell itself, leaving 11 of the 12
        // shards; the one not returned stays in the heart.
        assertEquals(11, AbyssAtlas.shards(host.player));
    }

    @Test
    void refundIsRefusedWhereTheAtlasForbidsIt() {
        Host host = open(5);
        // The heart cannot be refunded while shadow bolt, bought after it, is held.
        assertTrue(run(host, "click 214 130", "click 211 106", "click 214 130 right").contains("Can't refund this now"));
        host.line("click 211 106");
        ClientPlayNetworking.send(new AbyssActionPayload("shadow_bolt", AbyssAtlas.REFUND));
        // The server refuses the same refund sent as a payload, and the refusal prints on the next
        // tick.
        assertTrue(host.line("tick").contains("Can't refund this now"));
        // Even after shadow bolt is refunded and then forgotten by command, the heart's refund is
        // still refused.
        assertTrue(run(host, "click 211 106 right", "op", "/spells forget shadow_bolt", "click 214 130 right").contains("Can't refund this now"));
        // Life drain, learned by command rather than bought, cannot be refunded in the atlas and
        // stays known.
        assertTrue(run(host, "/spells learn life_drain", "click 236 139 right").contains("Can't refund this now"));
        assertTrue(knows(host, "life_drain"));
        assertEquals(1, AbyssAtlas.passive(host.player, "abyss_heart"));
    }

    @Test
    void heartItemRaisesTheHeartLevel() {
        Host host = open(1);
        host.line("click 214 130");
        assertEquals(1, AbyssAtlas.heart(host.player));
        // Using the abyss_heart item, then reopening the codex, raises the heart from 1 to 2 and
        // sets the client's awakened flag.
        run(host, "give arcane_spells:abyss_heart", "use", "give arcane_spells:abyss_codex", "use");
        assertEquals(2, AbyssAtlas.heart(host.player));
        assertTrue(ClientAbyssState.heartAwakened());
    }
}
