package com.torlalor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ForgeTest {
    private static Host host;

    @BeforeAll
    static void load() throws Exception {
        host = new Host("forge");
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
