// Stand-in for Fabric API's WorldRenderContext (net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext): arcane_spells reads none of its members.
package net.fabricmc.fabric.api.client.rendering.v1;

public interface WorldRenderContext {
}
