package com.lorririx.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorririx.network.AstralRitualPayload;
import com.lorririx.book.BookManager;
import com.lorririx.network.AssignSlotPayload;
import com.lorririx.ranks.MageRank;

import host.Host;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import org.junit.jupiter.api.Test;

/** The mod's mixins as the host applies them at start, each seen through the host method it targets. */
class MixinsTest {

    @Test
    void curseMarkAmplifiesDamageAndHexTotemHalvesHeals() {
        Host host = Host.start();
        class_3222 player = host.join();
        host.line("op");
        host.line("/mana set 1000");
        host.give("arcane_spells:ability_book", 1);
        BookManager.set(player, BookManager.get(player).withRank(MageRank.YOUNG_MAGE.ordinal()));
        String[] spells = {"curse_mark", "fireball", "hex_totem"};
        for (int i = 0; i < spells.length; i++) {
            host.line("/spells learn " + spells[i]);
            ClientPlayNetworking.send(new AssignSlotPayload(i, "arcane_spells:" + spells[i]));
        }
        class_1309 marked = (class_1309) host.spawn("zombie", new class_2338(770, 64, 4));
        class_1309 plain = (class_1309) host.spawn("zombie", new class_2338(790, 64, 4));
        player.method_5859(770.5, 64, 0.5);
        host.line("key cast_slot_1");
        host.line("key cast_slot_2");
        player.method_5859(790.5, 64, 0.5);
        host.line("/arcane cooldowns reset");
        host.line("key cast_slot_2");
        float markedLoss = marked.method_6063() - marked.method_6032();
        float plainLoss = plain.method_6063() - plain.method_6032();
        assertTrue(plainLoss > 0 && markedLoss > plainLoss, markedLoss + " vs " + plainLoss);

        player.method_5859(770.5, 64, 0.5);
        host.line("key cast_slot_3");
        float health = marked.method_6032();
        marked.method_6025(4.0F);
        assertEquals(health + 2.0F, marked.method_6032(), "heals inside a hex totem are halved");
        marked.method_5650(class_1297.class_5529.field_26999);
        plain.method_5650(class_1297.class_5529.field_26999);
    }

    @Test
    void bossBarsMoveDownWhileTheArchhereticBarShows() {
        Host host = Host.start();
        host.join();
        UUID id = UUID.randomUUID();
        host.client.bossBarHud.setBar(id, class_2561.method_43470("Wither"), 1.0F);
        try {
            assertEquals(12, barTop(host));
            host.player.method_5808(780.5, 64, 0.5, 0, 0);
            class_1297 boss = host.spawn("arcane_spells:archheretic", new class_2338(780, 64, 10));
            host.tick(1);
            assertEquals(72, barTop(host));
            boss.method_5650(class_1297.class_5529.field_26999);
            host.tick(1);
            assertEquals(12, barTop(host));
        } finally {
            host.client.bossBarHud.setBar(id, null, 0);
        }
    }

    private static int barTop(Host host) {
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        context.entries().clear();
        host.client.bossBarHud.method_1796(context);
        return context.entries().getFirst().y();
    }

    @Test
    void handsAreNotRenderedDuringTheRitualScene() {
        Host host = Host.start();
        host.join();
        int before = host.client.field_1773.handsRendered();
        host.tick(2);
        assertEquals(before + 2, host.client.field_1773.handsRendered());
        ServerPlayNetworking.send(host.player, new AstralRitualPayload(new class_2338(780, 64, 0), class_2350.field_11043, true));
        host.flush();
        host.tick(5);
        assertEquals(before + 2, host.client.field_1773.handsRendered());
    }
}
