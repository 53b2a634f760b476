/*
 * Runs the shared loader tests on Fabric, the default loader, and adds two more. Key 72 opens the
 * menu only after the player has joined. tryConsume accepts just the four command words, trimmed
 * and in any case.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.client.HorrorChat;

import org.junit.jupiter.api.Test;

class FabricTest extends LoaderTest {
    @Test
    void hKeyOpensTheMenuInAWorld() {
        String out = host.run("leave", "key 72", "tick 1", "join", "key 72", "tick 1");
        assertTrue(out.endsWith("screen opened: TorlaLor\n"), out);
        host.run("escape");
    }

    @Test
    void chatCommandMatchesItsFourWordsOnly() {
        for (String command : new String[]{"horror", "!horror", ".horror", "torlalor", " TorlaLor\t"}) {
            assertTrue(HorrorChat.tryConsume(command), command);
        }
        for (String other : new String[]{null, "", "horrors", "horror now", "/horror", "! horror"}) {
            assertFalse(HorrorChat.tryConsume(other), other);
        }
    }
}
