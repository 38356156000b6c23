// Stand-in for Minecraft's RenderTickCounter (net.minecraft.client.render.RenderTickCounter): only what arcane_spells uses.
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    // Internal: the host makes one per frame, drawn at the start of a tick or at the given partial tick.
    public class_9779() {
        this(0.0F);
    }

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
