// Stand-in for Minecraft's PlayerAdvancementTracker (net.minecraft.advancement.PlayerAdvancementTracker): only what arcane_spells uses, plus granting.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_8779, class_167> progress = new HashMap<>();

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement, a -> new class_167());
    }

    // host: vanilla grantCriterion for every criterion, as /advancement grant does
    public void grant(class_8779 advancement) {
        method_12882(advancement).done = true;
    }
}
