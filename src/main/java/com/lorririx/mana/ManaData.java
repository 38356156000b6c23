package com.lorririx.mana;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Данные ресурса маны: текущий запас и максимум — целые числа,
 * сохраняемые в attachment игрока и синхронизируемые с клиентом.
 *
 * Запас может превышать максимум: он делится на бары по max, всего до
 * десяти баров (основной и до девяти дополнительных). Базовый максимум — 100.
 */
public record ManaData(int current, int max) {

    public static final int DEFAULT_MAX = 100;
    // Сверх основного бара можно накопить не больше девяти дополнительных.
    public static final int MAX_EXTRA_BARS = 9;

    /**
     * A new player starts with one full base bar of 100 out of 100.
     */
    public static final ManaData DEFAULT = new ManaData(DEFAULT_MAX, DEFAULT_MAX);

    public static final Codec<ManaData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.fieldOf("current").forGetter(ManaData::current),
                    Codec.INT.fieldOf("max").forGetter(ManaData::max)
            ).apply(instance, ManaData::new)
    );

    public static final class_9139<ByteBuf, ManaData> PACKET_CODEC = class_9139.method_56435(
            class_9135.field_48550, ManaData::current,
            class_9135.field_48550, ManaData::max,
            ManaData::new
    );

    /** Ёмкость запаса в единой шкале: максимум + до 9 баров-бонусов. */
    public int capacity() {
        // With max 100 the capacity is 100 × 10 = 1000.
        return max * (1 + MAX_EXTRA_BARS);
    }

    /** Нормализует значения: максимум ≥ 1, текущее в пределах ёмкости запаса. */
    public ManaData normalized() {
        // Capping max at Integer.MAX_VALUE / 10 keeps max × 10 within int range. A max of 0 or
        // below becomes 1, which layers() relies on as its divisor.
        int safeMax = Math.max(1, Math.min(max, Integer.MAX_VALUE / (1 + MAX_EXTRA_BARS)));
        return new ManaData(Math.max(0, Math.min(current, safeMax * (1 + MAX_EXTRA_BARS))), safeMax);
    }

    public ManaData withCurrent(int value) {
        return new ManaData(value, max).normalized();
    }

    /** Сколько баров занято запасом; последний может быть неполным. */
    public int layers() {
        // This is ceiling division and assumes max ≥ 1 as normalized() ensures. Current 250 with
        // max 100 gives 3, and current 0 gives 0.
        return (current + max - 1) / max;
    }

    /** Сколько дополнительных баров (сверх первого) заполнено. */
    public int extraBars() {
        return Math.max(0, layers() - 1);
    }

    /** Запас верхнего заполняемого бара в пределах его max (0…max). */
    public int topLayerMana() {
        // Current 250 with max 100 gives 50, and 200 gives 100, a full top bar rather than 0.
        return current <= 0 ? 0 : current - (layers() - 1) * max;
    }

    /** Списывает стоимость с текущего запаса (не уходя ниже нуля). */
    public ManaData spend(long cost) {
        // The subtraction is done in long so a huge cost cannot wrap, and a negative cost spends
        // nothing. The result is not normalised here; ManaManager.set does that.
        return new ManaData((int) Math.max(0, current - Math.max(0, cost)), max);
    }
}
