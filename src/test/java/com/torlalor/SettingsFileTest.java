/*
 * Checks how HorrorSettings reads and writes config/torlalor.json. An old file with a wrong type
 * and out-of-range values is written before the host starts, the menu must show what was read, and
 * Done must write it back. load is also called directly on missing, broken and odd files.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.config.HorrorSettings;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsFileTest {
    private static Host host;

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(Host.SETTINGS.getParent());
        // An old file: no per-sound frequencies, a wrong type, values past their range.
        Files.writeString(Host.SETTINGS, "{\"frequencyIndex\": 2, \"dread\": \"loud\", \"whispers\": 90, \"caveEchoes\": 140,"
                + " \"creaks\": -3, \"masterEnabled\": 1}");
        // The file is written before the host starts, so the host reads it at startup.
        host = new Host("fabric");
    }

    @Test
    void readAtStartAndWrittenByDone() throws Exception {
        String out = host.run("join", "key 72", "tick 1", "screen", "click Atmosphere", "screen");
        assertTrue(out.contains("[Enable mod: On]"), out);
        assertTrue(out.contains("[Dread volume: 80]") && out.contains("[Whispers volume: 35]"), out);
        out = host.run("click Effects", "scroll -2", "screen");
        // Neither per-sound frequency is in the file, so both come from the old frequencyIndex 2
        // as 100.
        assertTrue(out.contains("[Phantom steps frequency: 100]") && out.contains("[Night grass run frequency: 100]"), out);
        host.run("slide Phantom steps frequency 0", "click Done");
        String saved = Host.settingsFile();
        // caveEchoes 140 is saved as 100 and creaks -3 as 0, clamped into 0 to 100.
        assertTrue(saved.contains("\"phantomFrequency\": 0,") && saved.contains("\"nightGrassFrequency\": 100,")
                && saved.contains("\"creaks\": 0,") && saved.contains("\"caveEchoes\": 100,") && saved.contains("\"whispers\": 35,"), saved);
    }

    @Test
    void loadKeepsDefaultsForWhatItCannotRead() throws Exception {
        HorrorSettings defaults = new HorrorSettings();
        Files.deleteIfExists(Host.SETTINGS);
        // A missing file leaves the defaults.
        assertEquals(defaults.dread, HorrorSettings.load().dread);
        // Unterminated JSON, an array and a bare string all leave dread at its default.
        for (String broken : new String[]{"{\"dread\": 10,", "[1, 2]", "\"text\""}) {
            Files.writeString(Host.SETTINGS, broken);
            assertEquals(defaults.dread, HorrorSettings.load().dread, broken);
        }
        Files.writeString(Host.SETTINGS, "{\"intensityIndex\": 2.5, \"frequencyIndex\": 3, \"dread\": 49.6, \"music\": \"NaN\","
                + " \"phantomFrequency\": \"often\", \"creaksFrequency\": 70, \"musicCave1\": 140}");
        HorrorSettings loaded = HorrorSettings.load();
        // intensityIndex 2.5 is not taken and the default 1 stays, whereas dread 49.6 rounds to
        // 50.
        assertEquals(1, loaded.intensityIndex);
        assertEquals(50, loaded.dread);
        // The string "NaN" is not read as a number, so music keeps its default.
        assertEquals(defaults.music, loaded.music);
        // Out of range frequencyIndex keeps its default (1), which maps to 50; a present key wins.
        assertEquals(50, loaded.nightGrassFrequency);
        assertEquals(defaults.phantomFrequency, loaded.phantomFrequency);
        assertEquals(70, loaded.creaksFrequency);
        // musicCave1 140 is clamped to 100.
        assertEquals(100, loaded.musicCave1);
        Files.writeString(Host.SETTINGS, "{\"frequencyIndex\": 0}");
        // frequencyIndex 0 maps a missing creaksFrequency to 0.
        assertEquals(0, HorrorSettings.load().creaksFrequency);
    }
}
