// Stand-in for Minecraft's StatusEffect (net.minecraft.entity.effect.StatusEffect): only what arcane_spells uses, plus plain vanilla effect behaviour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    final List<Modifier> modifiers = new ArrayList<>();

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_4081 method_18792() {
        return category;
    }

    // vanilla canApplyUpdateEffect: whether applyUpdateEffect runs this tick
    boolean canApplyUpdateEffect(int duration, int amplifier) {
        return false;
    }

    // vanilla applyUpdateEffect: false removes the effect
    boolean applyUpdateEffect(class_1309 entity, int amplifier) {
        return true;
    }

    // vanilla onApplied
    void onApplied(class_1309 entity, int amplifier) {
    }

    class_1291 withModifier(class_6880<class_1320> attribute, double amountPerLevel, boolean multiplyTotal) {
        modifiers.add(new Modifier(attribute, amountPerLevel, multiplyTotal));
        return this;
    }

    record Modifier(class_6880<class_1320> attribute, double amountPerLevel, boolean multiplyTotal) {
    }
}
