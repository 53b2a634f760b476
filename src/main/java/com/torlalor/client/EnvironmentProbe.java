/*
 * Turns a player and their level into a Snapshot of flags plus a light value that decide which
 * ambient layers may play. tickWeather debounces the observed weather into confirmedWeather, and
 * read uses that value instead of querying weather itself, so weather changes reach snapshots only
 * through repeated tickWeather calls. read combines the time of day, the light at the head block,
 * an upward roof scan and a cached floor, roof and walls interior test, then derives the layer
 * flags from them. A RuntimeException part-way through leaves the flags not yet computed false,
 * and reset clears all cached state.
 */
package com.torlalor.client;

import java.util.Locale;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

/** Reads only loaded chunks and falls back to safe values when a read throws. */
public final class EnvironmentProbe {
    /**
     * THUNDER is chosen over RAIN when the level reports both, so the three states never overlap.
     */
    private enum Weather { CLEAR, RAIN, THUNDER }

    /**
     * Holds the result of one read call; light mirrors lastLight, so it can come from an earlier
     * read and is null only before any light was stored.
     */
    public static final class Snapshot {
        public final boolean overworld,night,roof,openSky,thunder,raining,interior,caveEchoes,dread,phantomSteps,nightGrassRun,creaks;
        public final Integer light;
        private Snapshot(boolean overworld,boolean night,Integer light,boolean roof,boolean openSky,boolean thunder,boolean raining,
                         boolean interior,boolean caveEchoes,boolean dread,boolean phantomSteps,boolean nightGrassRun,boolean creaks) {
            this.overworld = overworld; this.night = night; this.light = light; this.roof = roof; this.openSky = openSky;
            this.thunder = thunder; this.raining = raining; this.interior = interior; this.caveEchoes = caveEchoes;
            this.dread = dread; this.phantomSteps = phantomSteps; this.nightGrassRun = nightGrassRun; this.creaks = creaks;
        }
    }

    /**
     * Kept across reads, so an unloaded head block or a failing read reuses the previous value;
     * null only before the first stored light or after reset.
     */
    private Integer lastLight;
    /**
     * Feet block for which cachedInterior was computed; isIndoor reruns only when the player's
     * feet block differs from this one.
     */
    private class_2338 cachedInteriorPos;
    private boolean cachedInterior;
    /**
     * confirmedWeather is what read reports; candidateWeather and candidateWeatherTicks track a
     * differing observation until it has held for WEATHER_DEBOUNCE_TICKS consecutive calls.
     */
    private Weather confirmedWeather = Weather.CLEAR, candidateWeather;
    private int candidateWeatherTicks;

    public void reset() { lastLight = null; cachedInteriorPos = null; cachedInterior = false; confirmedWeather = Weather.CLEAR; candidateWeather = null; candidateWeatherTicks = 0; }

    public void tickWeather(class_1937 level) {
        try {
            Weather observed = level.method_8546() ? Weather.THUNDER : level.method_8419() ? Weather.RAIN : Weather.CLEAR;
            if (confirmedWeather == null) { confirmedWeather = observed; candidateWeather = null; candidateWeatherTicks = 0; }
            else if (observed == confirmedWeather) { candidateWeather = null; candidateWeatherTicks = 0; }
            else {
                // A new, different observation restarts the count, so with a debounce of 3 and
                // CLEAR confirmed, RAIN, RAIN, RAIN confirms RAIN on the third call, while RAIN,
                // THUNDER, RAIN restarts at 1 each time and confirms nothing.
                if (candidateWeather != observed) { candidateWeather = observed; candidateWeatherTicks = 0; }
                candidateWeatherTicks++;
                if (candidateWeatherTicks >= TorlaLorClient.WEATHER_DEBOUNCE_TICKS) { confirmedWeather = candidateWeather; candidateWeather = null; candidateWeatherTicks = 0; }
            }
        } catch (RuntimeException exception) { TorlaLorClient.warnOnce("weather", "No se pudo leer el clima; se conserva el último valor confirmado."); }
    }

    public Snapshot read(class_1657 player, class_1937 level, boolean phantomEnabled, boolean grassEnabled, boolean creaksEnabled) {
        // Each flag starts false and stays false if a later step throws.
        boolean overworld=false,night=false,thunder=false,raining=false,roof=false,openSky=false,interior=false;
        try {
            overworld = level.method_27983() == class_1937.field_25179;
            // floorMod maps negative times into 0..23999; values 13000 to 22999 count as night,
            // e.g. 37000 becomes 13000 and is night.
            long time = Math.floorMod(level.method_8532(), 24000L); night = time >= 13000 && time < 23000;
            Weather weather = confirmedWeather == null ? Weather.CLEAR : confirmedWeather;
            thunder = weather == Weather.THUNDER; raining = weather == Weather.RAIN;
            if (overworld) {
                class_2338 head = class_2338.method_49638(player.method_33571());
                // The light is refreshed only when the head block is loaded; otherwise lastLight
                // keeps its older reading.
                if (level.method_22340(head)) lastLight = level.method_22339(head);
                // openSky is just the negation of the scan, so an unloaded block above the player
                // also gives openSky true.
                roof = hasRoof(level, player, TorlaLorClient.SKY_SCAN_MAX_UP); openSky = !roof;
                // Interior is evaluated only at night or in thunder; otherwise it stays false,
                // which keeps creaks off and leaves phantomSteps depending on roof alone.
                if (night || thunder) {
                    class_2338 feet = player.method_24515();
                    if (cachedInteriorPos == null || !cachedInteriorPos.equals(feet)) {
                        cachedInterior = isIndoor(level, player); cachedInteriorPos = feet.method_10062();
                    }
                    interior = cachedInterior;
                }
            }
        } catch (RuntimeException exception) { TorlaLorClient.warnOnce("probe", "Falló una lectura ambiental; se conservaron los valores seguros."); }
        Integer effectiveLight = lastLight;
        // Uses the last known light, which may come from an earlier read if the head block is now
        // unloaded.
        boolean dread = overworld && effectiveLight != null && effectiveLight <= TorlaLorClient.DARKNESS_LIGHT_THRESHOLD && roof;
        boolean caveEchoes = overworld && player.method_23318() < TorlaLorClient.CAVE_DEPTH_Y && roof;
        boolean phantomSteps = overworld && phantomEnabled && effectiveLight != null && effectiveLight <= TorlaLorClient.DARKNESS_LIGHT_THRESHOLD && (roof || interior);
        // Because interior is false whenever it was not computed, this reduces to night, open sky
        // and the setting.
        boolean nightGrassRun = overworld && grassEnabled && night && openSky && !interior;
        boolean creaks = overworld && creaksEnabled && interior && (night || thunder);
        return new Snapshot(overworld,night,effectiveLight,roof,openSky,thunder,raining,interior,caveEchoes,dread,phantomSteps,nightGrassRun,creaks);
    }

    /**
     * Rechecks the night-grass-run conditions from scratch, with no cached interior and no weather
     * or grassEnabled input; any exception counts as invalid.
     */
    public boolean isNightGrassRunValid(class_1657 player, class_1937 level) {
        try {
            long time = Math.floorMod(level.method_8532(), 24000L); boolean night = time >= 13000 && time < 23000;
            boolean roof = hasRoof(level, player, TorlaLorClient.SKY_SCAN_MAX_UP);
            return level.method_27983() == class_1937.field_25179 && night && !roof && !isIndoor(level, player);
        } catch (RuntimeException exception) { TorlaLorClient.warnOnce("grass-recheck", "No se pudo revalidar la carrera nocturna."); return false; }
    }

    /**
     * Scans the player's feet column upward from floor(method_23318 + 1.8) through startY + maxUp
     * inclusive; the first enclosing block means a roof, an unloaded block or the end means none.
     * E.g. method_23318 64.0 and maxUp 3 checks y 65 to 68.
     */
    private static boolean hasRoof(class_1937 level, class_1657 player, int maxUp) {
        int startY = (int) Math.floor(player.method_23318() + 1.8);
        int x = player.method_24515().method_10263(), z = player.method_24515().method_10260();
        for (int y = startY; y <= startY + maxUp; y++) {
            class_2338 pos = new class_2338(x, y, z);
            if (!level.method_22340(pos)) return false;
            if (isEnclosure(level.method_8320(pos))) return true;
        }
        return false;
    }

    /**
     * Needs an enclosing block at floor(y - 0.2) or one below (y 64.0 gives 63 or 62), a roof
     * within INDOOR_ROOF_CHECK blocks, and walls in at least INDOOR_WALLS_NEEDED of the eight
     * straight and diagonal directions.
     */
    private static boolean isIndoor(class_1937 level, class_1657 player) {
        class_2338 feet = player.method_24515();
        int floorY = (int) Math.floor(player.method_23318() - 0.2);
        boolean floor = enclosureAt(level, new class_2338(feet.method_10263(), floorY, feet.method_10260())) || enclosureAt(level, new class_2338(feet.method_10263(), floorY - 1, feet.method_10260()));
        if (!floor || !hasRoof(level, player, TorlaLorClient.INDOOR_ROOF_CHECK)) return false;
        int[][] directions = {{1,0},{-1,0},{0,1},{0,-1},{1,1},{1,-1},{-1,1},{-1,-1}};
        // Walls are probed at two heights, floor(y + 0.5) and floor(y + 1.5); for y 64.0 these are
        // 64 and 65.
        int lowerY = (int) Math.floor(player.method_23318() + 0.5), upperY = (int) Math.floor(player.method_23318() + 1.5);
        int enclosedDirections = 0;
        for (int[] direction : directions) {
            boolean found = false;
            // The !found test stops stepping outward after a hit, while break only leaves the
            // inner height loop.
            for (int distance = 1; distance <= TorlaLorClient.INDOOR_WALL_CHECK && !found; distance++) for (int y : new int[]{lowerY, upperY}) {
                class_2338 pos = new class_2338(feet.method_10263() + direction[0] * distance, y, feet.method_10260() + direction[1] * distance);
                if (enclosureAt(level, pos)) { found = true; break; }
            }
            if (found) enclosedDirections++;
        }
        return enclosedDirections >= TorlaLorClient.INDOOR_WALLS_NEEDED;
    }

    /**
     * Unloaded positions count as not enclosing.
     */
    private static boolean enclosureAt(class_1937 level, class_2338 pos) { return level.method_22340(pos) && isEnclosure(level.method_8320(pos)); }

    /**
     * Air, any block holding fluid, names containing the listed parts and the thin snow layer
     * ("snow") do not enclose; grass counts only as grass_block.
     */
    private static boolean isEnclosure(class_2680 state) {
        if (state.method_26215() || !state.method_26227().method_15769()) return false;
        // Only the lower-cased path string is matched, so the namespace is ignored and any path
        // containing an excluded part is rejected.
        String path = class_7923.field_41175.method_10221(state.method_26204()).method_12832().toLowerCase(Locale.ROOT);
        String[] excluded = {"bubble","leaves","vine","torch","lantern","sign","carpet","snow_layer","flower","sapling","crop","fern"};
        for (String part : excluded) if (path.contains(part)) return false;
        // E.g. tall_grass is rejected, grass_block encloses, and snow_block encloses because only
        // the exact path "snow" is rejected.
        return !path.equals("snow") && (!path.contains("grass") || path.contains("grass_block"));
    }
}
