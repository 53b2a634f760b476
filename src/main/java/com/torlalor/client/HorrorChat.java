/*
 * Recognizes the chat commands horror, !horror, .horror and torlalor, ignoring surrounding
 * whitespace and letter case; null never matches.
 */
package com.torlalor.client;

import java.util.Locale;
import java.util.Set;

public final class HorrorChat {
    private static final Set<String> COMMANDS = Set.of("horror","!horror",".horror","torlalor");
    private HorrorChat() {}
    public static boolean tryConsume(String message) { return message != null && COMMANDS.contains(message.trim().toLowerCase(Locale.ROOT)); }
}
