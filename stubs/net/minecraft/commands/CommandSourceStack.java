// Stand-in for CommandSourceStack of Minecraft; not the real one. A player's source, or the
// server console's when the player is null.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerLevel level;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerLevel level, ServerPlayer player, int permissionLevel) {
        this.level = level;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    /**
     * Prints the feedback, ignoring allowLogging; the real one messages the source and, if
     * allowed, other ops.
     */
    public void m_288197_(Supplier<Component> feedback, boolean allowLogging) {
        System.out.println(feedback.get());
    }
}
