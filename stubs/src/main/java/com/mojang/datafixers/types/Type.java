// Stand-in for DataFixerUpper's Type (com.mojang.datafixers.types.Type): only what arcane_spells uses (a name for the block entity builder's argument).
package com.mojang.datafixers.types;

public interface Type<A> {
}
