// Stand-in for brigadier's CommandExceptionType (com.mojang.brigadier.exceptions.CommandExceptionType): only what arcane_spells uses.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
