package com.lorririx.client.visual;

import com.lorririx.entity.SpellVisualEntity;

import net.minecraft.class_243;
import net.minecraft.class_638;

/**
 * Efeito visual em andamento. Pode ser ancorado por uma {@code SpellVisualEntity}, avança um
 * tick por tick do cliente e termina sozinho ao fim da duração ({@link #isFinished}) ou quando
 * removido.
 */
public abstract class VisualEffect {

    public final String id;
    public final VisualType type;
    /** Duração em ticks. */
    protected final int duration;
    /** Posição no mundo. */
    protected final class_243 pos;
    /** Direção (eixo), quando houver. */
    protected final class_243 dir;
    /** Cor principal. */
    protected final int color;
    /** Cor secundária (núcleo/gradiente). */
    protected final int color2;
    /** Escala base. */
    protected final float scale;
    /** Contagem base de partículas/segmentos. */
    protected final int count;
    /** Animação transportada na entidade (nunca null). */
    protected final SpellVisualEntity.Anim anim;

    protected int age;
    protected boolean finished;

    /** Entidade de mundo que ancora o efeito. */
    protected SpellVisualEntity entity;

    protected VisualEffect(String id, VisualType type, int duration, class_243 pos, class_243 dir,
                           int color, int color2, float scale, int count, SpellVisualEntity.Anim anim) {
        this.id = id;
        this.type = type;
        // A duration of at least 1 keeps progress() from dividing by zero and makes every effect
        // end. For example, 0 becomes 1.
        this.duration = Math.max(1, duration);
        this.pos = pos;
        this.dir = dir;
        this.color = color;
        this.color2 = color2;
        this.scale = scale;
        this.count = count;
        // A null anim is replaced with a default, so subclasses never need a null check.
        this.anim = anim == null ? new SpellVisualEntity.Anim() : anim;
    }

    public int duration() {
        return duration;
    }

    public int age() {
        return age;
    }

    public class_243 pos() {
        return pos;
    }

    public class_243 dir() {
        return dir;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Registra no mundo e dispara o início. Use este, não {@code SpellVisualManager.spawn}. */
    public final void start() {
        // spawn may drop the effect at the cap, in which case onStart is never called.
        SpellVisualManager.spawn(this);
    }

    /** Chamado uma vez quando o mundo aceita o efeito: crie a entidade de ancoragem aqui. */
    protected void onStart(class_638 world) {}

    /** Um tick de simulação. */
    protected abstract void onTick(class_638 world);

    /** Avançado pelo gerenciador a cada tick do cliente. */
    final void tick(class_638 world) {
        // After remove(), onTick stops at once, even before the manager's cleanup pass.
        if (finished) {
            return;
        }
        onTick(world);
        // age advances after onTick, so onTick sees ages 0..duration-1. With duration 20, the
        // effect finishes right after its 20th call.
        age++;
        if (age >= duration) {
            finished = true;
        }
    }

    final void begin(class_638 world) {
        onStart(world);
    }

    /** Encerra o efeito e remove a entidade de ancoragem (se houver) do mundo imediatamente. */
    public void remove() {
        finished = true;
        if (entity != null) {
            entity.method_31472();
            // Nulling the field makes a second remove() skip the discard. This happens when a
            // failed tick is followed by the cleanup pass.
            entity = null;
        }
    }

    /** Progresso 0→1 ao longo da duração (para interpolações temporais). */
    protected float progress() {
        // The min keeps the value at 1 if age ever exceeds duration.
        return Math.min(1f, (float) age / duration);
    }
}
