package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mod started by the launcher in stubs/ as one loader does, with a game directory of its own;
 * run returns what the host printed meanwhile. Each test class runs in a JVM of its own.
 */
final class Host {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final Path SETTINGS;

    static {
        try {
            Path gameDir = Files.createTempDirectory("torlalor-game");
            System.setProperty("game.dir", gameDir.toString());
            SETTINGS = gameDir.resolve("config").resolve("torlalor.json");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
    }

    private final Launcher launcher;

    Host(String loader) throws Exception {
        launcher = new Launcher(loader);
    }

    /** Runs the commands; every sound played on the way must resolve through sounds.json to a file that exists. */
    String run(String... commands) {
        OUT.reset();
        for (String command : commands) launcher.run(command);
        String out = OUT.toString(StandardCharsets.UTF_8);
        assertFalse(out.contains("Unable to play unknown soundEvent"), out);
        Matcher file = Pattern.compile("-> (\\S+)").matcher(out);
        while (file.find()) assertNotNull(Host.class.getClassLoader().getResource(file.group(1)), file.group());
        return out;
    }

    /** The player at 0 20 0 in a dark cave: stone floor and roof, below y 32. */
    String enterDarkCave() {
        return run("join", "fill -3 19 -3 3 19 3 stone", "fill -3 23 -3 3 23 3 stone", "pos 0 20 0", "light 0");
    }

    static int count(String output, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(output);
        int count = 0;
        while (matcher.find()) count++;
        return count;
    }

    /** The tick of the first line matching regex, or -1. */
    static long tickOf(String output, String regex) {
        Matcher matcher = Pattern.compile("(?m)^\\[tick (\\d+)] .*" + regex).matcher(output);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }

    static String settingsFile() throws IOException {
        return Files.readString(SETTINGS);
    }

    static final List<String> SOUND_EVENTS = List.of("dread_01", "dread_02", "whispers_01", "whispers_02", "cave_echoes_01",
            "cave_echoes_02", "phantom_steps", "night_grass_run", "creaks", "music/overworld_01", "music/overworld_02",
            "music/forest_night_01", "music/forest_night_02", "music/cave_01", "music/cave_02", "music/underground_01",
            "music/underground_02");

    /** What every loader must join: the 17 sound events, and a client that ticks with the world. */
    void assertLoaded() {
        assertEquals(SOUND_EVENTS.stream().map(id -> "torlalor:" + id).toList(),
                dev.architectury.registry.registries.DeferredRegister.registered());
        String out = run("join", "vanilla", "tick 1");
        assertTrue(out.contains("vanilla music stopped"), out);
    }

    /** Job 9 on the loader: the chat command opens the menu and is not sent; other messages are. */
    void assertChatCommand() {
        String out = run("join", "chat hello", "chat  .HORROR ");
        assertTrue(out.contains("chat sent: hello"), out);
        assertEquals(1, count(out, "chat sent"), out);
        assertTrue(out.contains("screen opened: TorlaLor"), out);
        run("escape");
    }

    /** Job 11 on the loader: the mod list opens the options; Done saves and returns, Cancel and Escape discard. */
    void assertModListScreen() throws IOException {
        String out = run("join", "mods", "screen");
        assertTrue(out.contains("screen TorlaLor: [> General] [Music] [Atmosphere] [Effects] [Done] [Cancel] [Enable mod: On]"), out);
        out = run("click Intensity", "click Done", "screen");
        assertTrue(out.contains("screen Mods"), out);
        assertTrue(settingsFile().contains("\"intensityIndex\": 2"));
        for (String leave : List.of("click Cancel", "escape")) {
            out = run("mods", "click Enable mod", "screen", leave, "screen");
            assertTrue(out.contains("[Enable mod: Off]") && out.endsWith("screen Mods: \n"), out);
            assertTrue(settingsFile().contains("\"masterEnabled\": true"));
        }
        run("escape");
    }
}
