// Stand-in for Minecraft's Registries (no game here): the registry key of sound events.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_3414>> field_41225 = new class_5321<>(new class_2960("minecraft", "sound_event"));

    private class_7924() {
    }
}
