// Stand-in for Minecraft's EquipmentSlot (net.minecraft.entity.EquipmentSlot): only what arcane_spells uses (+ the other armor slots the inventory maps).
package net.minecraft;

public enum class_1304 {
    field_6173(-1), field_6171(-1), field_6166(0), field_6172(1), field_6174(2), field_6169(3);

    // host: index into the player's armor list, -1 for the hands
    public final int armorIndex;

    class_1304(int armorIndex) {
        this.armorIndex = armorIndex;
    }
}
