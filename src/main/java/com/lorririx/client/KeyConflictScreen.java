/*
 * Shows groups of bindings that share a key, with one line per group: the key name taken from the
 * group's first binding, then the translated names of all its bindings. One button opens
 * class_6599 with the client's options and the other calls method_25419. The button row sits below
 * the list and moves down 12 px per group, matching the list's line spacing.
 */
package com.lorririx.client;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6599;

/**
 * Shown when several Arcane Spells bindings share a key. Lists every clash and sends
 * the player to the vanilla key screen.
 */
public class KeyConflictScreen extends class_437 {

    /**
     * Each inner list holds bindings that share one key; its first element supplies the key name,
     * so a group must not be empty.
     */
    private final List<List<class_304>> conflicts;

    public KeyConflictScreen(List<List<class_304>> conflicts) {
        super(class_2561.method_43471("gui.arcane_spells.key_conflict.title"));
        this.conflicts = conflicts;
    }

    @Override
    protected void method_25426() {
        // For example, with height 240 and 2 groups the list lines are drawn at 124 and 136, and
        // the buttons at 120 + 10 + 24 = 154.
        int y = this.field_22790 / 2 + 10 + conflicts.size() * 12;
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.arcane_spells.key_conflict.open"),
                btn -> field_22787.method_1507(
                        new class_6599(null, field_22787.field_1690)))
                .method_46434(this.field_22789 / 2 - 154, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.arcane_spells.key_conflict.later"),
                btn -> method_25419())
                .method_46434(this.field_22789 / 2 + 4, y, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int y = this.field_22790 / 2 - 30;
        context.method_27534(field_22793, this.field_22785.method_27661().method_27692(class_124.field_1065),
                this.field_22789 / 2, y, 0xFFFFFF);
        context.method_27534(field_22793,
                class_2561.method_43471("gui.arcane_spells.key_conflict.text"),
                this.field_22789 / 2, y + 14, 0xCCCCCC);

        int line = y + 34;
        for (List<class_304> group : conflicts) {
            StringBuilder names = new StringBuilder();
            for (class_304 binding : group) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                // Each binding's name is translated and joined with commas.
                names.append(class_2561.method_43471(binding.method_1431()).getString());
            }
            context.method_27534(field_22793,
                    class_2561.method_43469("gui.arcane_spells.key_conflict.line",
                            ModKeyBindings.englishName(group.get(0)), names.toString()),
                    this.field_22789 / 2, line, 0xFF9090);
            line += 12;
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
