/*
 * Checks what each loader's entry point must set up, and runs once for each of FabricTest,
 * ForgeTest and NeoForgeTest. It covers sound registration, holding back the vanilla music, chat
 * commands that open the menu, and the mod list's options screen, where Done saves while Cancel
 * and Escape discard.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.registry.registries.DeferredRegister;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 3, 9 and 11 on the loader of the subclass. */
abstract class LoaderTest extends GameTest {
    /**
     * The order matters: registered() keeps registration order and the assertion compares whole
     * lists.
     */
    private static final List<String> SOUND_EVENTS = List.of("dread_01", "dread_02", "whispers_01", "whispers_02",
            "cave_echoes_01", "cave_echoes_02", "phantom_steps", "night_grass_run", "creaks", "music/overworld_01",
            "music/overworld_02", "music/forest_night_01", "music/forest_night_02", "music/cave_01", "music/cave_02",
            "music/underground_01", "music/underground_02");

    @Test
    void registersTheSoundsAndStartsTheClient() {
        assertEquals(SOUND_EVENTS.stream().map(id -> "torlalor:" + id).toList(), DeferredRegister.registered());
        String out = host.run("join", "vanilla", "tick 1");
        assertTrue(out.contains("vanilla music stopped"), out);
    }

    @Test
    void chatCommandOpensTheMenuAndOtherMessagesAreSent() {
        // The padded, upper-case .HORROR is still a command, so only hello reaches chat.
        String out = host.run("join", "chat hello", "chat  .HORROR ");
        assertTrue(out.contains("chat sent: hello"), out);
        assertEquals(1, Host.count(out, "chat sent"), out);
        assertTrue(out.contains("screen opened: TorlaLor"), out);
        host.run("escape");
    }

    @Test
    void modListOpensTheOptionsDoneSavesCancelAndEscapeDiscard() throws Exception {
        String out = host.run("join", "mods", "screen");
        assertTrue(out.contains("screen TorlaLor: [> General] [Music] [Atmosphere] [Effects] [Done] [Cancel] [Enable mod: On]"), out);
        out = host.run("click Intensity", "click Done", "screen");
        assertTrue(out.contains("screen Mods"), out);
        // One click steps Intensity from its default index 1 to 2, and Done writes that to the
        // file.
        assertTrue(Host.settingsFile().contains("\"intensityIndex\": 2"));
        for (String leave : List.of("click Cancel", "escape")) {
            out = host.run("mods", "click Enable mod", "screen", leave, "screen");
            // The toggle shows Off, yet leaving without Done goes back to Mods, and the file still
            // holds masterEnabled true.
            assertTrue(out.contains("[Enable mod: Off]") && out.endsWith("screen Mods: \n"), out);
            assertTrue(Host.settingsFile().contains("\"masterEnabled\": true"));
        }
        host.run("escape");
    }
}
