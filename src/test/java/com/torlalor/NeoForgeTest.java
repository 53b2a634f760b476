package com.torlalor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeTest {
    private static Host host;

    @BeforeAll
    static void load() throws Exception {
        host = new Host("neoforge");
    }

    @Test
    void loadsThroughItsModClass() {
        host.assertLoaded();
    }

    @Test
    void chatCommandOpensTheMenu() {
        host.assertChatCommand();
    }

    @Test
    void modListOpensTheOptions() throws Exception {
        host.assertModListScreen();
    }
}
