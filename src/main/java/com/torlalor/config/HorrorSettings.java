/*
 * Holds the mod's toggles, menu indices and integer levels as public mutable fields, and reads
 * them from or writes them to torlalor.json in the platform config folder. load starts from the
 * field defaults and overwrites a field only when the JSON holds a value of the right type,
 * clamping numbers into range, so missing, malformed or out-of-range entries silently keep their
 * defaults. save writes every field through Gson, while copy and copyFrom duplicate them field by
 * field, so a new field needs its own lines in load and copyFrom but none in save.
 */
package com.torlalor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class HorrorSettings {
    /**
     * Only save uses this; load reads the tree with JsonParser instead of fromJson so each key can
     * be validated and defaulted on its own.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first loaded; save creates the parent folder if it is
     * missing.
     */
    private static final Path FILE = Platform.getConfigFolder().resolve("torlalor.json");

    /**
     * These initializers are what load returns when there is no file, and they are the per-key
     * fallbacks when a key is absent or invalid.
     */
    public boolean masterEnabled = true;
    /**
     * load accepts only 0 to 3 for intensityIndex and 0 to 2 for frequencyIndex.
     */
    public int intensityIndex = 1;
    public int frequencyIndex = 1;
    public boolean occasionalScaresEnabled = true;
    public boolean phantomStepsEnabled = true;
    public boolean nightGrassRunEnabled = true;
    public boolean creaksEnabled = true;
    public boolean musicEnabled = true;
    public boolean dreadEnabled = true;
    public boolean whispersEnabled = true;
    public boolean caveEchoesEnabled = true;
    /**
     * load clamps these levels to 0..100, except whispers, which is capped at 35.
     */
    public int dread = 80;
    public int whispers = 30;
    public int caveEchoes = 85;
    /**
     * Every Chance and Frequency field is clamped by load to 0..100.
     */
    public int dreadChance = 100; public int dreadFrequency = 100;
    public int whispersChance = 100; public int whispersFrequency = 100;
    public int caveEchoesChance = 100; public int caveEchoesFrequency = 100;
    public int phantomSteps = 90;
    public int nightGrassRun = 80;
    public int creaks = 85;
    /**
     * When a saved file lacks one of these three Frequency keys, load derives it from
     * frequencyIndex instead of keeping this default of 50.
     */
    public int phantomChance = 100; public int phantomFrequency = 50;
    public int nightGrassChance = 100; public int nightGrassFrequency = 50;
    public int creaksChance = 100; public int creaksFrequency = 50;
    public int scareChance = 3;
    public int music = 60;
    public int musicChance = 100; public int musicFrequency = 50;
    /**
     * load falls back to a literal 100 for each of these, which matches the initializers.
     */
    public int musicOverworld1 = 100; public int musicOverworld2 = 100;
    public int musicForestNight1 = 100; public int musicForestNight2 = 100;
    public int musicCave1 = 100; public int musicCave2 = 100;
    public int musicUnderground1 = 100; public int musicUnderground2 = 100;

    public static HorrorSettings load() {
        HorrorSettings settings = new HorrorSettings();
        // A missing file yields defaults and is not created here.
        if (!Files.exists(FILE)) return settings;
        try {
            JsonElement root = JsonParser.parseString(Files.readString(FILE));
            // A root that parses to anything other than an object, such as an array or a bare
            // number, yields pure defaults.
            if (!root.isJsonObject()) return settings;
            JsonObject o = root.getAsJsonObject();
            settings.masterEnabled = bool(o, "masterEnabled", settings.masterEnabled);
            settings.intensityIndex = index(o, "intensityIndex", settings.intensityIndex, 4);
            settings.frequencyIndex = index(o, "frequencyIndex", settings.frequencyIndex, 3);
            settings.occasionalScaresEnabled = bool(o, "occasionalScaresEnabled", settings.occasionalScaresEnabled);
            settings.phantomStepsEnabled = bool(o, "phantomStepsEnabled", settings.phantomStepsEnabled);
            settings.nightGrassRunEnabled = bool(o, "nightGrassRunEnabled", settings.nightGrassRunEnabled);
            settings.creaksEnabled = bool(o, "creaksEnabled", settings.creaksEnabled);
            settings.musicEnabled = bool(o, "musicEnabled", settings.musicEnabled);
            settings.dreadEnabled = bool(o, "dreadEnabled", settings.dreadEnabled);
            settings.whispersEnabled = bool(o, "whispersEnabled", settings.whispersEnabled);
            settings.caveEchoesEnabled = bool(o, "caveEchoesEnabled", settings.caveEchoesEnabled);
            settings.dread = volume(o, "dread", settings.dread, 100);
            settings.whispers = volume(o, "whispers", settings.whispers, 35);
            settings.caveEchoes = volume(o, "caveEchoes", settings.caveEchoes, 100);
            settings.phantomSteps = volume(o, "phantomSteps", settings.phantomSteps, 100);
            settings.nightGrassRun = volume(o, "nightGrassRun", settings.nightGrassRun, 100);
            settings.creaks = volume(o, "creaks", settings.creaks, 100);
            settings.music = volume(o, "music", settings.music, 100);
            // Computed after frequencyIndex is loaded, so it follows the file: 0 maps to 0, 2 to
            // 100, and any other value to 50. For example, frequencyIndex 2 with no
            // phantomFrequency key gives phantomFrequency 100.
            int legacyFrequency = settings.frequencyIndex == 0 ? 0 : settings.frequencyIndex == 2 ? 100 : 50;
            settings.dreadChance = percent(o, "dreadChance", settings.dreadChance);
            settings.dreadFrequency = percent(o, "dreadFrequency", settings.dreadFrequency);
            settings.whispersChance = percent(o, "whispersChance", settings.whispersChance);
            settings.whispersFrequency = percent(o, "whispersFrequency", settings.whispersFrequency);
            settings.caveEchoesChance = percent(o, "caveEchoesChance", settings.caveEchoesChance);
            settings.caveEchoesFrequency = percent(o, "caveEchoesFrequency", settings.caveEchoesFrequency);
            settings.phantomChance = percent(o, "phantomChance", settings.phantomChance);
            // has only checks presence: a key that exists but is not a number falls back to the
            // default of 50, not to legacyFrequency.
            settings.phantomFrequency = o.has("phantomFrequency") ? percent(o, "phantomFrequency", settings.phantomFrequency) : legacyFrequency;
            settings.nightGrassChance = percent(o, "nightGrassChance", settings.nightGrassChance);
            settings.nightGrassFrequency = o.has("nightGrassFrequency") ? percent(o, "nightGrassFrequency", settings.nightGrassFrequency) : legacyFrequency;
            settings.creaksChance = percent(o, "creaksChance", settings.creaksChance);
            settings.creaksFrequency = o.has("creaksFrequency") ? percent(o, "creaksFrequency", settings.creaksFrequency) : legacyFrequency;
            settings.scareChance = percent(o, "scareChance", settings.scareChance);
            settings.musicChance = percent(o, "musicChance", settings.musicChance);
            settings.musicFrequency = percent(o, "musicFrequency", settings.musicFrequency);
            settings.musicOverworld1 = percent(o, "musicOverworld1", 100); settings.musicOverworld2 = percent(o, "musicOverworld2", 100);
            settings.musicForestNight1 = percent(o, "musicForestNight1", 100); settings.musicForestNight2 = percent(o, "musicForestNight2", 100);
            settings.musicCave1 = percent(o, "musicCave1", 100); settings.musicCave2 = percent(o, "musicCave2", 100);
            settings.musicUnderground1 = percent(o, "musicUnderground1", 100); settings.musicUnderground2 = percent(o, "musicUnderground2", 100);
        } catch (RuntimeException | IOException ignored) {
            // Reached on a read error or a parse failure; fields assigned before the failure keep
            // their loaded values and the rest keep defaults, so load itself never throws.
            System.err.println("[Ambi Horror] No se pudo leer torlalor.json; se usarán los valores predeterminados.");
        }
        return settings;
    }

    /**
     * Overwrites the whole file with every instance field, while Gson skips the static GSON and
     * FILE. Unlike load, I/O errors reach the caller.
     */
    public void save() throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, GSON.toJson(this));
    }

    /**
     * Copies every field one by one; s must not be null.
     */
    public void copyFrom(HorrorSettings s) {
        masterEnabled = s.masterEnabled; intensityIndex = s.intensityIndex;
        frequencyIndex = s.frequencyIndex; occasionalScaresEnabled = s.occasionalScaresEnabled;
        phantomStepsEnabled = s.phantomStepsEnabled; nightGrassRunEnabled = s.nightGrassRunEnabled;
        creaksEnabled = s.creaksEnabled; musicEnabled = s.musicEnabled; dreadEnabled = s.dreadEnabled;
        whispersEnabled = s.whispersEnabled; caveEchoesEnabled = s.caveEchoesEnabled;
        dread = s.dread; whispers = s.whispers; caveEchoes = s.caveEchoes;
        dreadChance = s.dreadChance; dreadFrequency = s.dreadFrequency;
        whispersChance = s.whispersChance; whispersFrequency = s.whispersFrequency;
        caveEchoesChance = s.caveEchoesChance; caveEchoesFrequency = s.caveEchoesFrequency;
        phantomSteps = s.phantomSteps; nightGrassRun = s.nightGrassRun;
        creaks = s.creaks; phantomChance = s.phantomChance; phantomFrequency = s.phantomFrequency;
        nightGrassChance = s.nightGrassChance; nightGrassFrequency = s.nightGrassFrequency;
        creaksChance = s.creaksChance; creaksFrequency = s.creaksFrequency;
        scareChance = s.scareChance; music = s.music; musicChance = s.musicChance;
        musicFrequency = s.musicFrequency; musicOverworld1 = s.musicOverworld1;
        musicOverworld2 = s.musicOverworld2; musicForestNight1 = s.musicForestNight1;
        musicForestNight2 = s.musicForestNight2; musicCave1 = s.musicCave1;
        musicCave2 = s.musicCave2; musicUnderground1 = s.musicUnderground1;
        musicUnderground2 = s.musicUnderground2;
    }

    /**
     * Because every field is a primitive, the copy shares no state with this instance.
     */
    public HorrorSettings copy() {
        HorrorSettings copy = new HorrorSettings(); copy.copyFrom(this); return copy;
    }

    /**
     * Only a JSON boolean counts, so a string "true" or the number 1 falls back.
     */
    private static boolean bool(JsonObject object, String key, boolean fallback) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()
            ? value.getAsBoolean() : fallback;
    }

    /**
     * Accepts whole numbers in [0, size). With size 4, the value 2.0 gives 2, while 2.5, -1 or 4
     * give the fallback.
     */
    private static int index(JsonObject object, String key, int fallback, int size) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) return fallback;
        double raw = value.getAsDouble();
        if (!Double.isFinite(raw) || raw != Math.rint(raw)) return fallback;
        // A huge finite value saturates in the cast, for example 1e12 becomes Integer.MAX_VALUE,
        // and then fails the range check.
        int candidate = (int) raw;
        return candidate >= 0 && candidate < size ? candidate : fallback;
    }

    /**
     * Non-numeric values, including numeric strings such as "50", and NaN or infinity give the
     * fallback. Otherwise the value is clamped to [0, maximum] and then rounded, so 99.6 gives
     * 100, 150 gives maximum and -3 gives 0.
     */
    private static int volume(JsonObject object, String key, int fallback, int maximum) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) return fallback;
        double raw = value.getAsDouble();
        if (!Double.isFinite(raw)) return fallback;
        return (int) Math.round(Math.max(0, Math.min(maximum, raw)));
    }

    /**
     * A volume capped at 100.
     */
    private static int percent(JsonObject object, String key, int fallback) {
        return volume(object, key, fallback, 100);
    }
}
