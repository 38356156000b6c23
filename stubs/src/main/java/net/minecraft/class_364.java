// Stand-in for Minecraft's Element (net.minecraft.client.gui.Element): only what arcane_spells uses; everything a GUI element can be given.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    // charTyped; then internal: the real setFocused(boolean) and isMouseOver.
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    default void setFocused(boolean focused) {
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    boolean method_25370();
}
