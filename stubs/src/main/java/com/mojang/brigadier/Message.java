// Stand-in for brigadier's Message (com.mojang.brigadier.Message): only what arcane_spells uses.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
