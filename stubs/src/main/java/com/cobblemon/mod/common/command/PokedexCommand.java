// Stand-in for Cobblemon's "pokedex grant <player> only <species> <form>" command and the Pokédex it fills.
package com.cobblemon.mod.common.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;

public class PokedexCommand {
    private final Map<String, List<String>> entries = new HashMap<>();

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register("pokedex", (source, words) -> {
            if (words.length != 6 || !words[1].equals("grant") || !words[3].equals("only")) {
                throw new CommandSyntaxException("Usage: pokedex grant <player> only <species> <form>");
            }
            entries.computeIfAbsent(words[2], name -> new ArrayList<>()).add(words[4] + " " + words[5]);
            return 1;
        });
    }

    // Entries as "<species> <form>", in the order granted.
    public List<String> entries(String player) {
        return entries.getOrDefault(player, List.of());
    }
}
