package com.torlalor;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.config.HorrorSettings;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** A test class run against the mod as a loader starts it; each test class has a JVM and a game of its own. */
abstract class GameTest {
    /**
     * Static, so the tests of a class share one host in that class's JVM.
     */
    static Host host;

    String loader() {
        return "fabric";
    }

    @BeforeEach
    void start() throws Exception {
        // Created here because loader() needs an instance, which a static @BeforeAll lacks.
        if (host == null) host = new Host(loader());
    }

    @AfterEach
    void restoreSettings() {
        // Resets in place, so code holding the settings object sees the defaults.
        TorlaLorClient.settings().copyFrom(new HorrorSettings());
    }
}
