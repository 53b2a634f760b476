// Stand-in for Architectury API's Platform (no game here): the config folder is <game dir>/config,
// where the game dir is the system property game.dir, or run/.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private Platform() {
    }

    public static Path getConfigFolder() {
        return Path.of(System.getProperty("game.dir", "run")).resolve("config");
    }
}
