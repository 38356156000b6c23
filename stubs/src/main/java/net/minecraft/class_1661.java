// Stand-in for Minecraft's PlayerInventory (net.minecraft.entity.player.PlayerInventory): 36 main slots, 4 armor, 1 offhand and the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class class_1661 implements class_1263 {
    // host: slot layout (vanilla MAIN_SIZE, OFF_HAND_SLOT)
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;
    public final class_1799[] main = new class_1799[MAIN_SIZE];
    public final class_1799[] armor = new class_1799[4];
    public final class_1799[] offHand = new class_1799[1];
    // host: the selected hotbar slot (vanilla selectedSlot)
    public int field_7545;
    public final class_1657 player;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(main, class_1799.field_8037);
        Arrays.fill(armor, class_1799.field_8037);
        Arrays.fill(offHand, class_1799.field_8037);
    }

    // host: vanilla updateItems, each stack's inventoryTick (its index within main, armour or off hand)
    public void updateItems() {
        for (class_1799[] list : new class_1799[][] {main, armor, offHand}) {
            for (int i = 0; i < list.length; i++) {
                if (!list[i].method_7960()) list[i].method_7909().method_7888(list[i], player.method_37908(), player, i, field_7545 == i);
            }
        }
    }

    @Override
    public int method_5439() {
        return main.length + armor.length + offHand.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        if (slot < 0 || slot >= this.method_5439()) return class_1799.field_8037;
        if (slot < MAIN_SIZE) return main[slot];
        if (slot < OFF_HAND_SLOT) return armor[slot - MAIN_SIZE];
        return offHand[0];
    }

    // host: vanilla setStack
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 0 || slot >= this.method_5439()) return;
        if (slot < MAIN_SIZE) main[slot] = stack;
        else if (slot < OFF_HAND_SLOT) armor[slot - MAIN_SIZE] = stack;
        else offHand[0] = stack;
    }

    // host: vanilla getMainHandStack
    public class_1799 method_7391() {
        return field_7545 >= 0 && field_7545 < 9 ? main[field_7545] : class_1799.field_8037;
    }

    public boolean method_55753(Predicate<class_1799> predicate) {
        for (class_1799[] list : List.of(main, armor, offHand)) {
            for (class_1799 stack : list) {
                if (!stack.method_7960() && predicate.test(stack)) return true;
            }
        }
        return false;
    }

    // vanilla insertStack: merges into matching stacks, then fills empty slots; what does not fit stays in the stack
    public boolean method_7394(class_1799 stack) {
        // Unlike vanilla, the off-hand stack is never merged into, stacks match by item and name
        // rather than all components, and damaged stacks are not sent straight to an empty slot.
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int i = -1; i < MAIN_SIZE && !stack.method_7960(); i++) {
            int index = i < 0 ? field_7545 : i;
            if (i == field_7545 || index < 0 || index >= MAIN_SIZE) continue;
            class_1799 slot = main[index];
            if (canStack(slot, stack)) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.method_7914());
                main[i] = stack.method_46651(moved);
                stack.method_7934(moved);
            }
        }
        if (!stack.method_7960() && player.method_56992()) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    private static boolean canStack(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && existing.method_7909() == stack.method_7909() && existing.method_7914() > 1
                && existing.method_7947() < existing.method_7914()
                && existing.method_7964().getString().equals(stack.method_7964().getString());
    }

    // host: vanilla dropAll, on death
    public void method_7388() {
        for (int slot = 0; slot < this.method_5439(); slot++) {
            class_1799 stack = this.method_5438(slot);
            if (!stack.method_7960()) {
                player.dropItem(stack, true, false);
                this.method_5447(slot, class_1799.field_8037);
            }
        }
    }

}
