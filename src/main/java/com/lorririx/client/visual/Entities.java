package com.lorririx.client.visual;

import com.lorririx.entity.SpellVisualEntity;
import com.lorririx.registry.ModEntities;

import net.minecraft.class_243;
import net.minecraft.class_638;

/** Spawns the client-only {@link SpellVisualEntity} that carries a model, beam, disc or dome. */
public final class Entities {
    /**
     * Client-side visuals count down from here. The server never hands out negative ids, so a
     * visual can neither replace a real entity with the same id nor be replaced by one.
     */
    private static int nextId = -1000;

    private Entities() {}

    /**
     * Creates the entity at {@code from}, copies the look onto it and adds it to the client
     * world. Never returns null; callers set the remaining fields right after.
     */
    public static SpellVisualEntity spawn(class_638 world, SpellVisualEntity.Kind kind, class_243 from, class_243 to,
            int lifetime, int color, int color2, float scale, SpellVisualEntity.Anim anim) {
        SpellVisualEntity entity = new SpellVisualEntity(ModEntities.SPELL_VISUAL, world);
        entity.kind = kind;
        entity.from = from;
        entity.to = to;
        entity.lifetime = lifetime;
        entity.color = color;
        entity.color2 = color2;
        entity.scale = scale;
        entity.anim = anim != null ? anim : new SpellVisualEntity.Anim();
        // Shapes drawn from the seed (bolt arcs) stay stable for this entity's whole life.
        entity.seed = Fx.RANDOM.nextLong();
        entity.method_5838(nextId--);
        // Sets the previous position as well, so the first frame does not sweep in from the origin.
        entity.method_5808(from.field_1352, from.field_1351, from.field_1350, 0f, 0f);
        world.method_53875(entity);
        return entity;
    }
}
