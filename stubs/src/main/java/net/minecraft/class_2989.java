// Stand-in for Minecraft's ServerAdvancementLoader (net.minecraft.server.ServerAdvancementLoader): only what arcane_spells uses; holds the advancements the host grants (none come from data).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    public Collection<class_8779> method_12893() {
        return advancements.values();
    }

    // host: the advancement with this id (vanilla get); one with a display titled by its id is made when none is held
    public class_8779 getOrCreate(class_2960 id) {
        return advancements.computeIfAbsent(id, key -> new class_8779(key, new class_161(Optional.of(class_2561.method_43470(key.toString())))));
    }
}
