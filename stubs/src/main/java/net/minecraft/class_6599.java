// Stand-in for Minecraft's KeybindsScreen (net.minecraft.client.gui.screen.option.KeybindsScreen): only what arcane_spells uses; lists every binding and its key, Done returns to the parent.
package net.minecraft;

public class class_6599 extends class_437 {
    private final class_437 parent;
    private final class_315 options;

    public class_6599(class_437 parent, class_315 options) {
        super(class_2561.method_43471("controls.keybinds.title"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
            .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
        int y = 24;
        // Bindings are only drawn as text and cannot be changed here, unlike the game's screen,
        // where each key can be rebound or reset.
        for (class_304 key : options.field_1839) {
            context.method_25303(field_22793, class_2561.method_43471(key.method_1431()).getString() + ": "
                + class_2561.method_43471(key.method_1428()).getString(), 20, y, 0xFFFFFF);
            y += field_22793.field_2000 + 1;
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
