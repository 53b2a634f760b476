/*
 * Checks the replacement music against the tick lines the host prints. Vanilla music stops on
 * join. A track picked by context starts only after a gap. A change of context stops it and starts
 * another. Outside the Overworld the mod leaves music alone. Tracks play their length, with gaps
 * between them, at the set volume.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.client.TorlaLorClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class MusicTest extends GameTest {
    @Test
    void contextPicksATrackAfterAGapAndFadesOnAChange() {
        String out = host.run("join", "vanilla", "tick 1");
        assertTrue(out.contains("vanilla music stopped"), "the game's music is held back");
        out = host.run("tick 399");
        // Nothing plays in the first 400 ticks after joining (1 + 399); the next 600 bring exactly
        // one overworld track.
        assertEquals(0, Host.count(out, "play"), out);
        out = host.run("tick 600");
        assertEquals(1, Host.count(out, "play torlalor:music/overworld_0"), out);

        out = host.run("time 14000", "tick 600");
        long stop = Host.tickOf(out, "stop torlalor:music/overworld_0");
        long next = Host.tickOf(out, "play torlalor:music/forest_night_0");
        // Night switches to forest night music, and the new track starts more than 60 ticks after
        // the old one stops.
        assertTrue(stop > 0 && next > stop + 60, out);

        host.run("dimension the_nether", "tick 20");
        assertEquals(0, Host.count(host.run("vanilla", "tick 200"), "stopped|play torlalor"), "the game's music plays outside the Overworld");
    }

    @Test
    void tracksPlayTheirLengthWithGapsBetweenAtTheirVolume() {
        // Setting overworld 1 to 0 leaves only overworld_02, and 50 is expected to play between
        // 0.28 and 0.30.
        TorlaLorClient.settings().musicOverworld1 = 0;
        TorlaLorClient.settings().musicOverworld2 = 50;
        // Kept by day, so that the context stays the Overworld.
        String out = host.run("join", "tick 6000", "time 1000", "tick 6000", "time 1000", "tick 6000");
        assertEquals(0, Host.count(out, "overworld_01"), out);
        Matcher line = Pattern.compile("\\[tick (\\d+)] (play|stop) torlalor:music/overworld_02 music(?: volume (\\S+))?").matcher(out);
        long lastStop = -1;
        int plays = 0;
        while (line.find()) {
            long tick = Long.parseLong(line.group(1));
            if (line.group(2).equals("play")) {
                plays++;
                double volume = Double.parseDouble(line.group(3));
                assertTrue(volume >= 0.28 && volume <= 0.30, line.group());
                assertTrue(lastStop < 0 || tick - lastStop >= 1500, "a gap of at least 75 s: " + out);
                // A play with no stop after it ends the loop, since the run may end in the middle
                // of a track.
                if (!line.find()) break;
                assertEquals("stop", line.group(2), out);
                // 2800 ticks at 20 a second is 140 s, with 20 ticks of slack either way.
                assertEquals(2800, Long.parseLong(line.group(1)) - tick, 20, "an overworld track plays 140 s");
                lastStop = Long.parseLong(line.group(1));
            }
        }
        assertTrue(plays >= 2, out);
    }
}
