/*
 * Drives the options screen through host commands and reads back the screen text and the settings
 * file. It opens the screen with key 72, then clicks tabs and buttons, moves sliders and scrolls.
 * Done saves and applies at once, stopping the sounds already playing when the mod or the music is
 * turned off. Escape closes the screen and keeps neither the file nor the live settings changed.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.client.TorlaLorClient;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MenuTest extends GameTest {
    @Test
    void doneSavesAndTurningTheModOffStopsEverySound() throws Exception {
        assertTrue((host.enterDarkCave() + host.run("tick 100")).contains("play torlalor:dread"));
        String out = host.run("key 72", "tick 1", "screen");
        assertTrue(out.contains("screen TorlaLor: [> General] [Music] [Atmosphere] [Effects] [Done] [Enable mod: On]"
                + " [Replace vanilla music: On] [Intensity: Normal]"), out);
        // Three clicks cycle Intensity from Normal (1) to 2, to 3, then wrap to Soft, which is
        // saved as index 0.
        out = host.run("click Intensity", "click Intensity", "click Intensity", "click Enable mod", "screen");
        assertTrue(out.contains("[Enable mod: Off] [Replace vanilla music: On] [Intensity: Soft]"), out);
        out = host.run("click Atmosphere", "slide Whispers volume 0.5", "slide Dread volume 0.33", "screen");
        assertTrue(out.contains("[Dread volume: 35]") && out.contains("[Whispers volume: 20]"), out);

        out = host.run("click Done");
        // Saving with the mod off stops the dread and cave echoes that the cave had started.
        assertTrue(out.contains("stop torlalor:dread_0") && out.contains("stop torlalor:cave_echoes_0"), out);
        assertTrue(out.contains("chat: [Ambi Horror] Settings saved.") && out.contains("screen closed"), out);
        String saved = Host.settingsFile();
        // The file must hold the same values the screen showed after the two slides.
        assertTrue(saved.contains("\"masterEnabled\": false") && saved.contains("\"intensityIndex\": 0")
                && saved.contains("\"dread\": 35") && saved.contains("\"whispers\": 20"), saved);
        // Once the mod is off, 2000 ticks play nothing at all.
        assertEquals(0, Host.count(host.run("tick 2000"), "play"));
    }

    @Test
    void musicOffStopsTheMusicAtOnce() {
        assertTrue(host.run("join", "tick 1000").contains("play torlalor:music/overworld_0"));
        String out = host.run("key 72", "tick 1", "click Music", "click Music enabled", "click Done");
        assertTrue(out.contains("stop torlalor:music/overworld_0") && out.contains("Settings saved."), out);
        // With music disabled, 3000 ticks start no new track.
        assertEquals(0, Host.count(host.run("tick 3000"), "play torlalor:music"));
    }

    @Test
    void wheelScrollsOneRowANotchAndEscapeDiscards() throws Exception {
        // No file exists from here on, so the last check proves Escape wrote nothing.
        Files.deleteIfExists(Host.SETTINGS);
        host.run("join", "key 72", "tick 1", "click Effects");
        String out = host.run("scroll -1", "screen");
        // One notch down moves the list by one row: both the first row under Done and the last row
        // shift by one.
        assertTrue(out.contains("[Done] [Phantom steps volume: 90]") && out.endsWith("[Night grass run chance: 100]\n"), out);
        out = host.run("scroll -20", "screen");
        assertTrue(out.contains("[Done] [Creaks enabled: On]") && out.endsWith("[Spike chance: 3]\n"), out);
        out = host.run("scroll 1", "screen");
        assertTrue(out.contains("[Done] [Night grass run frequency: 50]") && out.endsWith("[Occasional volume spikes: On]\n"), out);
        out = host.run("scroll -1", "slide Spike chance 0.07", "screen");
        assertTrue(out.endsWith("[Spike chance: 7]\n"), out);

        assertTrue(host.run("escape").contains("screen closed"));
        // Escape dropped the slide to 7, so the live spike chance is still its default of 3.
        assertEquals(3, TorlaLorClient.settings().scareChance);
        assertFalse(Files.exists(Host.SETTINGS));
    }
}
