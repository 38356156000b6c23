// Stand-in for Minecraft's StructureTemplateManager (net.minecraft.structure.StructureTemplateManager): only what arcane_spells uses; templates come from data/<ns>/structure/<path>.nbt on the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Templates load only from class path resources under data/<ns>/structure. Minecraft's manager
 * also looks in its generated folder and in loaded data packs.
 */
public class class_3485 {
    private static final Logger LOGGER = LoggerFactory.getLogger("StructureTemplateManager");
    private final Map<class_2960, Optional<class_3499>> templates = new ConcurrentHashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return templates.computeIfAbsent(id, class_3485::load);
    }

    private static Optional<class_3499> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt";
        try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? Optional.empty() : Optional.of(class_3499.fromNbt(class_2487.readCompressed(in)));
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Couldn't load structure {}", id, e);
            return Optional.empty();
        }
    }
}
