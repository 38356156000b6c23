// Stand-in for Minecraft's Advancement (net.minecraft.advancement.Advancement): only what arcane_spells uses; the display, if any, is its title.
package net.minecraft;

import java.util.Optional;

public record class_161(Optional<class_2561> comp_1913) {
}
