// Stand-in for Fabric Loader's ClientModInitializer (net.fabricmc.api.ClientModInitializer): only what arcane_spells uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
