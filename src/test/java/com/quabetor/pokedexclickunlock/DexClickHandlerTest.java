/*
 * Tests click-to-unlock through ClickExample's helpers, checking three outputs per player: the
 * entries the grant command recorded, the chat messages, and the UnlockedSpecies list in
 * persistent data. The mod is built once for the class on the static event bus. JUnit makes a new
 * instance for each test, so each test gets a fresh server and command and entries do not carry
 * over. Each test registers the command itself, which lets one test click before registration.
 */
package com.quabetor.pokedexclickunlock;

import static com.quabetor.pokedexclickunlock.ClickExample.click;
import static com.quabetor.pokedexclickunlock.ClickExample.hold;
import static com.quabetor.pokedexclickunlock.ClickExample.pokemon;
import static com.quabetor.pokedexclickunlock.ClickExample.unlocked;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.command.PokedexCommand;
import com.mojang.authlib.GameProfile;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DexClickHandlerTest {

    private final MinecraftServer server = new MinecraftServer();
    private final PokedexCommand pokedex = new PokedexCommand();

    @BeforeAll
    static void startMod() {
        new PokedexClickUnlockMod();
    }

    private ServerPlayer playerWithPokedex(String name) {
        ServerPlayer player = new ServerPlayer(server, new GameProfile(name));
        // The red Pokédex in the main hand is the item whose clicks unlock.
        hold(player, "cobblemon:pokedex_red");
        return player;
    }

    private static List<String> messages(ServerPlayer player) {
        return player.messages.stream().map(Component::getString).toList();
    }

    @Test
    void clickUnlocksEachSpeciesOncePerPlayer() {
        pokedex.register(server.getCommands().getDispatcher());
        ServerPlayer ash = playerWithPokedex("Ash");
        click(ash, pokemon("pikachu"));
        assertEquals(List.of("pikachu normal"), pokedex.entries("Ash"));
        assertEquals(List.of("Pikachu unlocked!"), messages(ash));
        assertEquals(List.of("pikachu"), unlocked(ash));

        // The repeat Pikachu click changes none of the three lists. The Meowth grant names its
        // Alola form, while the unlocked list keeps only the species.
        click(ash, pokemon("pikachu"));
        click(ash, pokemon("meowth/Alola"));
        assertEquals(List.of("pikachu normal", "meowth alola"), pokedex.entries("Ash"));
        assertEquals(List.of("Pikachu unlocked!", "Meowth unlocked!"), messages(ash));
        assertEquals(List.of("pikachu", "meowth"), unlocked(ash));

        // Misty still gets Pikachu, so the once-only rule holds per player.
        click(playerWithPokedex("Misty"), pokemon("pikachu"));
        assertEquals(List.of("pikachu normal"), pokedex.entries("Misty"));
    }

    @Test
    void grantsTheBestForm() {
        pokedex.register(server.getCommands().getDispatcher());
        // Each row pairs a click argument with the one entry expected. The rows trace a preference
        // order: the current form if the species lists it, else a form named after the gender,
        // else Normal, else the first listed form. With no listed forms, the current form is used,
        // lowercased, with its namespace and surrounding space dropped.
        String[][] cases = {
                {"meowth/Alola/male", "meowth alola"}, // current form listed
                {"meowstic/Normal/female", "meowstic female"}, // gender form listed
                {"meowth/Hisui/male", "meowth normal"}, // normal listed
                {"meowstic/Normal", "meowstic male"}, // first listed
                {"mew/cobblemon:alola/male", "mew alola"}, // no forms: current form, normalized
                {"mew/Alola ", "mew alola"}};
        for (int i = 0; i < cases.length; i++) {
            // A new player is used for each row, because a second click on a species already
            // unlocked grants nothing.
            click(playerWithPokedex("Player" + i), pokemon(cases[i][0]));
            assertEquals(List.of(cases[i][1]), pokedex.entries("Player" + i), cases[i][0]);
        }
    }

    @Test
    void clicksThatUnlockNothing() {
        // No pokedex command on the server yet, so the grant fails.
        ServerPlayer ash = playerWithPokedex("Ash");
        click(ash, pokemon("pikachu"));
        pokedex.register(server.getCommands().getDispatcher());

        ServerPlayer brock = new ServerPlayer(server, new GameProfile("Brock"));
        click(brock, pokemon("pikachu"));
        // Neither item counts: one is the pokedex path in the minecraft namespace, the other a
        // different Cobblemon item. An empty hand, clicked just above, unlocks nothing either.
        for (String item : List.of("minecraft:pokedex", "cobblemon:poke_ball")) {
            hold(brock, item);
            click(brock, pokemon("pikachu"));
        }
        hold(brock, "cobblemon:pokedex_red");
        click(brock, new Entity());

        // A Player that is not a ServerPlayer gets no grant, even with the right item and a
        // Pokémon.
        Player gary = new Player(new GameProfile("Gary"));
        hold(gary, "cobblemon:pokedex_red");
        click(gary, pokemon("pikachu"));

        assertEquals(List.of(), pokedex.entries("Brock"));
        assertEquals(List.of(), pokedex.entries("Gary"));
        assertEquals(List.of(), messages(ash));
        assertEquals(List.of(), messages(brock));
        assertEquals(List.of(), unlocked(ash));
        assertEquals(List.of(), unlocked(brock));
        assertEquals(List.of(), unlocked(gary));

        // Ash's failed grant left no unlocked species, so this click still unlocks Pikachu now
        // that the command exists.
        click(ash, pokemon("pikachu"));
        assertEquals(List.of("Pikachu unlocked!"), messages(ash));
    }
}
