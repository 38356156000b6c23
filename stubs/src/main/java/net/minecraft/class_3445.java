// Stand-in for Minecraft's Stat (net.minecraft.stat.Stat): a statistic of one type for one value.
package net.minecraft;

public final class class_3445<T> {
    private final class_3448<T> type;
    private final T value;

    class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
