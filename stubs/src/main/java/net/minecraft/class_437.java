// Stand-in for Minecraft's Screen (net.minecraft.client.gui.screen.Screen): only what arcane_spells uses; children get the input, drawables get drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    private static boolean shiftDown;
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_4068> drawables = new ArrayList<>();
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    // Internal: the real init(client, width, height): sizes the screen and rebuilds its widgets.
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        clearChildren();
        setFocused(null);
        method_25426();
    }

    protected void method_25426() {
    }

    // getTitle
    public class_2561 method_25440() {
        return field_22785;
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected void clearChildren() {
        drawables.clear();
        children.clear();
    }

    // Internal: the real children(), getFocused() and setFocused(Element).
    public List<class_364> children() {
        return children;
    }

    public class_364 getFocused() {
        return focused;
    }

    public void setFocused(class_364 element) {
        if (focused != null) {
            focused.setFocused(false);
        }
        if (element != null) {
            element.setFocused(true);
        }
        focused = element;
    }

    @Override
    public boolean method_25370() {
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The same dark gradient is always painted here, while the real screen picks a blurred or
        // textured background depending on whether a world is loaded.
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                setFocused(child);
                if (button == 0) {
                    dragging = true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = false;
        for (class_364 child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25406(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen even when method_25421 would refuse, since it is never
        // consulted here, and Tab focus navigation is absent; the real screen closes on Escape
        // only when method_25421 allows it.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25432() {
    }

    /**
     * This only returns the flag the host sets, while the real screen reads the shift keys' state
     * from the window.
     */
    public static boolean method_25442() {
        return shiftDown;
    }

    // Internal: the host holds shift down around a click.
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
