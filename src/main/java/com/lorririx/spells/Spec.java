package com.lorririx.spells;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_6880;

/**
 * Декларативное описание заклинания: параметры механик, задаваемые цепочкой вызовов.
 */
public final class Spec {
    /** Идентификатор заклинания. */
    public final String id;

    /** Архетип заклинания. */
    public final Archetype type;

    /** Урон. */
    public float damage;

    /** Лечение. */
    public float heal;

    /** Дальность. */
    public double range = 8.0;

    /** Радиус действия. */
    public double radius = 4.0;

    /** Радиус взрыва. */
    public double blast = 2.5;

    /** Интервал между применениями. */
    public int interval = 10;

    /** Длительность в тиках. */
    public int ticks;

    /** Количество. */
    public int count = 1;

    /** Поджог в секундах. */
    public int fire;

    /** Сила отталкивания. */
    public double push;

    /** Сила притягивания. */
    public double pull;

    /** Сила подбрасывания. */
    public double lift;

    /** Задержка. */
    public int delay;

    /** Накладываемые эффекты. */
    public final List<Status> statuses = new ArrayList<>();

    /**
     * Одно наложение эффекта: эффект, длительность, усиление и цель (на себя или на цель).
     */
    public record Status(class_6880<class_1291> effect, int ticks, int amplifier, boolean self) {}

    /**
     * The constructor is package-private, so only code in this package creates specs. Fields not
     * set by the chain keep their defaults: range 8, radius 4, blast 2.5, interval 10, count 1,
     * and 0 for everything else.
     */
    Spec(String id, Archetype type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Setters return this so calls can be chained. They do no checks, so zero or negative values
     * are stored as given.
     */
    public Spec damage(float v) {
        damage = v;

        return this;
    }

    public Spec heal(float v) {
        heal = v;

        return this;
    }

    public Spec range(double v) {
        range = v;

        return this;
    }

    public Spec radius(double v) {
        radius = v;

        return this;
    }

    public Spec blast(double v) {
        blast = v;

        return this;
    }

    public Spec ticks(int v) {
        ticks = v;

        return this;
    }

    public Spec interval(int v) {
        interval = v;

        return this;
    }

    public Spec count(int v) {
        count = v;

        return this;
    }

    /**
     * Fire is counted in seconds, while ticks, interval and delay are counted in ticks.
     */
    public Spec fire(int seconds) {
        fire = seconds;

        return this;
    }

    public Spec push(double v) {
        push = v;

        return this;
    }

    public Spec pull(double v) {
        pull = v;

        return this;
    }

    public Spec lift(double v) {
        lift = v;

        return this;
    }

    public Spec delay(int v) {
        delay = v;

        return this;
    }

    /**
     * Накладывает эффект на цель.
     */
    public Spec hit(class_6880<class_1291> effect, int ticks, int amplifier) {
        // Statuses keep their call order. Adding the same effect twice gives two entries; they are
        // not merged.
        statuses.add(new Status(effect, ticks, amplifier, false));

        return this;
    }

    /**
     * Накладывает эффект на себя.
     */
    public Spec self(class_6880<class_1291> effect, int ticks, int amplifier) {
        statuses.add(new Status(effect, ticks, amplifier, true));

        return this;
    }
}
