package com.lorririx.client.visual;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Tudo que um efeito precisa para se pintar em uma fase específica.
 *
 * @param spell    id da habilidade
 * @param phase    fase da habilidade
 * @param from     posição do lançador (aos pés)
 * @param to       ponto mirado/atingido
 * @param radius   raio do AOE, quando houver
 * @param duration total em ticks, para efeitos longos
 * @param entity   id da entidade seguida, ou negativo se não houver
 * @param test     {@code true} quando vem da demonstração
 */
public record VisualContext(String spell, int phase, class_243 from, class_243 to,
                            float radius, int duration, int entity, boolean test) {

    /** Direção de {@code from} (na fase 0, do olho) para {@code to} normalizada (eixo padrão se for ~zero). */
    public class_243 dir() {
        // A cast (phase 0) starts at the caster's feet, but its aim is taken from the eye.
        class_243 delta = to.method_1020(phase == 0 ? eye() : from);
        // The check is on the squared length, so it catches lengths under 0.001. The +Z default
        // avoids normalizing a zero vector.
        return delta.method_1027() < 1.0E-6 ? new class_243(0, 0, 1) : delta.method_1029();
    }

    /** Distância de {@code from} até {@code to}. */
    public double distance() {
        return from.method_1022(to);
    }

    /**
     * Entidade que este efeito segue, ou {@code null} se não houver entidade ou mundo.
     */
    public class_1297 followed() {
        // Zero is a valid entity id; only negative values mean none.
        if (entity < 0 || class_310.method_1551().field_1687 == null) {
            return null;
        }
        return class_310.method_1551().field_1687.method_8469(entity);
    }

    /**
     * Olho da entidade seguida; sem entidade, uma altura de olho acima de {@code from}.
     */
    public class_243 eye() {
        class_1297 caster = followed();
        // 1.62 blocks above the feet stands in for eye height when no entity is found.
        return caster != null ? caster.method_33571() : from.method_1031(0, 1.62, 0);
    }

    /** Boca de fogo aproximada da arma: na frente do olhar, abaixo do olho. */
    public class_243 muzzle() {
        class_243 eye = eye();
        class_243 aim = to.method_1020(eye);
        class_243 forward = aim.method_1027() < 1.0E-6 ? new class_243(0, 0, 1) : aim.method_1029();
        // The muzzle sits 0.6 ahead along the aim and 0.2 down. For example, eye (0,65,0) aiming
        // at (0,65,10) gives (0,64.8,0.6).
        return eye.method_1019(forward.method_1021(0.6)).method_1031(0, -0.2, 0);
    }
}
