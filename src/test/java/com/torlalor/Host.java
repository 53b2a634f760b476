package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
            // Must be set before the launcher starts, so the config folder resolves under this
            // temporary game directory.
            System.setProperty("game.dir", gameDir.toString());
            SETTINGS = gameDir.resolve("config").resolve("torlalor.json");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        // Every print from the host lands in OUT, which run reads back.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
    }

    private final Launcher launcher;

    Host(String loader) throws Exception {
        launcher = new Launcher(loader);
    }

    /** Runs the commands; every sound played on the way must resolve through sounds.json to a file that exists. */
    String run(String... commands) {
        // Cleared first, so run returns only what these commands printed.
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
        // A 7 by 7 stone floor at y 19 and roof at y 23, with the player standing at y 20.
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
        // (?m) anchors ^ at each line, and each line starts "[tick N] ".
        Matcher matcher = Pattern.compile("(?m)^\\[tick (\\d+)] .*" + regex).matcher(output);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }

    static String settingsFile() throws IOException {
        // Throws if the file is missing, for example when nothing has saved yet.
        return Files.readString(SETTINGS);
    }
}
