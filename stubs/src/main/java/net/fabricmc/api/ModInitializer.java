// Stand-in for Fabric Loader's ModInitializer (net.fabricmc.api.ModInitializer): only what arcane_spells uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
