// Stand-in for Minecraft's ClickableWidget (net.minecraft.client.gui.widget.ClickableWidget): only what arcane_spells uses.
package net.minecraft;

/**
 * A left click here runs onClick directly, without the button press sound that Minecraft's widget
 * plays before onClick.
 */
public abstract class class_339 implements class_4068, class_364, class_8021 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    int x;
    int y;
    int width;
    int height;
    private class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            renderWidget(context, mouseX, mouseY);
        }
    }

    abstract void renderWidget(class_332 context, int mouseX, int mouseY);

    void onClick(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && button == 0 && isMouseOver(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    // Internal: the real getMessage.
    public class_2561 getMessage() {
        return message;
    }

    @Override
    public void method_46419(int y) {
        this.y = y;
    }

    public void method_53533(int height) {
        this.height = height;
    }
}
