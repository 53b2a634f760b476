/*
 * Checks one-shot sounds placed around the player. Phantom steps come in the dark after a delay.
 * Night grass runs come on open grass and are rechecked when due. Creaks come in a closed room at
 * night or in thunder. shots parses each play line's position and asserts it lies in the expected
 * ring, and reflection reads the grass layer's pending due tick.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.client.OneShotLayers;
import com.torlalor.client.TorlaLorClient;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class OneShotTest extends GameTest {
    private static final String GRASS = "fill -8 63 -8 8 63 8 grass_block";
    /**
     * An 11 by 5 by 11 stone block spanning 95 to 105; HOLLOW clears its 9 by 3 by 9 inside,
     * leaving a floor at 63, a roof at 67 and walls.
     */
    private static final String ROOM = "fill 95 63 95 105 67 105 stone";
    private static final String HOLLOW = "fill 96 64 96 104 66 104 air";
    /** Each sound of the kind, checked to lie in its ring around the player at px pz. */
    private static int shots(String out, String kind, double min, double max, double px, double py, double pz) {
        Matcher shot = Pattern.compile("play torlalor:" + kind + " ambient volume (\\S+) pitch \\S+ at (\\S+) (\\S+) (\\S+)").matcher(out);
        int count = 0;
        for (; shot.find(); count++) {
            // Only the horizontal distance is checked against the ring, with 0.1 of slack at each
            // end; height is checked on its own to within 1.6 blocks.
            double distance = Math.hypot(Double.parseDouble(shot.group(2)) - px, Double.parseDouble(shot.group(4)) - pz);
            assertTrue(distance >= min - 0.1 && distance <= max + 0.1, shot.group());
            assertTrue(Math.abs(Double.parseDouble(shot.group(3)) - py) <= 1.6, shot.group());
        }
        return count;
    }

    @Test
    void phantomStepsInTheDarkAfterTheirDelay() {
        TorlaLorClient.settings().scareChance = 0;
        // Armed on the first reading (tick 20); frequency 50 waits 500 to 1400 ticks.
        String out = host.enterDarkCave() + host.run("tick 519");
        // Armed at tick 20, the shortest wait of 500 ends at 520, so up to tick 519 no steps can
        // have played.
        assertEquals(0, shots(out, "phantom_steps", 4, 14, 0, 20, 0), out);
        out = host.run("tick 901");
        // At tick 1420 (519 + 901), the longest wait of 1400 from tick 20 has ended, so at least
        // one step must have played.
        assertTrue(shots(out, "phantom_steps", 4, 14, 0, 20, 0) >= 1, out);
        assertTrue(out.contains("phantom_steps ambient volume 0.90"), out);

        TorlaLorClient.settings().scareChance = 100;
        // With scareChance 100, the steps in the next 1420 ticks must include one at 1.00 instead
        // of 0.90.
        assertTrue(host.run("tick 1420").contains("phantom_steps ambient volume 1.00"), "a scare boosts the steps");
    }

    @Test
    void nightGrassRunOnOpenGrassIsRecheckedWhenDue() throws Exception {
        String out = host.run("join", GRASS, "time 14000", "tick 2020");
        assertTrue(shots(out, "night_grass_run", 3, 7, 0, 64, 0) >= 1, out);

        host.run("join", GRASS, "time 14000", "tick 20");
        Object grass = field(OneShotLayers.class, "GRASS").get(null);
        long due = field(grass.getClass(), "dueTick").getLong(grass);
        assertTrue(due >= 1020, "armed on the first reading");
        // Stops one tick before dueTick and then roofs the player at y 70, so the roof is in place
        // when the layer comes due.
        host.run("tick " + (due - 1 - TorlaLorClient.clientTicks()), "fill -2 70 -2 2 70 2 stone");
        assertEquals(0, Host.count(host.run("tick 1"), "night_grass_run"), "under a roof when it came due");
    }

    @Test
    void creaksInAClosedRoomAtNightOrInThunder() {
        String room = host.run("join", ROOM, HOLLOW, "pos 100 64 100", "light 8", "tick 1320");
        // At light 8 by day, 1320 ticks bring no creaks.
        assertEquals(0, Host.count(room, "creaks"), "a lit room by day");
        String night = host.run("time 14000", "tick 1340");
        assertTrue(shots(night, "creaks", 2, 9, 100, 64, 100) >= 1, night);
        String thunder = host.run("time 1000", "weather thunder", "tick 1380");
        assertTrue(Host.count(thunder, "play torlalor:creaks") >= 1, thunder);
        // At y 68 the player stands on the roof; the 20 ticks give a reading time to see the move
        // before the check.
        host.run("pos 100 68 100", "tick 20");
        assertEquals(0, Host.count(host.run("tick 1400"), "play torlalor:creaks"), "on the roof");
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
