// Stand-in for Minecraft's StatusEffectInstance (net.minecraft.entity.effect.StatusEffectInstance): only what arcane_spells uses.
package net.minecraft;

import java.util.Objects;

public class class_1293 implements Comparable<class_1293> {
    // vanilla INFINITE
    public static final int INFINITE = -1;
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;
    private class_1293 hiddenEffect;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this(effect, duration, amplifier, ambient, showParticles, showIcon, null);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon, class_1293 hiddenEffect) {
        this.type = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(255, amplifier));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
        this.hiddenEffect = hiddenEffect;
    }

    public class_1293(class_1293 instance) {
        this.type = instance.type;
        copyFrom(instance);
    }

    private void copyFrom(class_1293 that) {
        this.duration = that.duration;
        this.amplifier = that.amplifier;
        this.ambient = that.ambient;
        this.showParticles = that.showParticles;
        this.showIcon = that.showIcon;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_48559() {
        return duration == INFINITE;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return showParticles;
    }

    public boolean method_5592() {
        return showIcon;
    }

    private boolean isShorterDurationThan(class_1293 that) {
        return !method_48559() && (this.duration < that.duration || that.method_48559());
    }

    boolean isActive() {
        return method_48559() || duration > 0;
    }

    // vanilla upgrade: merges a newly added instance of the same effect
    boolean upgrade(class_1293 that) {
        // Vanilla logs a warning when the two instances hold different effects; this stub merges
        // them without checking the type.
        boolean changed = false;
        if (that.amplifier > this.amplifier) {
            if (that.isShorterDurationThan(this)) {
                class_1293 old = this.hiddenEffect;
                this.hiddenEffect = new class_1293(this);
                this.hiddenEffect.hiddenEffect = old;
            }
            this.amplifier = that.amplifier;
            this.duration = that.duration;
            changed = true;
        } else if (this.isShorterDurationThan(that)) {
            if (that.amplifier == this.amplifier) {
                this.duration = that.duration;
                changed = true;
            } else if (this.hiddenEffect == null) {
                this.hiddenEffect = new class_1293(that);
            } else {
                this.hiddenEffect.upgrade(that);
            }
        }
        if (!that.ambient && this.ambient || changed) {
            this.ambient = that.ambient;
            changed = true;
        }
        if (that.showParticles != this.showParticles) {
            this.showParticles = that.showParticles;
            changed = true;
        }
        if (that.showIcon != this.showIcon) {
            this.showIcon = that.showIcon;
            changed = true;
        }
        return changed;
    }

    // vanilla update: one tick of the effect; false once it has run out
    boolean update(class_1309 entity) {
        if (isActive()) {
            int ticks = method_48559() ? entity.field_6012 : duration;
            if (type.comp_349().canApplyUpdateEffect(ticks, amplifier) && !type.comp_349().applyUpdateEffect(entity, amplifier)) {
                return false;
            }
            if (!method_48559()) {
                duration--;
            }
            if (duration == 0 && hiddenEffect != null) {
                copyFrom(hiddenEffect);
                hiddenEffect = hiddenEffect.hiddenEffect;
            }
        }
        return isActive();
    }

    @Override
    public int compareTo(class_1293 other) {
        // Vanilla breaks ties by ambient flag, infinite flag, duration and effect colour and never
        // compares amplifiers; this stub instead puts the higher amplifier first among long
        // effects of equal ambience, and otherwise sorts ambient ones last and then by duration.
        if ((this.duration > 32147 || other.duration > 32147) && this.ambient == other.ambient) {
            return Integer.compare(other.amplifier, this.amplifier);
        }
        return this.ambient != other.ambient ? (this.ambient ? 1 : -1) : Integer.compare(this.duration, other.duration);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_1293 that && duration == that.duration && amplifier == that.amplifier
                && ambient == that.ambient && showParticles == that.showParticles && showIcon == that.showIcon
                && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, duration, amplifier, ambient);
    }

    @Override
    public String toString() {
        // Vanilla prints the effect's translation key and adds particle and icon flags when they
        // are hidden; this stub prints the registry key (or "effect") and omits both flags.
        return type.method_40230().map(k -> k.toString()).orElse("effect") + " x " + (amplifier + 1) + ", Duration: "
                + (method_48559() ? "infinite" : String.valueOf(duration));
    }
}
