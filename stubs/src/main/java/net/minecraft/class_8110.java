// Stand-in for Minecraft's DamageType (net.minecraft.entity.damage.DamageType): the message id and exhaustion, registered under RegistryKeys.DAMAGE_TYPE.
package net.minecraft;

public record class_8110(String msgId, float exhaustion) {
}
