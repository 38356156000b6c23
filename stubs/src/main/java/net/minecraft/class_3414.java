// Stand-in for Minecraft's SoundEvent (net.minecraft.sound.SoundEvent): only what arcane_spells uses; a sound is its id.
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
