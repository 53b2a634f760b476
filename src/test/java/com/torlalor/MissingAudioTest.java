/*
 * Moves the dread sound folder out of the test resources for this class and puts it back
 * afterwards. It then checks that dread is skipped with a single warning while cave echoes still
 * play.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MissingAudioTest extends GameTest {
    private static final ClassLoader LOADER = MissingAudioTest.class.getClassLoader();
    private static Path dreadFolder;
    private static Path hidden;
    @BeforeAll
    static void takeAwayDread() throws Exception {
        // The folder is found through the class loader, so it is the classpath copy that Host.run
        // also resolves sound files against.
        dreadFolder = Path.of(LOADER.getResource("assets/torlalor/sounds/torlalor/dread").toURI());
        hidden = Files.createTempDirectory("dread");
        Files.move(dreadFolder, hidden.resolve("dread"), StandardCopyOption.REPLACE_EXISTING);
    }

    @AfterAll
    static void restore() throws Exception {
        Files.move(hidden.resolve("dread"), dreadFolder);
    }

    @Test
    void aSoundWithoutFilesIsSkippedWithOneWarning() {
        String out = host.enterDarkCave() + host.run("tick 3000");
        assertEquals(0, Host.count(out, "play torlalor:dread"), out);
        assertEquals(1, Host.count(out, "WARN TorlaLor: Faltan archivos OGG de TorlaLor"), out);
        assertTrue(out.contains("play torlalor:cave_echoes_0"), out);
    }
}
