// Stand-in for Minecraft's ItemStack (net.minecraft.item.ItemStack): only what arcane_spells uses, plus count/tooltip helpers for the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799();
    private final class_1792 item;
    private int count;
    /**
     * Damage is a plain field here, not a component as in Minecraft, so component lookups never
     * see it.
     */
    private int damage;
    /** Components set on this stack; a null value hides the item's default. */
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    private class_1799() {
        this.item = null;
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    // host: vanilla getDamage (durability used)
    public int method_7919() {
        return damage;
    }

    // setCount, increment, getMaxCount (host and inventory)
    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    /**
     * Reads the item's field, so a max-stack-size component set on the stack is ignored here;
     * Minecraft reads that component from the stack.
     */
    public int method_7914() {
        return method_7909().maxCount;
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    public void method_57008(int amount, class_1309 entity) {
        if (entity == null || !entity.method_56992()) {
            method_7934(amount);
        }
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    // use, useOnBlock, getMaxUseTime, finishUsing (host: the player uses the stack)
    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    public class_1269 method_7981(class_1838 context) {
        return method_7909().method_7884(context);
    }

    public int method_7935(class_1309 user) {
        return method_7909().method_7881(this, user);
    }

    public class_1799 method_7910(class_1937 world, class_1309 user) {
        return method_7909().method_7861(this, world, user);
    }

    /**
     * Unlike Minecraft, slot is ignored, enchantments do not change amount and breaking sends no
     * equipment-break status.
     */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        int maxDamage = method_7909().maxDamage;
        if (maxDamage <= 0 || method_7960() || entity.method_37908().field_9236 || entity.method_56992()) {
            return;
        }
        damage += amount;
        if (damage >= maxDamage) {
            method_7934(1);
            damage = 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        return (T) method_7909().components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        T previous = (T) method_57824(type);
        components.put(type, value);
        return previous;
    }

    public class_2561 method_7964() {
        class_2561 name = method_57824(class_9334.field_50239);
        return name != null ? name : class_2561.method_43471(method_7909().method_7876());
    }

    /** The item is stored by its raw id in Registries.ITEM (stable within one run), with count and damage. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        class_2487 nbt = new class_2487();
        nbt.method_10569("id", class_7923.field_41178.method_10204(item));
        nbt.method_10569("count", count);
        if (damage > 0) {
            nbt.method_10569("damage", damage);
        }
        return nbt;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        if (!nbt.method_10545("id") || !nbt.method_10545("count")) {
            return field_8037;
        }
        class_1792 item = class_7923.field_41178.method_10200(nbt.method_10550("id"));
        if (item == null || item == class_1802.field_8162) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, nbt.method_10550("count"));
        if (nbt.method_10545("damage")) {
            stack.damage = nbt.method_10550("damage");
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
