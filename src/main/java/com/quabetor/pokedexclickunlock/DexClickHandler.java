/*
 * Grants a Pokédex entry on the server when a player right-clicks a Cobblemon Pokémon entity while
 * holding a cobblemon-namespace item whose id path contains "pokedex". The interaction handler
 * checks the held item and the target's class name, then reaches the Pokémon, its species, forms
 * and gender only by reflection, trying several getter names in turn. It picks a form argument and
 * runs the pokedex grant command from a server source at permission level 4. Species already
 * granted are kept as a string list in the player's persistent NBT and are checked before the
 * command runs. A species is only recorded after the command reports a positive result.
 */
package com.quabetor.pokedexclickunlock;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class DexClickHandler {

    /**
     * Compound key in the player's persistent data; under it, PERSIST_UNLOCKED_LIST holds the
     * lower-cased species id paths already granted.
     */
    private static final String PERSIST_ROOT = "DexClickUnlock";
    private static final String PERSIST_UNLOCKED_LIST = "UnlockedSpecies";

    /**
     * The ServerPlayer check limits the work to the server, where the command dispatcher and
     * persistent data are available; any reflection failure ends the handler silently through the
     * catch below.
     */
    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteractSpecific event) {

        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        InteractionHand hand = event.getHand();
        // Uses whichever hand the event reports, so a Pokédex held in the off hand also counts.
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return;

        // 1) Must be Cobblemon Pokedex item
        if (!isCobblemonPokedex(stack)) return;

        // 2) Target must be a Cobblemon Pokémon entity
        Object target = event.getTarget();
        if (!looksLikeCobblemonPokemonEntity(target)) return;

        try {
            // entity.getPokemon() -> Pokemon
            Object pokemon = target.getClass().getMethod("getPokemon").invoke(target);

            // pokemon.getSpecies() -> Species
            Object species = tryInvokeNoArg(pokemon, "getSpecies");
            if (species == null) return;

            ResourceLocation speciesId = resolveSpeciesId(species);
            if (speciesId == null) return;

            // Only the lower-cased path is kept, e.g. cobblemon:pikachu becomes pikachu, so the
            // namespace plays no part in the stored record.
            String speciesKey = speciesId.getPath().toLowerCase(Locale.ROOT);

            // Per-player "once per grant" memory
            if (hasUnlockedSpecies(player, speciesKey)) return;

            // Execute /pokedex grant <player> only <species> <form>
            boolean ok = unlockViaCobblemonCommand(player, pokemon, species);

            if (ok) {
                markUnlockedSpecies(player, speciesKey);

                // System message (NOT action bar)
                String niceName = speciesKey;
                // The blank guard keeps substring from running on an empty key; only the first
                // character is upper-cased, e.g. pikachu becomes Pikachu.
                if (!niceName.isBlank()) {
                    niceName = niceName.substring(0, 1).toUpperCase(Locale.ROOT) + niceName.substring(1);
                }
                player.sendSystemMessage(Component.literal(niceName + " unlocked!"));
            }

        } catch (Throwable ignored) {
        }
    }

    private boolean isCobblemonPokedex(ItemStack stack) {
        ResourceLocation id = stack.getItem()
                .builtInRegistryHolder()
                .key()
                .location();

        // Any cobblemon item whose path merely contains pokedex qualifies, so prefixed or suffixed
        // variants match too.
        return "cobblemon".equals(id.getNamespace()) && id.getPath().contains("pokedex");
    }

    /**
     * Matching on the fully qualified class name avoids referencing Cobblemon classes at compile
     * time; a class whose name lacks either substring is ignored.
     */
    private boolean looksLikeCobblemonPokemonEntity(Object entity) {
        String name = entity.getClass().getName();
        return name.contains("cobblemon") && name.contains("PokemonEntity");
    }

    /**
     * Returns true only when the command result is above zero; a missing id, a blank form, a
     * syntax error or any other throwable all give false.
     */
    private boolean unlockViaCobblemonCommand(ServerPlayer player, Object pokemon, Object species) {
        try {
            ResourceLocation speciesId = resolveSpeciesId(species);
            if (speciesId == null) return false;

            String speciesArg = speciesId.getPath(); // e.g. "pikachu"
            String formArg = resolveBestFormArg(pokemon, species); // e.g. normal, female, etc.

            if (formArg == null || formArg.isBlank()) return false;

            String playerName = player.getGameProfile().getName();

            // A server-level source with permission 4 lets the grant run whatever the clicking
            // player's own permission level is.
            CommandSourceStack src = player.server.createCommandSourceStack()
                    .withPermission(4)
                    .withSuppressedOutput(); // no vanilla console/op echo

            CommandDispatcher<CommandSourceStack> dispatcher =
                    player.server.getCommands().getDispatcher();

            // Example: a player clicking a pikachu whose form resolves to normal produces pokedex
            // grant <name> only pikachu normal.
            String cmd = "pokedex grant " + playerName + " only " + speciesArg + " " + formArg;

            try {
                int res = dispatcher.execute(cmd, src);
                return res > 0;
            } catch (CommandSyntaxException ignored) {
                return false;
            }

        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Linear, case-insensitive scan of the stored list; a missing root or list means nothing is
     * recorded yet.
     */
    private boolean hasUnlockedSpecies(ServerPlayer player, String speciesKey) {
        CompoundTag data = player.getPersistentData();
        if (!data.contains(PERSIST_ROOT, Tag.TAG_COMPOUND)) return false;

        CompoundTag root = data.getCompound(PERSIST_ROOT);
        if (!root.contains(PERSIST_UNLOCKED_LIST, Tag.TAG_LIST)) return false;

        ListTag list = root.getList(PERSIST_UNLOCKED_LIST, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            String s = list.getString(i);
            if (speciesKey.equalsIgnoreCase(s)) return true;
        }
        return false;
    }

    /**
     * Root and list are created when absent and always put back, because a newly created compound
     * or list is not part of the player's data until stored.
     */
    private void markUnlockedSpecies(ServerPlayer player, String speciesKey) {
        CompoundTag data = player.getPersistentData();
        CompoundTag root = data.contains(PERSIST_ROOT, Tag.TAG_COMPOUND) ? data.getCompound(PERSIST_ROOT) : new CompoundTag();

        ListTag list;
        if (root.contains(PERSIST_UNLOCKED_LIST, Tag.TAG_LIST)) {
            list = root.getList(PERSIST_UNLOCKED_LIST, Tag.TAG_STRING);
        } else {
            list = new ListTag();
        }

        // An existing entry is kept as is and nothing is appended, so the list never holds the
        // same key twice.
        for (int i = 0; i < list.size(); i++) {
            if (speciesKey.equalsIgnoreCase(list.getString(i))) {
                root.put(PERSIST_UNLOCKED_LIST, list);
                data.put(PERSIST_ROOT, root);
                return;
            }
        }

        list.add(StringTag.valueOf(speciesKey));
        root.put(PERSIST_UNLOCKED_LIST, list);
        data.put(PERSIST_ROOT, root);
    }

    /**
     * All three getters run before the choice, since the arguments are evaluated eagerly; a
     * ResourceLocation is used directly, anything else is parsed from its string, and tryParse
     * gives null if that fails.
     */
    private ResourceLocation resolveSpeciesId(Object species) {
        Object speciesIdObj = firstNonNull(
                tryInvokeNoArg(species, "getResourceIdentifier"),
                tryInvokeNoArg(species, "getIdentifier"),
                tryInvokeNoArg(species, "getId")
        );

        if (speciesIdObj instanceof ResourceLocation rl) return rl;
        if (speciesIdObj != null) return ResourceLocation.tryParse(speciesIdObj.toString());
        return null;
    }

    /**
     * Preference order: the Pokémon's own form when the species lists it or lists no forms, then a
     * listed gender form, then normal, then the first listed form, then raw keys, then normal.
     * Example: a female whose form key is unlisted, on a species listing [male, female], yields
     * female.
     */
    private String resolveBestFormArg(Object pokemon, Object species) {
        // Prefer current Pokémon form key when valid
        List<String> validForms = getSpeciesFormKeys(species); // may be empty
        String pokemonFormKey = getPokemonFormKey(pokemon);

        if (pokemonFormKey != null) {
            pokemonFormKey = normalizeFormKey(pokemonFormKey);
            if (validForms.isEmpty() || validForms.contains(pokemonFormKey)) {
                return pokemonFormKey;
            }
        }

        // Gender fallback for species with male/female forms
        String genderKey = getPokemonGenderKey(pokemon); // "male"/"female" or null
        if (genderKey != null) {
            genderKey = normalizeFormKey(genderKey);
            if (validForms.contains(genderKey)) return genderKey;
        }

        // Prefer normal if available
        if (validForms.contains("normal")) return "normal";

        // Otherwise first listed form
        if (!validForms.isEmpty()) return validForms.get(0);

        // Last resort
        if (genderKey != null) return normalizeFormKey(genderKey);
        if (pokemonFormKey != null) return normalizeFormKey(pokemonFormKey);

        // Default when no forms, no form key and no gender could be read.
        return "normal";
    }

    /**
     * Only an iterable result is read; any other type leaves the list empty. Keys are normalized
     * and duplicates dropped in first-seen order, which keeps get(0) in resolveBestFormArg stable.
     */
    private List<String> getSpeciesFormKeys(Object species) {
        List<String> out = new ArrayList<>();
        Object formsObj = firstNonNull(
                tryInvokeNoArg(species, "getForms"),
                tryInvokeNoArg(species, "getFormes"),
                tryInvokeNoArg(species, "forms")
        );

        if (formsObj instanceof Collection<?> col) {
            for (Object f : col) {
                String key = extractFormKeyFromFormObject(f);
                if (key != null) out.add(normalizeFormKey(key));
            }
        } else if (formsObj instanceof Iterable<?> it) {
            for (Object f : it) {
                String key = extractFormKeyFromFormObject(f);
                if (key != null) out.add(normalizeFormKey(key));
            }
        }

        List<String> deduped = new ArrayList<>();
        for (String s : out) {
            if (!deduped.contains(s)) deduped.add(s);
        }
        return deduped;
    }

    /**
     * Id-style getters are tried before getKey and getName; a ResourceLocation contributes only
     * its path.
     */
    private String getPokemonFormKey(Object pokemon) {
        Object formObj = tryInvokeNoArg(pokemon, "getForm");
        if (formObj == null) return null;

        Object idObj = firstNonNull(
                tryInvokeNoArg(formObj, "getResourceIdentifier"),
                tryInvokeNoArg(formObj, "getIdentifier"),
                tryInvokeNoArg(formObj, "getId"),
                tryInvokeNoArg(formObj, "getKey"),
                tryInvokeNoArg(formObj, "getName")
        );

        if (idObj instanceof ResourceLocation rl) return rl.getPath();
        if (idObj != null) return idObj.toString();
        return null;
    }

    /**
     * Female is tested first because "female" contains "male"; e.g. FEMALE gives female, MALE
     * gives male, GENDERLESS gives null.
     */
    private String getPokemonGenderKey(Object pokemon) {
        Object genderObj = tryInvokeNoArg(pokemon, "getGender");
        if (genderObj == null) return null;

        String g = genderObj.toString().toLowerCase(Locale.ROOT);
        if (g.contains("female")) return "female";
        if (g.contains("male")) return "male";
        return null;
    }

    /**
     * Same getter order as getPokemonFormKey, applied to each element of a species' form
     * collection.
     */
    private String extractFormKeyFromFormObject(Object formObj) {
        if (formObj == null) return null;

        Object idObj = firstNonNull(
                tryInvokeNoArg(formObj, "getResourceIdentifier"),
                tryInvokeNoArg(formObj, "getIdentifier"),
                tryInvokeNoArg(formObj, "getId"),
                tryInvokeNoArg(formObj, "getKey"),
                tryInvokeNoArg(formObj, "getName")
        );

        if (idObj instanceof ResourceLocation rl) return rl.getPath();
        if (idObj != null) return idObj.toString();
        return null;
    }

    /**
     * Strips any namespace and lower-cases, e.g. cobblemon:alola becomes alola; a string tryParse
     * rejects, such as "Normal", is trimmed and lower-cased to normal instead.
     */
    private String normalizeFormKey(String s) {
        if (s == null) return null;
        ResourceLocation rl = ResourceLocation.tryParse(s);
        if (rl != null && rl.getNamespace() != null && !rl.getNamespace().isBlank()) {
            return rl.getPath().toLowerCase(Locale.ROOT);
        }
        return s.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * getMethod finds only public methods, inherited ones included; a missing method and a method
     * that throws both yield null, the same as a getter that returns null.
     */
    private Object tryInvokeNoArg(Object target, String methodName) {
        if (target == null) return null;
        try {
            Method m = target.getClass().getMethod(methodName);
            return m.invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns the first non-null argument, or null when all are null.
     */
    private Object firstNonNull(Object... vals) {
        for (Object v : vals) {
            if (v != null) return v;
        }
        return null;
    }
}
