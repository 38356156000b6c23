// Stand-in for brigadier's ArgumentType (com.mojang.brigadier.arguments.ArgumentType): only what arcane_spells uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
