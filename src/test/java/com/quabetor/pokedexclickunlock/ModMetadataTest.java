/*
 * Checks that the modId in the packaged neoforge.mods.toml matches the @Mod value on
 * PokedexClickUnlockMod.
 */
package com.quabetor.pokedexclickunlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.neoforged.fml.common.Mod;
import org.junit.jupiter.api.Test;

class ModMetadataTest {

    @Test
    void modsTomlNamesTheModClass() throws Exception {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            String toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // (?m) lets ^ match at each line start, so an indented modId line anywhere is found,
            // and the first match's quoted id is compared.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]*)\"").matcher(toml);
            assertTrue(m.find());
            assertEquals(PokedexClickUnlockMod.class.getAnnotation(Mod.class).value(), m.group(1));
        }
    }
}
