// Stand-in for Minecraft's ShaderProgram (net.minecraft.client.gl.ShaderProgram): only what arcane_spells uses; no GL.
package net.minecraft;

public class class_5944 {
}
