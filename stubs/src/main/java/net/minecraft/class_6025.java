// Stand-in for Minecraft's Tameable (net.minecraft.entity.Tameable): only what arcane_spells uses.
package net.minecraft;

import java.util.UUID;

public interface class_6025 {
    UUID method_6139();
}
