package com.lorririx.dark;

import static com.lorririx.dark.AbyssPlay.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorririx.network.AssignSlotPayload;

import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** Dark runtime effects (D7) on damage and healing, which reach DarkRuntime through the applied LivingEntityDarkMixin. */
class DarkRuntimeTest {

    @Test
    void curseMarkRaisesDamageAndHexTotemHalvesHealing() {
        Host host = Host.start();
        host.join();
        run(host, "op", "/arcane learnall", "/rank basemana 200", "give arcane_spells:simple_mantle", "use", "key open_upgrade_menu",
                "click 213 237", "click 213 237", "key escape", "give arcane_spells:ability_book", "tp 340 64 -20");
        ClientPlayNetworking.send(new AssignSlotPayload(0, "arcane_spells:curse_mark"));
        ClientPlayNetworking.send(new AssignSlotPayload(1, "arcane_spells:hex_totem"));
        class_1309 zombie = (class_1309) host.spawn("zombie", new class_2338(340, 64, -16));
        host.line("key cast_slot_1");
        zombie.method_5643(host.overworld.method_48963().generic(), 4);
        assertEquals(15, zombie.method_6032(), 1e-4);
        host.line("key cast_slot_2");
        zombie.method_6025(4);
        assertEquals(17, zombie.method_6032(), 1e-4);
        zombie.method_5650(class_1297.class_5529.field_26999);
    }
}
