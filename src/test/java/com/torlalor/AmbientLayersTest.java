/*
 * Checks the continuous ambient layers through the play and stop lines the host prints. A dark
 * cave starts cave echoes and a dread that swells. Leaving the Overworld stops both. The chance,
 * volume and intensity settings change what plays. Each test matches host.run output with
 * Host.count, Host.tickOf or a regular expression, and GameTest restores the default settings
 * after each test.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.client.ContinuousLayers;
import com.torlalor.client.TorlaLorClient;
import com.torlalor.config.HorrorSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class AmbientLayersTest extends GameTest {
    @Test
    void darkCaveBringsDreadAndDuckedEchoesUntilTheNether() {
        String out = host.enterDarkCave() + host.run("tick 2600");
        // No time command has been given, so no whispers line may appear at all; tickOf gives -1
        // when nothing matches.
        assertEquals(-1, Host.tickOf(out, "play torlalor:whispers"), out);
        assertTrue(out.contains("play torlalor:cave_echoes_01 ambient volume 0.60") || out.contains("play torlalor:cave_echoes_02 ambient volume 0.60"), out);
        Matcher dread = Pattern.compile("play torlalor:dread_0\\d ambient volume (\\S+)").matcher(out);
        assertTrue(dread.find(), out);
        // The first dread plays at 0.80 and the next must be above 0.9, which shows the swell.
        assertEquals("0.80", dread.group(1));
        assertTrue(dread.find(), out);
        assertTrue(Double.parseDouble(dread.group(1)) > 0.9, "dread swells: " + out);

        out = host.run("dimension the_nether", "tick 20");
        // Within 20 ticks of the dimension change, each layer is stopped exactly once.
        assertEquals(1, Host.count(out, "stop torlalor:dread_0"), out);
        assertEquals(1, Host.count(out, "stop torlalor:cave_echoes_0"), out);
        assertEquals(0, Host.count(host.run("time 14000", "tick 400"), "play"), "nothing plays outside the Overworld");
    }

    @Test
    void layersStartAndStopOnlyAfterTheirHysteresis() {
        // Dark from the first reading on: dread starts on the fourth, 80 ticks in.
        assertEquals(0, Host.count(host.enterDarkCave() + host.run("tick 79"), "play torlalor:dread"));
        assertTrue(host.run("tick 1").contains("play torlalor:dread"));
        // Lit: the layer ends on the sixth reading; its sound plays out and is not replayed.
        host.run("light 15", "tick 119");
        // After 80 dark ticks and 119 lit ones the clock is at 199, so only five lit readings have
        // been taken (100 to 180) and the layer holds; one more tick reaches the sixth, at 200.
        assertTrue(ContinuousLayers.isDreadActive());
        host.run("tick 1");
        assertFalse(ContinuousLayers.isDreadActive());
        String out = host.run("tick 1400");
        // Over the next 1400 ticks the dread is stopped once and never started again.
        assertTrue(Host.count(out, "play torlalor:dread") == 0 && Host.count(out, "stop torlalor:dread") == 1, out);
    }

    @Test
    void volumeChanceAndIntensityApply() {
        HorrorSettings settings = TorlaLorClient.settings();
        // A dread chance of 0 keeps dread from playing at all, while the whispers volume and
        // intensity 3 set the 0.47 and 1.00 volumes checked below.
        settings.dreadChance = 0;
        settings.whispers = 35;
        settings.intensityIndex = 3;
        String out = host.enterDarkCave() + host.run("time 14000", "tick 200");
        assertEquals(0, Host.count(out, "play torlalor:dread"), out);
        assertTrue(out.contains("play torlalor:cave_echoes_0") && out.contains("ambient volume 1.00"), out);
        assertTrue(Pattern.compile("play torlalor:whispers_0\\d ambient volume 0.47").matcher(out).find(), out);
    }
}
