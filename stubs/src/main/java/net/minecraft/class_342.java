// Stand-in for Minecraft's TextFieldWidget (net.minecraft.client.gui.widget.TextFieldWidget): only what arcane_spells uses; typing appends, backspace deletes.
package net.minecraft;

import java.util.function.Consumer;

/**
 * There is no cursor, selection or clipboard in this stub: typed characters always go at the end
 * and backspace drops the last one, while Minecraft's text field edits at the cursor and
 * selection.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged();
        }
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        onChanged();
    }

    // Internal: the real getText.
    public String getText() {
        return text;
    }

    private void onChanged() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || chr < ' ' || chr == 127) {
            return false;
        }
        if (text.length() < maxLength) {
            text += chr;
            onChanged();
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || !method_25370()) {
            return false;
        }
        if (keyCode == 259 && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
            onChanged();
        }
        return keyCode != 256;
    }

    @Override
    void renderWidget(class_332 context, int mouseX, int mouseY) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        if (text.isEmpty() && !method_25370() && placeholder != null) {
            context.method_27535(textRenderer, placeholder, x + 4, y + (height - 8) / 2, 0x707070);
        } else {
            context.method_25303(textRenderer, text + (method_25370() ? "_" : ""), x + 4, y + (height - 8) / 2, 0xE0E0E0);
        }
    }
}
