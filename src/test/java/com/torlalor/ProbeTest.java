/*
 * Tests EnvironmentProbe directly against stub level and player objects, without a host. It covers
 * what counts as a roof, when night starts and ends, what makes a room, and how long new weather
 * must hold. Each test sets blocks or fields and then reads a Snapshot.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.client.EnvironmentProbe;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class ProbeTest {
    private final class_1937 level = new class_1937();
    private final class_1657 player = new class_1657();
    private final EnvironmentProbe probe = new EnvironmentProbe();

    private EnvironmentProbe.Snapshot read() {
        probe.reset();
        return probe.read(player, level, true, true, true);
    }

    private void set(int x, int y, int z, String block) {
        level.setBlock(new class_2338(x, y, z), class_2248.byName(block));
    }

    @Test
    void roofIsAnEnclosingBlockOverheadInLoadedHeight() {
        assertFalse(read().roof);
        for (String open : new String[]{"oak_leaves", "water", "wall_torch", "short_grass", "vine", "snow"}) {
            set(0, 70, 0, open);
            assertFalse(read().roof, open);
        }
        for (String closed : new String[]{"grass_block", "snow_block"}) {
            set(0, 70, 0, closed);
            assertTrue(read().roof, closed);
        }
        set(0, 97, 0, "stone");
        set(0, 70, 0, "air");
        // The message puts the head at y 65, so y 97 is 32 blocks above it and still counts.
        assertTrue(read().roof, "32 blocks above the head");

        player.y = 300;
        set(0, 325, 0, "stone");
        // With the player at y 300, a block at 325 is not found, while one at 315 is.
        assertFalse(read().roof, "above the build height nothing is loaded");
        set(0, 315, 0, "stone");
        assertTrue(read().roof);
    }

    @Test
    void nightRunsFrom13000UpTo23000() {
        // Day time is taken modulo 24000, negatives included: -1000 reads as 23000 (day), -2000 as
        // 22000 (night), 37000 as 13000 and 24000 as 0.
        long[] days = {12999, 23000, -1000, 24000};
        long[] nights = {13000, 22999, 37000, -2000};
        for (int i = 0; i < days.length; i++) {
            level.dayTime = days[i];
            assertFalse(read().night, "day " + days[i]);
            level.dayTime = nights[i];
            assertTrue(read().night, "night " + nights[i]);
        }
    }

    @Test
    void aRoomNeedsAFloorALowRoofAndFiveOfEightWalls() {
        level.dayTime = 14000;
        set(0, 68, 0, "stone");
        // Five of the eight directions three blocks out get a wall at y 64; the diagonal at 3,3 is
        // the fifth and decides the count.
        int[][] walls = {{3, 0}, {-3, 0}, {0, 3}, {0, -3}, {3, 3}};
        for (int[] wall : walls) set(wall[0], 64, wall[1], "stone");
        assertFalse(read().interior, "no floor");
        set(0, 63, 0, "stone");
        // With a floor at 63 and a roof at 68 it is a room, and at night the creaks flag is set
        // too.
        assertTrue(read().interior);
        assertTrue(read().creaks);

        set(3, 64, 3, "oak_leaves");
        // Leaves at 3,3 do not count as a wall, so only four remain.
        assertFalse(read().interior, "four walls");
        set(-6, 65, -6, "stone");
        assertTrue(read().interior, "a wall six blocks off at head height");
        set(0, 68, 0, "air");
        set(0, 72, 0, "stone");
        assertFalse(read().interior, "roof more than six blocks up");
    }

    @Test
    void newWeatherHoldsForFortyTicksInARow() {
        level.raining = true;
        level.thundering = true;
        for (int i = 0; i < 39; i++) probe.tickWeather(level);
        level.thundering = false;
        probe.tickWeather(level);
        level.thundering = true;
        for (int i = 0; i < 39; i++) probe.tickWeather(level);
        // The clear tick breaks the thundering run, so 39 ticks in a row after it are not enough,
        // and the 40th turns thunder on.
        assertFalse(probe.read(player, level, true, true, true).thunder);
        probe.tickWeather(level);
        EnvironmentProbe.Snapshot snapshot = probe.read(player, level, true, true, true);
        assertTrue(snapshot.thunder);
        // With thunder on, raining reads false even though the level has rained throughout.
        assertEquals(false, snapshot.raining);
    }
}
