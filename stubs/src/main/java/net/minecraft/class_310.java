// Stand-in for Minecraft's MinecraftClient (net.minecraft.client.MinecraftClient): only what arcane_spells uses; one client with a 427x240 scaled window unless the host sets another.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_310 {
    // Internal: the scaled window size every screen and HUD is laid out in (1280x720 at GUI scale 3).
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    // Internal: the scaled window size screens opened from now on are laid out in (the host's `window` line sets it).
    public int scaledWidth = WIDTH, scaledHeight = HEIGHT;
    private static class_310 instance;
    public final File field_1697;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    public final class_702 field_1713 = new class_702();
    // Internal: the HUD's boss bars (the real inGameHud.getBossBarHud()).
    public final class_337 bossBarHud = new class_337(this);
    private final class_918 itemRenderer = new class_918();
    private final class_276 framebuffer = new class_276();
    private final class_3300 resourceManager = class_3300.classpath(class_3264.field_14188);
    private final Set<class_2960> texturesUsed = new HashSet<>();
    private final List<class_2960> missingTextures = new ArrayList<>();
    private boolean running = true;

    private class_310(File runDirectory) {
        this.field_1697 = runDirectory;
    }

    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310(new File("."));
        }
        return instance;
    }

    // Internal: makes the one client, with its run directory (before anything asks for it, or it starts in ".").
    public static class_310 create(File runDirectory) {
        instance = new class_310(runDirectory);
        return instance;
    }

    // Internal: joining a world (the key list is completed and options.txt's keys applied, and the particle factories get their sprites, as on resource load) and leaving it.
    public void joinWorld(class_638 world, class_746 player) {
        field_1687 = world;
        field_1724 = player;
        field_1690.refreshKeys();
        field_1690.loadKeys(field_1697);
        field_1713.setWorld(world);
        field_1713.reload(resourceManager);
    }

    public void disconnect() {
        method_1507(null);
        field_1687 = null;
        field_1724 = null;
        field_1713.setWorld(null);
    }

    // Internal: one client tick of what the stand-in simulates: the player copy, client-only entities and particles (the host fires the Fabric tick events around it).
    public void tick() {
        if (field_1724 != null) {
            field_1724.syncFromSource();
        }
        if (field_1687 != null && !method_1493()) {
            field_1687.tickClientEntities();
            field_1713.tick();
        }
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, scaledWidth, scaledHeight);
        }
    }

    public boolean method_1493() {
        return field_1755 != null && field_1755.method_25421();
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    // Internal: a texture that a draw or a render layer binds; the first bind of a path that isn't among the client's resources notes it (the real texture manager logs it and uses the missing texture).
    public void bindTexture(class_2960 texture) {
        if (texturesUsed.add(texture) && resourceManager.method_14486(texture).isEmpty()) missingTextures.add(texture);
    }

    // Internal: the textures bound that weren't found, in the order first bound.
    public List<class_2960> missingTextures() {
        return missingTextures;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public void method_1592() {
        running = false;
    }

    // Internal: false once something asked the client to stop.
    public boolean isRunning() {
        return running;
    }
}
