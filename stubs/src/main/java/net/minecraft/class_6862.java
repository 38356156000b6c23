// Stand-in for Minecraft's TagKey (net.minecraft.registry.tag.TagKey): only what arcane_spells uses; members come from data/*/tags/** on the class path (read lazily) plus add().
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    private static final Map<class_6862<?>, Set<class_2960>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** Whether the entry with this id is in the tag (the tag file is read on first use). */
    public boolean contains(class_2960 entryId) {
        return members(new HashSet<>()).contains(entryId);
    }

    /** Adds an entry id to the tag, beside what its tag files list. */
    public void add(class_2960 entryId) {
        members(new HashSet<>()).add(entryId);
    }

    private Set<class_2960> members(Set<class_6862<?>> resolving) {
        Set<class_2960> members = MEMBERS.get(this);
        if (members == null) {
            members = ConcurrentHashMap.newKeySet();
            members.addAll(load(resolving));
            Set<class_2960> raced = MEMBERS.putIfAbsent(this, members);
            if (raced != null) {
                members = raced;
            }
        }
        return members;
    }

    private Set<class_2960> load(Set<class_6862<?>> resolving) {
        Set<class_2960> out = new LinkedHashSet<>();
        if (!resolving.add(this)) {
            return out;
        }
        class_2960 reg = registry.method_29177();
        String dir = reg.method_12836().equals("minecraft") ? reg.method_12832() : reg.method_12836() + "/" + reg.method_12832();
        String path = "data/" + id.method_12836() + "/tags/" + dir + "/" + id.method_12832() + ".json";
        try {
            ClassLoader loader = class_6862.class.getClassLoader();
            Enumeration<URL> files = loader.getResources(path);
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    if (root.has("replace") && root.get("replace").getAsBoolean()) {
                        out.clear();
                    }
                    for (JsonElement value : root.getAsJsonArray("values")) {
                        // An object entry is read only for its id; its required flag is ignored,
                        // unlike the game's loader, where a false one lets a missing entry be
                        // skipped.
                        String ref = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        boolean isTag = ref.startsWith("#");
                        class_2960 refId = class_2960.method_12829(isTag ? ref.substring(1) : ref);
                        if (refId == null) {
                            continue;
                        }
                        if (isTag) {
                            // A referenced tag with no file adds nothing here, where the game's
                            // loader fails the tag over a missing required reference.
                            out.addAll(new class_6862<>(registry, refId).members(resolving));
                        } else {
                            out.add(refId);
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Couldn't read tag " + path, e);
        }
        return out;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }
}
