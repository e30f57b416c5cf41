// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    public interface Command<S> {
        int run(S source, String[] words) throws CommandSyntaxException;
    }

    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(String name, Command<S> command) {
        commands.put(name, command);
    }

    /**
     * Matches only the first word, whereas Brigadier parses a node tree.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        Command<S> command = commands.get(words[0]);
        if (command == null) throw new CommandSyntaxException("Unknown command: " + words[0]);
        return command.run(source, words);
    }
}
