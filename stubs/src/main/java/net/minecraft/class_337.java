// Stand-in for Minecraft's BossBarHud (net.minecraft.client.gui.hud.BossBarHud): only what arcane_spells uses; draws the name and fill of each boss bar the client knows.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    private final class_310 client;
    private final Map<UUID, Bar> bars = new LinkedHashMap<>();

    class_337(class_310 client) {
        this.client = client;
    }

    // Internal: a boss bar as the client knows it.
    public record Bar(class_2561 name, float percent) {
    }

    // Internal: the host mirrors the server's boss bars here (null name removes).
    public void setBar(UUID id, class_2561 name, float percent) {
        if (name == null) {
            bars.remove(id);
        } else {
            bars.put(id, new Bar(name, percent));
        }
    }

    public void method_1796(class_332 context) {
        int width = context.method_51421();
        int y = 12;
        for (Bar bar : bars.values()) {
            int x = width / 2 - 91;
            context.method_25294(x, y, x + 182, y + 5, 0xFF3F3F3F);
            context.method_25294(x, y, x + (int) (bar.percent() * 183.0F), y + 5, 0xFFE0E0E0);
            class_327 font = client.field_1772;
            context.method_27535(font, bar.name(), width / 2 - font.method_27525(bar.name()) / 2, y - 9, 0xFFFFFF);
            y += 10 + font.field_2000;
            if (y >= context.method_51443() / 3) {
                break;
            }
        }
    }
}
