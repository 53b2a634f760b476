// Stand-in for Minecraft's SimpleSoundInstance (no audio here): keeps what it was given.
package net.minecraft;

/**
 * Keeps only the location, source, volume, pitch, position and relative flag, and drops random,
 * looping, delay and attenuation, which Minecraft's SimpleSoundInstance keeps.
 */
public final class class_1109 implements class_1113 {
    final class_2960 location;
    final class_3419 source;
    final float volume;
    final float pitch;
    final double x;
    final double y;
    final double z;
    final boolean relative;

    public class_1109(class_2960 location, class_3419 source, float volume, float pitch, class_5819 random, boolean looping,
                      int delay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }
}
