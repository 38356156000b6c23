// Stand-in for Minecraft's PlayerAbilities (net.minecraft.entity.player.PlayerAbilities): only what arcane_spells uses, plus the flags the game modes set.
package net.minecraft;

public class class_1656 {
    // host: vanilla invulnerable, creativeMode, allowModifyWorld
    public boolean field_7480;
    public boolean field_7479;
    public boolean field_7478;
    public boolean field_7477;
    public boolean field_7476 = true;
}
