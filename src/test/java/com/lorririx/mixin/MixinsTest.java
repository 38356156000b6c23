/*
 * Drives a started Host through the effect of each mixin and asserts what the targeted code
 * returns, draws or leaves in chunks. Each test gets a fresh host from join. The world-generation
 * helpers build on one another. biome resolves a key to a registry holder. source builds a
 * class_4766 from those holders. start asks a structure for its start in one chunk using that
 * source. chunks lays out the 3x3 proto chunks around a start, and holder wraps them for the carve
 * and light steps the last two tests call.
 */
package com.lorririx.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.book.BookManager;
import com.lorririx.network.AssignSlotPayload;
import com.lorririx.network.AstralRitualPayload;
import com.lorririx.ranks.MageRank;
import com.lorririx.registry.ModBiomes;
import com.lorririx.structures.AstralRuinsPlacement;
import com.lorririx.structures.CathedralPlacement;
import com.mojang.datafixers.util.Pair;
import host.Host;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's mixins as the host applies them at start, each seen through the host method it targets (x 760..800). */
class MixinsTest {
    /**
     * Set afresh before each test. Every test reads the player, client, server and overworld
     * through it.
     */
    private Host host;

    @BeforeEach
    void join() {
        host = Host.start();
        host.join();
    }

    @Test
    void curseMarkAmplifiesDamageAndHexTotemHalvesHeals() {
        class_3222 player = host.player;
        host.line("op");
        host.line("/mana set 1000");
        host.give("arcane_spells:ability_book", 1);
        // Sets the rank by ordinal on the player's book with the same get, modify and set pattern
        // used for books and progress elsewhere.
        BookManager.set(player, BookManager.get(player).withRank(MageRank.YOUNG_MAGE.ordinal()));
        String[] spells = {"curse_mark", "fireball", "hex_totem"};
        // Index i learns spells[i] and binds it to slot i. Because keys are numbered from 1,
        // cast_slot_1 is curse_mark, cast_slot_2 is fireball and cast_slot_3 is hex_totem.
        for (int i = 0; i < spells.length; i++) {
            host.line("/spells learn " + spells[i]);
            ClientPlayNetworking.send(new AssignSlotPayload(i, "arcane_spells:" + spells[i]));
        }
        // Two zombies 20 blocks apart on x: the first gets marked and the second stays plain as
        // the control.
        class_1309 marked = (class_1309) host.spawn("zombie", new class_2338(770, 64, 4));
        class_1309 plain = (class_1309) host.spawn("zombie", new class_2338(790, 64, 4));
        // Four blocks short of the first zombie on z, the player casts curse_mark and then
        // fireball.
        player.method_5859(770.5, 64, 0.5);
        host.line("key cast_slot_1");
        host.line("key cast_slot_2");
        player.method_5859(790.5, 64, 0.5);
        // The reset lets fireball go off again at once against the plain zombie.
        host.line("/arcane cooldowns reset");
        host.line("key cast_slot_2");
        // Each loss is method_6063 minus method_6032. Both zombies took one fireball, so a larger
        // loss on the marked one shows the mark's effect.
        float markedLoss = marked.method_6063() - marked.method_6032(), plainLoss = plain.method_6063() - plain.method_6032();
        assertTrue(plainLoss > 0 && markedLoss > plainLoss, markedLoss + " vs " + plainLoss);

        // Back at the marked zombie to place the hex totem there.
        player.method_5859(770.5, 64, 0.5);
        host.line("key cast_slot_3");
        float health = marked.method_6032();
        // A heal of 4 under the totem must add exactly 2. For example, 10 becomes 12, not 14.
        marked.method_6025(4.0F);
        assertEquals(health + 2.0F, marked.method_6032(), "heals inside a hex totem are halved");
        // Removes both zombies at the end of the test.
        marked.method_5650(class_1297.class_5529.field_26999);
        plain.method_5650(class_1297.class_5529.field_26999);
    }

    @Test
    void bossBarsMoveDownWhileTheArchhereticBarShows() {
        // A random id keeps this bar apart from any other bar the HUD holds.
        UUID id = UUID.randomUUID();
        // A full bar named Wither, so there is a first entry to measure.
        host.client.bossBarHud.setBar(id, class_2561.method_43470("Wither"), 1.0F);
        try {
            assertEquals(12, barTop());
            host.player.method_5859(780.5, 64, 0.5);
            class_1297 boss = host.spawn("arcane_spells:archheretic", new class_2338(780, 64, 10));
            host.tick(1);
            // While the Archheretic's bar shows, the other bar moves down by 60, from 12 to 72.
            assertEquals(72, barTop());
            boss.method_5650(class_1297.class_5529.field_26999);
            host.tick(1);
            // Removing the boss and ticking once puts the bar back at 12.
            assertEquals(12, barTop());
        } finally {
            // The finally block sets this bar's name to null and its progress to 0 whatever the
            // assertions did.
            host.client.bossBarHud.setBar(id, null, 0);
        }
    }

    /** The top of the first boss bar drawn, after the HUD (the Archheretic's bar, if shown) drew its frame. */
    private int barTop() {
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
        // The HUD callback runs first, as within a frame, so the Archheretic's bar is drawn before
        // the boss bars are.
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        // Clearing drops the callback's own entries, so entries() afterwards holds only what
        // method_1796 draws.
        context.clear();
        host.client.bossBarHud.method_1796(context);
        return context.entries().getFirst().y();
    }

    @Test
    void handsAreNotRenderedDuringTheRitualScene() {
        // handsRendered is a running count, so the test compares it with the value read here.
        int before = host.client.field_1773.handsRendered();
        host.tick(2);
        // Two ticks add two to the count while no ritual runs.
        assertEquals(before + 2, host.client.field_1773.handsRendered());
        // The server sends the ritual payload with true to the joined player's client.
        ServerPlayNetworking.send(host.player, new AstralRitualPayload(new class_2338(780, 64, 0), class_2350.field_11043, true));
        host.tick(5);
        // Five more ticks leave the count at before + 2, so no hands were drawn during the scene.
        assertEquals(before + 2, host.client.field_1773.handsRendered());
    }

    @Test
    void overworldParametersHoldTheMagicForest() {
        List<class_5321<class_1959>> written = new ArrayList<>();
        // method_38185 receives a consumer that keeps the second half of each written pair, in
        // order.
        new class_6554().method_38185(pair -> written.add(pair.getSecond()));
        // The magic forest is the last key written.
        assertEquals(ModBiomes.MAGIC_FOREST, written.getLast());
        // Also checks that the live overworld's biome source offers a holder with that key.
        assertTrue(host.overworld.method_14178().method_12129().getBiomeSource().method_28443().stream()
                .anyMatch(biome -> biome.method_40225(ModBiomes.MAGIC_FOREST)), "the overworld's source offers it");
    }

    /**
     * Resolves a biome key to its holder in the server's registry, so the assertions compare
     * holders.
     */
    private class_6880<class_1959> biome(class_5321<class_1959> key) {
        class_2378<class_1959> biomes = host.server.method_30611().method_30530(class_7924.field_41236);
        return biomes.method_47983(biomes.method_10223(key.method_29177()));
    }

    /** A source offering the first biome everywhere and the second (if any) nowhere by noise, as the mixin writes it. */
    private class_4766 source(class_5321<class_1959> everywhere, class_5321<class_1959> nowhere) {
        // The range -1..1 for all six parameters covers the whole noise space, so both entries
        // match any point.
        class_6544.class_6546 full = class_6544.class_6546.method_38121(-1.0F, 1.0F);
        List<Pair<class_6544.class_4762, class_6880<class_1959>>> entries = new ArrayList<>();
        entries.add(Pair.of(new class_6544.class_4762(full, full, full, full, full, full, 0L), biome(everywhere)));
        // The offset of 1000000000 keeps this entry from winning the noise lookup. The test below
        // shows it chosen in magic zones anyway.
        if (nowhere != null) entries.add(Pair.of(new class_6544.class_4762(full, full, full, full, full, full, 1000000000L), biome(nowhere)));
        return new class_4766(entries);
    }

    @Test
    void magicZonesTakeTheMagicForestWhenTheSourceOffersIt() {
        // The overworld's noise sampler, passed to method_38109 with the coordinates found below.
        class_6544.class_6552 noise = host.overworld.method_14178().method_41248().method_42371();
        // Both searches start at 150 and count up. magic stops at the first value ModBiomes calls
        // magic at z 0, plain at the first it does not. isMagicAt gets four times the value, so
        // 150 becomes 600.
        int magic = 150, plain = 150;
        while (!ModBiomes.isMagicAt(magic << 2, 0)) magic++;
        while (ModBiomes.isMagicAt(plain << 2, 0)) plain++;
        // class_1972.field_9451 everywhere, with the magic forest offered but out of reach by
        // noise.
        class_4766 offering = source(class_1972.field_9451, ModBiomes.MAGIC_FOREST);
        assertEquals(biome(ModBiomes.MAGIC_FOREST), offering.method_38109(magic, 16, 0, noise));
        assertEquals(biome(class_1972.field_9451), offering.method_38109(plain, 16, 0, noise));
        // Without a magic forest entry, the source keeps class_1972.field_9451 even in a magic
        // zone.
        assertEquals(biome(class_1972.field_9451), source(class_1972.field_9451, null).method_38109(magic, 16, 0, noise));
    }

    private class_3195 structure(class_2960 id) {
        return host.server.method_30611().method_30530(class_7924.field_41246).method_10223(id);
    }

    /** The structure's start in chunk (x, 0) with one biome everywhere; its own biome check passes, the site check is the mixin's. */
    private class_3449 start(class_2960 id, class_5321<class_1959> biome, int x) {
        class_3215 chunks = host.overworld.method_14178();
        // Uses the overworld's generator and noise config but takes biomes from source(biome,
        // null), with seed 0.
        return structure(id).method_41614(host.server.method_30611(), chunks.method_12129(), source(biome, null),
                chunks.method_41248(), host.server.method_27727(), 0L, new class_1923(x, 0), 0, host.overworld, any -> true);
    }

    @Test
    void cathedralStartOnAnUnsuitableSiteComesBackEmpty() {
        // Chunk 40 over class_1972.field_9475 gives a valid start.
        assertTrue(start(CathedralPlacement.ID, class_1972.field_9475, 40).method_16657(), "a dry dark forest keeps it");
        // Over class_1972.field_9451 the result is the shared empty start, checked by identity.
        assertSame(class_3449.field_16713, start(CathedralPlacement.ID, class_1972.field_9451, 40));
    }

    /** The 3x3 proto chunks around the start's chunk at the given status, each referencing the start, the centre holding it. */
    private Map<class_1923, class_2839> chunks(class_2960 id, class_3449 start, class_2806 status) {
        Map<class_1923, class_2839> grid = new HashMap<>();
        class_1923 at = start.method_34000();
        // i covers 9 cells. i % 3 - 1 and i / 3 - 1 give x and z offsets from -1 to 1, so i = 5 is
        // (+1, 0).
        for (int i = 0; i < 9; i++) {
            class_2839 chunk = new class_2839(new class_1923(at.field_9181 + i % 3 - 1, at.field_9180 + i / 3 - 1), host.overworld, status);
            // Every chunk references the start by the centre chunk's packed position.
            chunk.addStructureReference(structure(id), at.method_8324());
            grid.put(chunk.method_12004(), chunk);
        }
        // Only the centre chunk holds the start itself.
        grid.get(at).setStructureStart(structure(id), start);
        return grid;
    }

    private static class_9762<class_9761> holder(Map<class_1923, class_2839> grid, class_1923 at) {
        // The lambda looks up chunk (x, z) in the grid by absolute coordinates. A position outside
        // the 3x3 grid yields a null chunk.
        return new class_9762<>(at.field_9181, at.field_9180, 1, (x, z) -> new class_9761(grid.get(new class_1923(x, z))));
    }

    @Test
    void carveMarksTheAirUnderTheAstralRuinsEntrance() {
        class_3449 ruins = start(AstralRuinsPlacement.ID, class_1972.field_9451, 45);
        Map<class_1923, class_2839> grid = chunks(AstralRuinsPlacement.ID, ruins, class_2806.CARVERS);
        // y is the height of the first piece's method_16648 position. marked counts the columns
        // masked at that height.
        int y = ((class_3790) ruins.method_14963().getFirst()).method_16648().method_10264(), marked = 0;
        // The carve step runs once for each of the nine chunks, and each run sees the whole grid
        // through holder.
        for (class_2839 chunk : grid.values()) {
            class_9310.method_57609(new class_9312(host.overworld), new class_9770(class_2806.CARVERS), holder(grid, ruins.method_34000()), chunk);
            // i covers a chunk's 16x16 columns, with x = i % 16 and z = i / 16.
            for (int i = 0; i < 256; i++) {
                if (chunk.method_28510(class_2893.class_2894.field_13169).get(i % 16, y, i / 16)) marked++;
            }
        }
        // The count is summed over all nine chunks, so an entrance crossing a chunk border still
        // totals 77.
        assertEquals(11 * 7, marked, "the air mask under the ruins' entrance, 11 by 7 columns");
    }

    @Test
    void lightClearsTreesAroundACathedralNotYetLit() {
        class_3449 cathedral = start(CathedralPlacement.ID, class_1972.field_9475, 50);
        // The log goes 20 blocks above the first piece's position.
        class_2338 log = ((class_3790) cathedral.method_14963().getFirst()).method_16648().method_10086(20);
        class_2680 oak = class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "oak_log")).method_9564();
        // The same light step runs on grids at FEATURES and at field_12805.
        for (class_2806 status : List.of(class_2806.FEATURES, class_2806.field_12805)) {
            Map<class_1923, class_2839> grid = chunks(CathedralPlacement.ID, cathedral, status);
            class_2839 chunk = grid.get(cathedral.method_34000());
            chunk.method_12010(log, oak, false);
            class_9310.method_60555(new class_9312(host.overworld), new class_9770(class_2806.field_12805), holder(grid, cathedral.method_34000()), chunk);
            // The spot is air after the step only for the grid at FEATURES.
            assertEquals(status == class_2806.FEATURES, chunk.method_8320(log).method_26215(), "trees cleared before light only");
        }
    }
}
