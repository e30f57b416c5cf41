// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

/**
 * Holds only permission and silence, unlike the game's.
 */
public class CommandSourceStack {
    private final int permission;
    private final boolean suppressedOutput;

    public CommandSourceStack(int permission, boolean suppressedOutput) {
        this.permission = permission;
        this.suppressedOutput = suppressedOutput;
    }

    public CommandSourceStack withPermission(int permission) {
        return new CommandSourceStack(permission, suppressedOutput);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(permission, true);
    }
}
