// Stand-in for Minecraft's ServerCommandSource (net.minecraft.server.command.ServerCommandSource): only what arcane_spells uses; the host builds one for the player (or the console).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 implements class_8839<class_2168> {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(
            class_2561.method_43471("permissions.requires.player"));
    private final class_3222 player;
    private final int level;
    private final Consumer<class_2561> output;

    /** Host: commands typed by this player, with this permission level (0 = normal, 2 = op); replies go to the player's chat. */
    public class_2168(class_3222 player, int level) {
        this(player, level, text -> player.method_7353(text, false));
    }

    /** Host: a source with no player (the console); replies go to output. */
    public class_2168(int level, Consumer<class_2561> output) {
        this(null, level, output);
    }

    private class_2168(class_3222 player, int level, Consumer<class_2561> output) {
        this.player = player;
        this.level = level;
        this.output = output;
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw REQUIRES_PLAYER.create();
        }
        return player;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }

    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }
}
