// Host plumbing standing in for Fabric API's attachment internals: the type registry, an identity-keyed weak store of values per target, transfer on respawn and JSON persistence.
package net.fabricmc.fabric.impl.attachment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2960;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Attachments {
    private static final Logger LOGGER = LoggerFactory.getLogger("fabric-data-attachment-api-v1");
    private static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();
    private static final Map<Key, Map<AttachmentType<?>, Object>> STORE = new HashMap<>();
    private static final ReferenceQueue<Object> CLEARED = new ReferenceQueue<>();

    private Attachments() {
    }

    public static void register(AttachmentType<?> type) {
        if (TYPES.putIfAbsent(type.identifier(), type) != null) {
            throw new IllegalArgumentException("Attachment type " + type.identifier() + " is already registered");
        }
    }

    @SuppressWarnings("unchecked")
    public static <A> A get(Object target, AttachmentType<A> type) {
        Map<AttachmentType<?>, Object> values = STORE.get(new Key(target, null));
        return values == null ? null : (A) values.get(type);
    }

    @SuppressWarnings("unchecked")
    public static <A> A set(Object target, AttachmentType<A> type, A value) {
        purge();
        Key key = new Key(target, null);
        Map<AttachmentType<?>, Object> values = STORE.get(key);
        if (value == null) {
            A previous = values == null ? null : (A) values.remove(type);
            if (values != null && values.isEmpty()) {
                STORE.remove(key);
            }
            return previous;
        }
        if (values == null) {
            values = new LinkedHashMap<>();
            STORE.put(new Key(target, CLEARED), values);
        }
        return (A) values.put(type, value);
    }

    // Host: on respawn (or any entity replacement) copies every attachment, or only copyOnDeath ones when death is true.
    public static void transfer(Object from, Object to, boolean death) {
        Map<AttachmentType<?>, Object> copy;
        Map<AttachmentType<?>, Object> values = STORE.get(new Key(from, null));
        copy = values == null ? Map.of() : new LinkedHashMap<>(values);
        copy.forEach((type, value) -> {
            if (!death || type.copyOnDeath()) {
                setRaw(to, type, value);
            }
        });
    }

    // Host: the persistent attachments of a target as {"namespace:path": encoded value}.
    public static JsonObject write(Object target) {
        // Fabric itself saves persistent attachments as NBT through each type's codec; this host
        // form is JSON.
        JsonObject json = new JsonObject();
        Map<AttachmentType<?>, Object> values;
        Map<AttachmentType<?>, Object> stored = STORE.get(new Key(target, null));
        values = stored == null ? Map.of() : new LinkedHashMap<>(stored);
        values.forEach((type, value) -> {
            if (type.isPersistent()) {
                json.add(type.identifier().toString(), encode(type, value));
            }
        });
        return json;
    }

    // Host: sets the attachments written by write; unknown ids and values the codec rejects are logged and skipped.
    public static void read(Object target, JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            AttachmentType<?> type = byId(entry.getKey());
            if (type == null || !type.isPersistent()) {
                LOGGER.warn("Unknown attachment type {}, skipped", entry.getKey());
                continue;
            }
            try {
                setRaw(target, type, type.persistenceCodec().decodeJson(entry.getValue()));
            } catch (IllegalArgumentException e) {
                LOGGER.error("Couldn't deserialize attachment {}: {}", entry.getKey(), e.getMessage());
            }
        }
    }

    private static AttachmentType<?> byId(String id) {
        for (AttachmentType<?> type : TYPES.values()) {
            if (type.identifier().toString().equals(id)) {
                return type;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <A> JsonElement encode(AttachmentType<A> type, Object value) {
        return type.persistenceCodec().encodeJson((A) value);
    }

    @SuppressWarnings("unchecked")
    private static <A> void setRaw(Object target, AttachmentType<A> type, Object value) {
        set(target, type, (A) value);
    }

    private static void purge() {
        for (Object cleared; (cleared = CLEARED.poll()) != null; ) {
            STORE.remove(cleared);
        }
    }

    private static final class Key extends WeakReference<Object> {
        private final int hash;

        Key(Object referent, ReferenceQueue<Object> queue) {
            super(referent, queue);
            this.hash = System.identityHashCode(referent);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Key key)) {
                return false;
            }
            Object referent = get();
            return referent != null && referent == key.get();
        }
    }
}
