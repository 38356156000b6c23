// Stand-in for Minecraft's EntityVelocityUpdateS2CPacket (net.minecraft.network.packet.s2c.play.EntityVelocityUpdateS2CPacket): only what arcane_spells uses.
package net.minecraft;

public record class_2743(class_1297 entity, class_243 velocity) implements class_2596<class_2602> {
    public class_2743(class_1297 entity) {
        this(entity, entity.method_18798());
    }
}
