package com.lorririx.registry;

import com.lorririx.book.ArcaneCommands;
import com.lorririx.mana.ManaCommands;
import com.lorririx.ranks.RankCommands;
import com.lorririx.spells.SpellCommands;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/** Registers the mod's command trees with every command dispatcher the server builds. */
public final class ModCommands {

    private ModCommands() {
    }

    public static void register() {
        // Each call adds another listener, so call this once. The trees are the same in every
        // environment (dedicated or integrated), so neither extra argument is read.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            ManaCommands.register(dispatcher);
            RankCommands.register(dispatcher);
            SpellCommands.register(dispatcher);
            ArcaneCommands.register(dispatcher);
        });
    }
}
