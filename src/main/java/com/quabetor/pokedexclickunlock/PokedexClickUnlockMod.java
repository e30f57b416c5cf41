/*
 * Registers a single DexClickHandler on the NeoForge event bus when the mod is constructed.
 */
package com.quabetor.pokedexclickunlock;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("pokedexclickunlock")
public class PokedexClickUnlockMod {

    public PokedexClickUnlockMod() {
        NeoForge.EVENT_BUS.register(new DexClickHandler());
    }
}
