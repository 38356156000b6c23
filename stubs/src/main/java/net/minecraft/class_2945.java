// Stand-in for Minecraft's DataTracker (net.minecraft.entity.data.DataTracker): only what arcane_spells uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final class_9221 trackedEntity;
    private final Map<Integer, Object> values;

    private class_2945(class_9221 trackedEntity, Map<Integer, Object> values) {
        this.trackedEntity = trackedEntity;
        this.values = values;
    }

    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_9221> entityClass, class_2941<T> dataHandler) {
        int id;
        if (LAST_ID.containsKey(entityClass)) {
            id = LAST_ID.get(entityClass) + 1;
        } else {
            id = 0;
            for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    id = LAST_ID.get(c) + 1;
                    break;
                }
            }
        }
        // No upper bound is checked here, unlike Minecraft, which throws once an id passes 254.
        LAST_ID.put(entityClass, id);
        return new class_2940<>(id, dataHandler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) {
            throw new IllegalArgumentException("Data " + key + " is not registered for " + trackedEntity);
        }
        return (T) values.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key.id())) {
            throw new IllegalArgumentException("Data " + key + " is not registered for " + trackedEntity);
        }
        if (!Objects.equals(values.get(key.id()), value)) {
            values.put(key.id(), value);
            // Nothing is marked dirty here, whereas Minecraft also flags the entry and the tracker
            // for sending to clients.
            trackedEntity.method_5674(key);
        }
    }

    public static class class_9222 {
        private final class_9221 entity;
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_9221 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + data.id() + "!");
            }
            values.put(data.id(), value);
            return this;
        }

        // vanilla build()
        public class_2945 method_56914() {
            // Builds even when some ids were never given a value, where Minecraft throws.
            return new class_2945(entity, values);
        }
    }
}
