// Stand-in for Fabric API's ParticleFactoryRegistry (net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry): only what arcane_spells uses; the host builds factories from the map.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<class_2396<?>, PendingParticleFactory<?>> factories = new LinkedHashMap<>();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        factories.put(type, constructor);
    }

    // Internal: pending factories by particle type; the host calls create with the type's sprites.
    public Map<class_2396<?>, PendingParticleFactory<?>> factories() {
        return new LinkedHashMap<>(factories);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(class_4002 provider);
    }
}
