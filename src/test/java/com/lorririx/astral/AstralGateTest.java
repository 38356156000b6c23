/*
 * Walks the Astral Gate through console lines: build places a north-facing core with its sockets,
 * charge uses a crystal on each socket, and ticking moves the core's PHASE from DORMANT through
 * CIRCUIT and IGNITION to OPEN, when portal panels fill the opening above it. The tests cover the
 * refusals, the reset when a socket is emptied or broken, the trip into the realm, both ways home,
 * and what the realm generates around the arrival. Each test builds at its own x. The realm can
 * still hold a return ruin left by an earlier test.
 */
package com.lorririx.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.client.visual.AstralRitualScene;
import com.lorririx.registry.ModAttachments;
import com.lorririx.registry.ModBlocks;

import host.Host;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Astral Gate as the player builds, charges and walks through it in the start. */
class AstralGateTest {
    private static final class_2350 NORTH = class_2350.field_11043;
    private Host host;

    @BeforeEach
    void join() {
        host = Host.start();
        host.join();
    }

    /**
     * Formats a position as "x y z" for console commands.
     */
    private static String at(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    /** A north-facing core at (x, 64, 0) with its six empty sockets; the player stands in front with six crystals. */
    private class_2338 build(int x) {
        // z -3 is north of the core, so the player stands on the side the core faces.
        class_2338 core = new class_2338(x, 64, 0);
        host.line("tp " + x + " 64 -3");
        host.line("place arcane_spells:astral_ritual_core " + at(core));
        // Socket positions come from AstralRitual.socket for the north facing, so these tests
        // follow the ritual's own layout.
        for (int i = 0; i < AstralRitual.SOCKET_COUNT; i++) host.line("place arcane_spells:astral_socket " + at(AstralRitual.socket(core, NORTH, i)));
        // One crystal for each socket; the charging test expects the hand to be empty afterwards.
        host.line("give arcane_spells:astral_crystal 6");
        return core;
    }

    /** Charges every socket; returns what the last charge printed. */
    private String charge(class_2338 core) {
        String out = "";
        // Only the last output is kept, because the sixth charge is the one that starts or refuses
        // the ritual.
        for (int i = 0; i < AstralRitual.SOCKET_COUNT; i++) out = host.line("useon " + at(AstralRitual.socket(core, NORTH, i)));
        return out;
    }

    private int phase(class_2338 core) {
        // Returns the core's PHASE property, which the tests compare with the AstralRitual phase
        // constants.
        return host.overworld.method_8320(core).method_11654(AstralRitualBlock.PHASE);
    }

    private int panels(class_2338 core) {
        int count = 0;
        // The box runs from one block left of the core to one block right, and from one to five
        // blocks up, all in the core's z plane: 3 × 5 = 15 positions. Only ASTRAL_PORTAL blocks
        // count.
        for (class_2338 pos : class_2338.method_10097(core.method_10069(-1, 1, 0), core.method_10069(1, 5, 0))) {
            if (host.overworld.method_8320(pos).method_27852(ModBlocks.ASTRAL_PORTAL)) count++;
        }
        return count;
    }

    /** Builds and opens a gate at x, then the player steps onto its core into the opening. */
    private String enter(int x) {
        class_2338 core = build(x);
        charge(core);
        // A full DURATION takes the charged ritual through every phase to OPEN.
        host.tick(AstralRitual.DURATION);
        // y 65 at the core's x and z is the bottom of the opening. The next tick lets the panel
        // teleport the player, and its output carries the arrival message.
        host.line("tp " + x + " 65 0");
        return host.line("tick 1");
    }

    private class_3218 realm() {
        // The realm dimension's server world, looked up by its key.
        return host.server.method_3847(AstralGateway.WORLD);
    }

    @Test
    void chargingTheSixSocketsStartsTheRitualAndTheLightersScene() {
        class_2338 core = build(400);
        // Using the core itself only reports how many sockets are charged.
        assertTrue(host.line("useon " + at(core)).contains("Sockets filled: 0 / 6"));
        String out = "";
        for (int i = 0; i < 5; i++) out = host.line("useon " + at(AstralRitual.socket(core, NORTH, i)));
        assertTrue(out.contains("Sockets filled: 5 / 6"));
        host.line("useon " + at(AstralRitual.socket(core, NORTH, 5)));
        assertEquals(AstralRitual.CIRCUIT, phase(core));
        // method_6047 is the main-hand stack. All six crystals are spent.
        assertEquals(0, host.player.method_6047().method_7947(), "one crystal a socket");
        // A client-side static is readable here because the host runs client and server in one
        // JVM.
        assertTrue(AstralRitualScene.isCinematic(), "the lighter's client plays the scene");
    }

    @Test
    void noCoreABlockedOpeningOrAnotherWorldRefuseTheRitual() {
        // A socket with no core behind it.
        host.line("place arcane_spells:astral_socket 400 65 10");
        host.line("give arcane_spells:astral_crystal");
        assertTrue(host.line("useon 400 65 10").contains("No ritual core here"));
        assertEquals(1, host.player.method_6047().method_7947(), "nothing consumed");
        class_2338 core = build(408);
        // Stone three blocks above the core sits inside the opening box.
        host.line("place stone " + at(core.method_10086(3)));
        assertTrue(charge(core).contains("The gate is blocked"));
        assertEquals(AstralRitual.DORMANT, phase(core));
        // Puts the player in the realm, so the core and socket placed next are in another world.
        enter(416);
        host.line("place arcane_spells:astral_ritual_core 200 64 200");
        host.line("place arcane_spells:astral_socket 199 65 200");
        host.line("give arcane_spells:astral_crystal");
        assertTrue(host.line("useon 199 65 200").contains("No ritual core here"), "only in the overworld");
    }

    @Test
    void theRitualRunsCircuitIgnitionOpenAndPlacesThePanels() {
        class_2338 core = build(424);
        charge(core);
        // At IGNITION there are no panels yet. They appear only at OPEN, and there are
        // OPENING_SIZE of them inside the box.
        host.tick(AstralRitual.CIRCUIT_TICKS);
        assertEquals(AstralRitual.IGNITION, phase(core));
        assertEquals(0, panels(core));
        host.tick(AstralRitual.IGNITION_TICKS);
        assertEquals(AstralRitual.OPEN, phase(core));
        assertEquals(AstralRitual.OPENING_SIZE, panels(core));
    }

    @Test
    void anEmptiedSocketOrABrokenOneResetsTheGate() {
        class_2338 core = build(432);
        charge(core);
        // Placing a fresh socket over socket 0 swaps the charged socket for an empty one. The core
        // notices only when it next steps its phase, after CIRCUIT_TICKS.
        host.line("place arcane_spells:astral_socket " + at(AstralRitual.socket(core, NORTH, 0)));
        host.tick(AstralRitual.CIRCUIT_TICKS);
        assertEquals(AstralRitual.DORMANT, phase(core), "checked again at the next step");
        host.line("give arcane_spells:astral_crystal");
        // Charging that one socket again and waiting a full DURATION opens the gate.
        host.line("useon " + at(AstralRitual.socket(core, NORTH, 0)));
        host.tick(AstralRitual.DURATION);
        assertEquals(AstralRitual.OPENING_SIZE, panels(core));
        // Breaking a socket of an open gate drops the core to DORMANT at once and clears every
        // panel.
        host.line("place air " + at(AstralRitual.socket(core, NORTH, 3)));
        assertEquals(AstralRitual.DORMANT, phase(core));
        assertEquals(0, panels(core));
    }

    @Test
    void touchingAnOpenPanelTakesThePlayerToTheRealm() {
        assertTrue(enter(440).contains("You arrive in the Astral Realm"));
        assertEquals(realm(), host.player.method_37908());
        // The core's position is stored on the player for the way back.
        assertEquals(new class_2338(440, 64, 0), host.player.getAttached(ModAttachments.ASTRAL_RETURN));
    }

    @Test
    void theRealmPortalBringsThePlayerBackInFrontOfTheCore() {
        enter(448);
        host.line("tick 12");
        // The ruin's position is stored on the realm world. One block above it is inside the
        // ruin's portal.
        host.line("tp " + at(realm().getAttached(ModAttachments.ASTRAL_RETURN_RUIN).method_10084()));
        host.line("tick 1");
        assertEquals(host.overworld, host.player.method_37908());
        // The player comes back at z -4, north of the core it faces, and the return attachment is
        // removed.
        assertEquals(new class_2338(448, 64, -4), host.player.method_24515());
        assertNull(host.player.getAttached(ModAttachments.ASTRAL_RETURN));
    }

    @Test
    void theAstronomyBookOnTheRuinsAltarAloneBringsThePlayerHome() {
        enter(472);
        host.line("give arcane_spells:astronomy_book");
        // The realm stores the ruin altar's position. A second glowing altar three blocks north of
        // it must not work.
        class_2338 altar = realm().getAttached(ModAttachments.ASTRAL_GATE);
        host.line("place arcane_spells:glowing_altar " + at(altar.method_10069(0, 0, -3)));
        host.line("useon " + at(altar.method_10069(0, 0, -3)));
        assertEquals(realm(), host.player.method_37908(), "another glowing altar does nothing");
        host.line("useon " + at(altar));
        assertEquals(host.overworld, host.player.method_37908());
        assertEquals(new class_2338(472, 64, -4), host.player.method_24515());
    }

    @Test
    void theEyeOfTheAbyssSeesNoCathedralInTheRealm() {
        enter(480);
        host.line("give arcane_spells:eye_of_abyss");
        // Uses the eye held in the main hand.
        assertTrue(host.line("use").contains("The eye sees nothing"));
    }

    @Test
    void theReturnRuinIsBuiltFromTheTemplateBesideTheArrival() {
        class_2338 old = realm().getAttached(ModAttachments.ASTRAL_RETURN_RUIN);
        // Any ruin left by an earlier test is replaced with air (flag 3 updates neighbours and
        // clients), so the next arrival has to build a new one.
        if (old != null) realm().method_8652(old, class_2246.field_10124.method_9564(), 3);
        enter(456);
        class_2338 ruin = realm().getAttached(ModAttachments.ASTRAL_RETURN_RUIN);
        assertNotEquals(old, ruin, "a broken ruin is not reused");
        // The ruin's base is a core already OPEN, with a portal two blocks up and an altar one up
        // and two north. The player lands four blocks north and one block up.
        assertEquals(AstralRitual.OPEN, realm().method_8320(ruin).method_11654(AstralRitualBlock.PHASE));
        assertTrue(realm().method_8320(ruin.method_10086(2)).method_27852(ModBlocks.ASTRAL_PORTAL));
        assertTrue(realm().method_8320(ruin.method_10069(0, 1, -2)).method_27852(ModBlocks.GLOWING_ALTAR));
        assertEquals(ruin.method_10079(NORTH, 4).method_10084(), host.player.method_24515());
    }

    /**
     * The realm's terrain ends at y 63 and the ruin below 71, so what stands in its sky the mod's features placed in the
     * chunks generated around the arrival: asteroids with ore veins, a tusk longer than an asteroid (at most 7 high) below
     * one, and in some chunk more ore than one vein holds (8), so the surface ore found an asteroid too.
     */
    @Test
    void theRealmsSkyAroundTheArrivalHoldsAsteroidsVeinsAndStalactites() {
        enter(464);
        class_2338 arrival = host.player.method_24515();
        List<class_2248> ores = List.of(class_2246.field_29219, class_2246.field_29221, class_2246.field_29027, class_2246.field_29026);
        Set<class_2248> found = new HashSet<>();
        int tallest = 0, mostOre = 0;
        // >> 4 turns a block coordinate into a chunk coordinate. For example, block x 470 is in
        // chunk 29, so chunks 27 to 31 are scanned.
        for (int cx = (arrival.method_10263() >> 4) - 2; cx <= (arrival.method_10263() >> 4) + 2; cx++) {
            for (int cz = (arrival.method_10260() >> 4) - 2; cz <= (arrival.method_10260() >> 4) + 2; cz++) {
                int ore = 0;
                for (class_2338 column : class_2338.method_10097(new class_2338(cx * 16, 0, cz * 16), new class_2338(cx * 16 + 15, 0, cz * 16 + 15))) {
                    // Every column from y 71 to 255. run counts solid blocks in a row and resets
                    // to zero on air, so tallest is the longest unbroken vertical stretch.
                    for (int y = 71, run = 0; y < 256; y++) {
                        class_2248 block = realm().method_8320(column.method_10086(y)).method_26204();
                        run = block == class_2246.field_10124 ? 0 : run + 1;
                        tallest = Math.max(tallest, run);
                        found.add(block);
                        if (ores.contains(block)) ore++;
                    }
                }
                // ore counts one chunk at a time, and mostOre keeps the largest count.
                mostOre = Math.max(mostOre, ore);
            }
        }
        // found is printed on failure to show which blocks were seen.
        assertTrue(found.containsAll(List.of(class_2246.field_29032, class_2246.field_27165, class_2246.field_27159)), found.toString());
        assertTrue(found.stream().anyMatch(ores::contains));
        assertTrue(tallest > 7, "tallest " + tallest);
        assertTrue(mostOre > 8, "most ore in a chunk " + mostOre);
    }
}
