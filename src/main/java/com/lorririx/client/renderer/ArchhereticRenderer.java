package com.lorririx.client.renderer;

import com.lorririx.client.model.ArcaneModelLayers;
import com.lorririx.client.model.ArchhereticModel;
import com.lorririx.mob.ArchhereticEntity;

import net.minecraft.class_5617;

/** Renderer for the dedicated model/texture. */
public class ArchhereticRenderer extends ArcaneMobRenderer<ArchhereticEntity, ArchhereticModel> {
    public ArchhereticRenderer(class_5617.class_5618 context) {
        // Shadow radius 1.2 at full scale. The "archheretic" name needs both a base texture and a
        // glow texture.
        super(context, new ArchhereticModel(context.method_32167(ArcaneModelLayers.ARCHHERETIC)), "archheretic", 1.2F, 1.0F);
    }

    @Override
    protected float method_4039(ArchhereticEntity entity) {
        return 0.0F; // Stays upright instead of tipping over on death.
    }
}
