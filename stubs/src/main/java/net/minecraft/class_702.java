// Stand-in for Minecraft's ParticleManager (net.minecraft.client.particle.ParticleManager): only what arcane_spells uses; factories from Fabric's ParticleFactoryRegistry, particles tick and are counted, none drawn.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_702 {
    private final List<class_703> particles = new ArrayList<>();
    private final Map<class_2396<?>, class_707<?>> factories = new LinkedHashMap<>();
    private final Map<String, Integer> added = new LinkedHashMap<>();
    private class_638 world;

    void setWorld(class_638 world) {
        this.world = world;
        particles.clear();
    }

    // Internal: hands every pending Fabric factory the sprites of its type (from assets/<ns>/particles/<path>.json), as a resource reload does.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reload(class_3300 resources) {
        factories.clear();
        ParticleFactoryRegistry.getInstance().factories().forEach((type, pending) -> {
            class_2960 id = class_7923.field_41180.method_10221(type);
            factories.put(type, ((ParticleFactoryRegistry.PendingParticleFactory) pending).create(new Sprites(loadSprites(resources, id))));
        });
    }

    private static List<class_1058> loadSprites(class_3300 resources, class_2960 id) {
        List<class_1058> sprites = new ArrayList<>();
        if (id != null) {
            Optional<class_3298> resource = resources.method_14486(class_2960.method_60655(id.method_12836(), "particles/" + id.method_12832() + ".json"));
            if (resource.isPresent()) {
                try (Reader reader = resource.get().method_43039()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("textures")) {
                        for (JsonElement texture : json.getAsJsonArray("textures")) {
                            sprites.add(new class_1058(class_2960.method_12829(texture.getAsString())));
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Failed to load description for particle " + id, e);
                }
            }
        }
        if (sprites.isEmpty()) {
            sprites.add(new class_1058(class_2960.method_60655("minecraft", "missingno")));
        }
        return sprites;
    }

    /**
     * Unlike Minecraft, which queues a new particle and only moves it into a capped list on the
     * next tick, this stub adds it straight to the unbounded live list and counts it.
     */
    public void method_3058(class_703 particle) {
        particles.add(particle);
        added.merge(particle.getClass().getSimpleName(), 1, Integer::sum);
    }

    // Types without a client factory are only counted.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_2396<?> type = effect.method_10295();
        added.merge(String.valueOf(type), 1, Integer::sum);
        class_707 factory = factories.get(type);
        if (factory == null || world == null) {
            return null;
        }
        class_703 particle = factory.createParticle(effect, world, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    // Internal: ticks every live particle and drops the dead ones.
    public void tick() {
        for (Iterator<class_703> it = particles.iterator(); it.hasNext(); ) {
            class_703 particle = it.next();
            particle.method_3070();
            if (!particle.isAlive()) {
                it.remove();
            }
        }
    }

    // Internal: live particles, and how many were added per particle type (effects) or class (direct adds).
    public List<class_703> particles() {
        return particles;
    }

    public Map<String, Integer> added() {
        return added;
    }

    private record Sprites(List<class_1058> sprites) implements class_4002 {
        @Override
        public class_1058 method_18139(class_5819 random) {
            return sprites.get(random.method_43048(sprites.size()));
        }

        @Override
        public class_1058 spriteForAge(int age, int maxAge) {
            // Unlike Minecraft, which divides by maxAge unguarded, this stub treats maxAge 0 as 1
            // and clamps to the last sprite: with 3 sprites, age 10 and maxAge 5 give 10*2/5 = 4,
            // clamped to index 2.
            return sprites.get(Math.min(sprites.size() - 1, age * (sprites.size() - 1) / Math.max(1, maxAge)));
        }
    }
}
