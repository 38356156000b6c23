/*
 * Shared base for this mod's mob renderers. From one name it resolves a base texture and a second
 * "_glow" texture under textures/entity/, and attaches a feature layer built from the second. Each
 * entity is scaled by a fixed factor, halved when method_6109 is true, and a translucent render
 * layer can be switched on through a constructor flag.
 */
package com.lorririx.client.renderer;

import com.lorririx.LorriRix;
import com.lorririx.client.model.ArcaneEntityModel;

import net.minecraft.class_1308;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/** Generic living-mob renderer for the model and texture conventions used by this mod. */
public abstract class ArcaneMobRenderer<T extends class_1308, M extends ArcaneEntityModel<T>> extends class_927<T, M> {
    /**
     * Resolved once in the constructor and returned by method_3931 for every entity, so all
     * instances of a mob share one texture.
     */
    private final class_2960 texture;
    private final float scale;
    private final boolean translucent;

    protected ArcaneMobRenderer(class_5617.class_5618 context, M model, String name, float shadow, float scale) {
        this(context, model, name, shadow, scale, false);
    }

    protected ArcaneMobRenderer(
        class_5617.class_5618 context, M model, String name, float shadow, float scale, boolean translucent
    ) {
        super(context, model, shadow);
        this.translucent = translucent;
        this.texture = LorriRix.id("textures/entity/" + name + ".png");
        this.scale = scale;
        // Built once per renderer and captured by the anonymous feature, so method_23193 returns
        // the same layer on each call; e.g. name "mage" gives textures/entity/mage_glow.png.
        class_1921 glow = class_1921.method_23026(LorriRix.id("textures/entity/" + name + "_glow.png"));
        this.method_4046(new class_4606<T, M>(this) {
            @Override
            public class_1921 method_23193() {
                return glow;
            }
        });
    }

    @Override
    protected void method_4042(T entity, class_4587 matrices, float amount) {
        // E.g. a scale of 1.0 gives 0.5 on every axis when method_6109 is true.
        float size = entity.method_6109() ? this.scale * 0.5F : this.scale;
        matrices.method_22905(size, size, size);
    }

    @Override
    protected class_1921 method_24302(T entity, boolean showBody, boolean translucentEntity, boolean showOutline) {
        // The layer is replaced only when the body is shown and translucentEntity is false; every
        // other case falls through to the superclass.
        if (this.translucent && showBody && !translucentEntity) {
            return class_1921.method_23580(this.method_3931(entity));
        }
        return super.method_24302(entity, showBody, translucentEntity, showOutline);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return this.texture;
    }
}
