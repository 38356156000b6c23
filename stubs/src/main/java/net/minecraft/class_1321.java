// Stand-in for Minecraft's TameableEntity (net.minecraft.entity.passive.TameableEntity): only what arcane_spells uses.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1296 implements class_6025 {
    private UUID ownerUuid;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public UUID method_6139() {
        return ownerUuid;
    }

}
