/*
 * Holds the mod id and flushes the deferred sound registrations during init.
 */
package com.torlalor;

public final class ExampleMod {
    /**
     * This is the namespace for every sound id built in AmbiSounds.
     */
    public static final String MOD_ID = "torlalor";

    public static void init() {
        AmbiSounds.SOUND_EVENTS.register();
    }
}
