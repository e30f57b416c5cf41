/*
 * Runs the mod outside a game. A server gets the pokedex command and the mod is constructed.
 * Player Ash then holds the item named by the first argument, and one entity-interaction event is
 * posted on the NeoForge bus for each further argument. Finally it prints Ash's chat messages,
 * Ash's Pokédex entries and the species list kept in Ash's persistent data.
 */
package com.quabetor.pokedexclickunlock;

import com.cobblemon.mod.common.command.PokedexCommand;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity.Form;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity.Gender;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity.Pokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity.Species;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.IntStream;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Plays the game's part: starts the mod, gives a player the item named by the first argument and
 * has them right-click a Pokémon for each further argument, species[/form[/gender]].
 */
public class ClickExample {

    // Species not listed have no forms.
    private static final Map<String, List<String>> FORMS = Map.of(
            "pikachu", List.of("Normal"),
            "meowth", List.of("Alola", "Galar", "Normal"),
            "meowstic", List.of("Male", "Female"));

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        PokedexCommand pokedex = new PokedexCommand();
        // This has to happen before the first click, because a grant sent while the dispatcher
        // lacks the pokedex command fails.
        pokedex.register(server.getCommands().getDispatcher());

        new PokedexClickUnlockMod();

        ServerPlayer player = new ServerPlayer(server, new GameProfile("Ash"));
        hold(player, args[0]);
        for (int i = 1; i < args.length; i++) {
            click(player, pokemon(args[i]));
        }

        player.messages.forEach(message -> System.out.println(message.getString()));
        System.out.println("Pokédex: " + pokedex.entries("Ash"));
        System.out.println("DexClickUnlock/UnlockedSpecies: " + unlocked(player));
    }

    static void hold(Player player, String itemId) {
        // An id that tryParse rejects, such as one with capitals, gives an Item with a null id,
        // yet the stack is still not empty.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new Item(ResourceLocation.tryParse(itemId))));
    }

    // The form defaults to Normal and the gender to genderless.
    static PokemonEntity pokemon(String arg) {
        String[] parts = arg.split("/");
        // The listed forms come from FORMS whatever form is asked for, so meowth/Hisui is a Meowth
        // in form Hisui whose species lists Alola, Galar and Normal.
        List<Form> forms = FORMS.getOrDefault(parts[0], List.of()).stream().map(Form::new).toList();
        Species species = new Species(ResourceLocation.tryParse("cobblemon:" + parts[0]), forms);
        // The form is kept verbatim: "mew/Alola " keeps its trailing space and
        // "mew/cobblemon:alola" keeps its prefix, so any normalizing is up to the mod.
        Form form = new Form(parts.length > 1 ? parts[1] : "Normal");
        // "female" becomes FEMALE, a word naming no constant makes valueOf throw
        // IllegalArgumentException, and parts past the third are ignored.
        Gender gender = parts.length > 2 ? Gender.valueOf(parts[2].toUpperCase(Locale.ROOT)) : Gender.GENDERLESS;
        return new PokemonEntity(new Pokemon(species, form, gender));
    }

    static void click(Player player, Entity target) {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, InteractionHand.MAIN_HAND, target));
    }

    static List<String> unlocked(Entity entity) {
        // Missing or wrongly typed tags come back as fresh empty ones, so a player who never
        // clicked gives an empty list, not null.
        ListTag list = entity.getPersistentData().getCompound("DexClickUnlock").getList("UnlockedSpecies", Tag.TAG_STRING);
        return IntStream.range(0, list.size()).mapToObj(list::getString).toList();
    }
}
