// Stand-in for Fabric Loader's FabricLoader (net.fabricmc.loader.api.FabricLoader): only what arcane_spells uses; the game dir is the system property fabric.gameDir (default "run").
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return created(Path.of(System.getProperty("fabric.gameDir", "run")));
    }

    public Path getConfigDir() {
        return created(getGameDir().resolve("config"));
    }

    private static Path created(Path dir) {
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Creating " + dir, e);
        }
    }
}
