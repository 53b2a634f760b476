/*
 * Drives the client side of the mod from a post-tick callback that init registers once. Each tick,
 * it checks the menu key and resets all audio and counters when the tracked player object changes
 * or disappears. Unless client.method_1493() is true, it also calls environmentProbe.tickWeather
 * every tick and runs tickSimulation every CHECK_INTERVAL_TICKS ticks. tickSimulation reads an
 * EnvironmentProbe snapshot, picks a music context, then feeds ContinuousLayers, OneShotLayers and
 * MusicScheduler in that order. Settings, probe, scheduler and counters are static, and init must
 * run before anything reads settings.
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import dev.architectury.event.events.client.ClientTickEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_310;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TorlaLorClient {
    /**
     * This is the simulation step length in ticks. ContinuousLayers counts its timers and debounce
     * in steps of this size.
     */
    public static final int CHECK_INTERVAL_TICKS = 20;
    public static final int CAVE_DEPTH_Y = 32;
    public static final int SKY_SCAN_MAX_UP = 32;
    public static final int DARKNESS_LIGHT_THRESHOLD = 2;
    public static final int WEATHER_DEBOUNCE_TICKS = 40;
    /**
     * ContinuousLayers ramps dread volume over these 2400 ticks (40 × 60), up to a 30% boost.
     */
    public static final int DREAD_TENSION_RAMP_TICKS = 40 * 60;
    public static final float DREAD_TENSION_MAX_BOOST = 0.30F;

    public static final int INDOOR_ROOF_CHECK = 6;
    public static final int INDOOR_WALL_CHECK = 6;
    /**
     * Of the eight directions scanned up to INDOOR_WALL_CHECK blocks out, how many must meet a wall
     * for a spot to count as indoors.
     */
    public static final int INDOOR_WALLS_NEEDED = 5;

    public static final int MUSIC_CONTEXT_DEBOUNCE_TICKS = 80;
    public static final int MUSIC_FADE_TICKS = 50;
    public static final int MUSIC_VANILLA_SUPPRESS_TICKS = 60;

    private static final Logger LOGGER = LogManager.getLogger("TorlaLor");
    /**
     * Holds the keys already logged. warnOnce logs a key's message only the first time, because
     * add returns false for a duplicate, and the set is never cleared.
     */
    private static final Set<String> WARNED = new HashSet<>();

    private static HorrorSettings settings;
    private static EnvironmentProbe environmentProbe;
    private static MusicScheduler musicScheduler;

    private static class_1657 trackedPlayer;
    private static long clientTicks;
    private static int simulationTickCounter;
    private static boolean allStopped;
    private static boolean previousVanillaSuppression;
    private static boolean initialized;

    private TorlaLorClient() {
    }

    public static void init() {
        // Repeat calls return here, so the tick handler is not registered twice and the settings
        // are not reloaded.
        if (initialized) {
            return;
        }
        initialized = true;

        settings = HorrorSettings.load();
        environmentProbe = new EnvironmentProbe();
        musicScheduler = new MusicScheduler();

        HorrorKeybinds.register();
        ClientTickEvent.CLIENT_POST.register(TorlaLorClient::onClientTick);
    }

    public static HorrorSettings settings() {
        return settings;
    }

    public static EnvironmentProbe environmentProbe() {
        return environmentProbe;
    }

    public static long clientTicks() {
        return clientTicks;
    }

    public static float intensityMultiplier() {
        // intensityIndex 0 to 3 maps to 0.65, 1.0, 1.35 and 1.7; index 1 and any other value fall
        // through to 1.0.
        return switch (settings.intensityIndex) {
            case 0 -> 0.65F;
            case 2 -> 1.35F;
            case 3 -> 1.7F;
            default -> 1.0F;
        };
    }

    public static void warnOnce(String key, String message) {
        if (WARNED.add(key)) {
            LOGGER.warn(message);
        }
    }

    public static boolean shouldSuppressVanillaMusic() {
        class_310 client = class_310.method_1551();
        // Returns false before init has loaded settings.
        return settings != null
                && settings.masterEnabled
                && settings.musicEnabled
                && client.field_1724 != null
                && client.field_1687 != null
                && client.field_1687.method_27983() == class_1937.field_25179;
    }

    public static void openMenu() {
        class_310 client = class_310.method_1551();
        if (client.field_1755 == null && client.field_1724 != null) {
            client.method_1507(new HorrorMenuScreen(settings));
        }
    }

    /**
     * Applies switches that were turned off right away, instead of waiting for the next simulation
     * step, and does nothing while field_1724 or field_1687 is null. Turning master off steps
     * music once with a null context and sets allStopped, so tickSimulation does not stop the
     * layers again.
     */
    public static void onSettingsSaved() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        if (!settings.masterEnabled) {
            stopAllLayers();
            musicScheduler.setMusicContext(null, false);
            musicScheduler.stepMusic(null, settings);
            allStopped = true;
            return;
        }

        // Only the music is cleared here; the layers keep running.
        if (!settings.musicEnabled) {
            musicScheduler.setMusicContext(null, false);
            musicScheduler.stepMusic(null, settings);
        }
    }

    private static void onClientTick(class_310 client) {
        if (HorrorKeybinds.OPEN_MENU != null && HorrorKeybinds.OPEN_MENU.method_1436()) {
            openMenu();
        }

        class_1657 player = client.field_1724;
        class_1937 level = client.field_1687;

        if (player == null || level == null) {
            // leaveWorld clears trackedPlayer, so it runs only once per transition.
            if (trackedPlayer != null) {
                leaveWorld();
            }
            updateVanillaSuppression();
            return;
        }

        // The check compares by reference, so any new player object causes a full reset of
        // counters, probe, scheduler and layers.
        if (player != trackedPlayer) {
            if (trackedPlayer != null) {
                stopAllAudio();
            }
            trackedPlayer = player;
            clientTicks = 0;
            simulationTickCounter = 0;
            environmentProbe.reset();
            musicScheduler.resetForPlayer();
            ContinuousLayers.stopAllLayers();
            OneShotLayers.stopAll();
            allStopped = false;
        }

        // While method_1493() is true, the tick counters and the simulation freeze, but vanilla
        // suppression is still updated.
        if (client.method_1493()) {
            updateVanillaSuppression();
            return;
        }

        clientTicks++;

        if (level.method_27983() == class_1937.field_25179) {
            environmentProbe.tickWeather(level);
        }

        // tickSimulation runs on every 20th unfrozen tick; after a reset, the first run happens on
        // the 20th tick.
        simulationTickCounter++;
        if (simulationTickCounter >= CHECK_INTERVAL_TICKS) {
            simulationTickCounter = 0;
            tickSimulation(client, player, level);
        }

        // processDue runs on every tick, including ticks between simulation steps.
        OneShotLayers.processDue();
        updateVanillaSuppression();
    }

    private static void tickSimulation(class_310 client, class_1657 player, class_1937 level) {
        // Layers and music advance only when master is on and the level's method_27983() equals
        // class_1937.field_25179; otherwise the path below winds everything down.
        if (settings.masterEnabled && level.method_27983() == class_1937.field_25179) {
            allStopped = false;
            EnvironmentProbe.Snapshot environment = environmentProbe.read(player, level,
                    settings.phantomStepsEnabled,
                    settings.nightGrassRunEnabled,
                    settings.creaksEnabled);

            // Music context priority is dread, then cave echoes, then night, then overworld. The
            // second argument is true only when switching between OVERWORLD and FOREST_NIGHT, in
            // either direction.
            if (!settings.musicEnabled) {
                musicScheduler.setMusicContext(null, false);
            } else if (environment.dread) {
                musicScheduler.setMusicContext(MusicScheduler.Context.UNDERGROUND, false);
            } else if (environment.caveEchoes) {
                musicScheduler.setMusicContext(MusicScheduler.Context.CAVE, false);
            } else if (environment.night) {
                musicScheduler.setMusicContext(
                        MusicScheduler.Context.FOREST_NIGHT,
                        musicScheduler.context() == MusicScheduler.Context.OVERWORLD
                );
            } else {
                musicScheduler.setMusicContext(
                        MusicScheduler.Context.OVERWORLD,
                        musicScheduler.context() == MusicScheduler.Context.FOREST_NIGHT
                );
            }

            ContinuousLayers.tick(environment);
            OneShotLayers.schedule(environment);
            musicScheduler.stepMusic(
                    settings.musicEnabled ? musicScheduler.context() : null,
                    settings
            );
            return;
        }

        // The context is cleared and the layers are stopped once, guarded by allStopped, while
        // stepMusic keeps being called with null on every interval.
        musicScheduler.setMusicContext(null, false);

        if (!allStopped) {
            stopAllLayers();
            allStopped = true;
        }
        musicScheduler.stepMusic(null, settings);
    }

    private static void updateVanillaSuppression() {
        boolean suppress = shouldSuppressVanillaMusic();
        // Acts only on the false-to-true edge, so the call through method_1538() happens once per
        // switch-on rather than every tick.
        if (suppress && !previousVanillaSuppression) {
            class_310.method_1551().method_1538().method_4859();
        }
        previousVanillaSuppression = suppress;
    }

    private static void leaveWorld() {
        stopAllAudio();
        trackedPlayer = null;
        environmentProbe.reset();
        musicScheduler.resetForPlayer();
        simulationTickCounter = 0;
        clientTicks = 0;
        allStopped = true;
        // Cleared so that re-entering a world can trigger the suppression edge again.
        previousVanillaSuppression = false;
    }

    private static void stopAllLayers() {
        ContinuousLayers.stopAllLayers();
        OneShotLayers.stopAll();
    }

    /**
     * Works like stopAllLayers but also stops the horror music; it is used on a player change and
     * when leaving a world.
     */
    private static void stopAllAudio() {
        stopAllLayers();
        HorrorAudio.stopAllHorrorMusic();
    }
}
