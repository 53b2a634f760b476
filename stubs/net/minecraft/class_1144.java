// Stand-in for Minecraft's SoundManager (no audio here): keeps the playing sounds, resolves each
// id through assets/<ns>/sounds.json and prints every sound that really starts or stops.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Plays no audio: it lists and prints the sounds it starts, and it reads each namespace's
 * sounds.json once and caches it, treating a missing file as empty.
 */
public final class class_1144 {
    private static final Logger LOGGER = LogManager.getLogger("SoundManager");
    private final Map<String, JsonObject> soundsJson = new HashMap<>();
    private final List<class_1109> playing = new ArrayList<>();
    private final Random random = new Random();

    public void method_4873(class_1113 instance) {
        class_1109 sound = (class_1109) instance;
        JsonObject entry = sounds(sound.location.method_12836()).getAsJsonObject(sound.location.method_12832());
        if (entry == null) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", sound.location);
            return;
        }
        JsonArray files = entry.getAsJsonArray("sounds");
        // Chooses among the entry's files with equal odds and ignores any weight field, unlike
        // Minecraft, which weights the choice by it.
        JsonElement file = files.get(random.nextInt(files.size()));
        String name = file.isJsonObject() ? file.getAsJsonObject().get("name").getAsString() : file.getAsString();
        String[] parts = name.contains(":") ? name.split(":", 2) : new String[]{"minecraft", name};
        playing.add(sound);
        String where = sound.relative ? "around the listener" : String.format("at %.1f %.1f %.1f", sound.x, sound.y, sound.z);
        class_310.method_1551().say(String.format("play %s %s volume %.2f pitch %.2f %s -> assets/%s/sounds/%s.ogg",
                sound.location, sound.source, sound.volume, sound.pitch, where, parts[0], parts[1]));
    }

    public void method_4870(class_1113 instance) {
        if (playing.remove(instance)) stopped((class_1109) instance);
    }

    public void method_4875(class_2960 location, class_3419 source) {
        playing.removeIf(sound -> sound.location.equals(location) && sound.source == source && stopped(sound));
    }

    private boolean stopped(class_1109 sound) {
        class_310.method_1551().say("stop " + sound.location + " " + sound.source);
        return true;
    }

    private JsonObject sounds(String namespace) {
        return soundsJson.computeIfAbsent(namespace, ns -> {
            try (InputStream in = class_1144.class.getClassLoader().getResourceAsStream("assets/" + ns + "/sounds.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }
}
