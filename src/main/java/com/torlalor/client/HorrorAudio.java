/*
 * Maps mod sound events to the OGG files they expect under sounds/torlalor/, and plays or stops
 * those events through class_310.method_1551().method_1483(). Every play method first calls
 * assetsExist, so an event whose listed files are all absent is skipped, while events missing from
 * ASSETS play without a check. Ambient and positional sounds use category field_15256 and music
 * uses field_15253; the stop methods end a returned instance and, for music, also every playing
 * sound of that event's identifier. Play failures are caught and logged once per key via warnOnce.
 */
package com.torlalor.client;

import com.torlalor.AmbiSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/** Plays horror layers and skips an event when none of its OGG files exist. */
public final class HorrorAudio {
    /**
     * Keyed by each event's method_14833 identifier and filled once by the static block; HashMap
     * iteration order in stopAllHorrorMusic is unspecified.
     */
    private static final Map<class_2960, List<String>> ASSETS = new HashMap<>();
    static {
        add(AmbiSounds.DREAD_01.get(), "dread/dread_01"); add(AmbiSounds.DREAD_02.get(), "dread/dread_02");
        add(AmbiSounds.WHISPERS_01.get(), "whispers/whispers_01"); add(AmbiSounds.WHISPERS_02.get(), "whispers/whispers_02");
        add(AmbiSounds.CAVE_ECHOES_01.get(), "cave_echoes/cave_echoes_01"); add(AmbiSounds.CAVE_ECHOES_02.get(), "cave_echoes/cave_echoes_02");
        add(AmbiSounds.PHANTOM_STEPS.get(), "phantom_steps/phantom_steps_01", "phantom_steps/phantom_steps_02", "phantom_steps/phantom_steps_03");
        add(AmbiSounds.NIGHT_GRASS_RUN.get(), "night_grass_run/night_grass_run");
        add(AmbiSounds.CREAKS.get(), "creaks/creaks_01", "creaks/creaks_02", "creaks/creaks_03");
        add(AmbiSounds.MUSIC_OVERWORLD_01.get(), "music/overworld/overworld_01"); add(AmbiSounds.MUSIC_OVERWORLD_02.get(), "music/overworld/overworld_02");
        add(AmbiSounds.MUSIC_FOREST_NIGHT_01.get(), "music/forest_night/forest_night_01"); add(AmbiSounds.MUSIC_FOREST_NIGHT_02.get(), "music/forest_night/forest_night_02");
        add(AmbiSounds.MUSIC_CAVE_01.get(), "music/cave/cave_01"); add(AmbiSounds.MUSIC_CAVE_02.get(), "music/cave/cave_02");
        add(AmbiSounds.MUSIC_UNDERGROUND_01.get(), "music/underground/underground_01"); add(AmbiSounds.MUSIC_UNDERGROUND_02.get(), "music/underground/underground_02");
    }
    /**
     * A later add for the same identifier would replace the earlier list; List.of builds an
     * unmodifiable list and rejects null paths.
     */
    private static void add(class_3414 event, String... paths) { ASSETS.put(event.method_14833(), List.of(paths)); }
    private HorrorAudio() {}

    /**
     * Returns the started instance so the caller can stop it with stopAmbient; null means missing
     * assets or a failure, which stopAmbient accepts.
     */
    public static class_1113 playAmbient(class_3414 event, float volume, float pitch) {
        try {
            if (!assetsExist(event)) return null;
            class_1113 instance = new class_1109(event.method_14833(), class_3419.field_15256, volume, pitch, class_5819.method_43047(), false, 0, class_1113.class_1114.field_5478, 0.0,0.0,0.0, true);
            class_310.method_1551().method_1483().method_4873(instance); return instance;
        } catch (RuntimeException exception) { TorlaLorClient.warnOnce("play-ambient", "No se pudo reproducir una capa ambiental de TorlaLor."); return null; }
    }

    /**
     * No instance is returned, so these sounds cannot be stopped one by one through this class.
     */
    public static void playPositional(class_3414 event, float volume, float pitch, double x, double y, double z) {
        try { if (!assetsExist(event)) return; class_310.method_1551().method_1483().method_4873(new class_1109(event.method_14833(), class_3419.field_15256, volume, pitch, class_5819.method_43047(), false, 0, class_1113.class_1114.field_5476, x,y,z, false)); }
        catch (RuntimeException exception) { TorlaLorClient.warnOnce("play-positional", "No se pudo reproducir un disparo ambiental de TorlaLor."); }
    }

    public static class_1113 playMusic(class_3414 event, float volume) {
        try {
            if (!assetsExist(event)) return null;
            class_1113 instance = new class_1109(event.method_14833(), class_3419.field_15253, volume, 1.0F, class_5819.method_43047(), false, 0, class_1113.class_1114.field_5478, 0.0,0.0,0.0, true);
            class_310.method_1551().method_1483().method_4873(instance); return instance;
        } catch (RuntimeException exception) { TorlaLorClient.warnOnce("play-music", "No se pudo reproducir música de TorlaLor."); return null; }
    }
    public static void stopAmbient(class_1113 instance) { if (instance != null) class_310.method_1551().method_1483().method_4870(instance); }
    /**
     * Stops the given instance, then every sound of the event's identifier in the music category,
     * which also reaches copies the caller did not keep.
     */
    public static void stopMusic(class_3414 event, class_1113 instance) {
        if (instance != null) class_310.method_1551().method_1483().method_4870(instance);
        if (event != null) class_310.method_1551().method_1483().method_4875(event.method_14833(), class_3419.field_15253);
    }
    public static void stopAllHorrorMusic() { stopAllHorrorMusic(null, null); }
    /**
     * After the active pair, stops each ASSETS entry whose identifier path starts with "music/" in
     * the music category, then calls method_1538().method_4859().
     */
    public static void stopAllHorrorMusic(class_3414 activeEvent, class_1113 activeInstance) {
        stopMusic(activeEvent, activeInstance); class_310 minecraft = class_310.method_1551();
        for (class_2960 location : ASSETS.keySet()) if (location.method_12832().startsWith("music/")) minecraft.method_1483().method_4875(location, class_3419.field_15253);
        minecraft.method_1538().method_4859();
    }
    /**
     * Returns true for an event with no entry, true when at least one listed file resolves, and
     * false when none do or the lookup throws; a partly missing set still plays but warns once.
     */
    private static boolean assetsExist(class_3414 event) {
        List<String> files = ASSETS.get(event.method_14833());
        if (files == null) return true;
        try {
            boolean anyExists = false, missing = false;
            for (String file : files) {
                // Files are resolved in the event's namespace, e.g. creaks/creaks_02 becomes
                // sounds/torlalor/creaks/creaks_02.ogg.
                class_2960 resource = new class_2960(event.method_14833().method_12836(), "sounds/torlalor/" + file + ".ogg");
                if (class_310.method_1551().method_1478().method_14486(resource).isPresent()) anyExists = true; else missing = true;
            }
            if (missing) TorlaLorClient.warnOnce("missing-audio", "Faltan archivos OGG de TorlaLor; se omitirá el audio faltante.");
            return anyExists;
        } catch (RuntimeException exception) { TorlaLorClient.warnOnce("audio-resource-check", "No se pudieron verificar los OGG de TorlaLor."); return false; }
    }
}
