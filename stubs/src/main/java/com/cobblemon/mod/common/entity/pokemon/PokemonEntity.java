// Stand-in for Cobblemon's Pokémon entity, with its Pokémon, species, forms and genders.
package com.cobblemon.mod.common.entity.pokemon;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class PokemonEntity extends Entity {
    private final Pokemon pokemon;

    /**
     * Needs no level, whereas Cobblemon's entity is created in a world.
     */
    public PokemonEntity(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public enum Gender {
        MALE,
        FEMALE,
        GENDERLESS
    }

    public record Form(String getName) {
    }

    public record Species(ResourceLocation getResourceIdentifier, List<Form> getForms) {
    }

    public record Pokemon(Species getSpecies, Form getForm, Gender getGender) {
    }
}
