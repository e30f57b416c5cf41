// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class MinecraftServer {
    private final Commands commands = new Commands();

    /**
     * Permission 0 here, whereas the game's uses 4.
     */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(0, false);
    }

    public Commands getCommands() {
        return commands;
    }
}
