// Stand-in for Minecraft's SoundInstance (no audio here) and its attenuation.
package net.minecraft;

public interface class_1113 {
    enum class_1114 {
        field_5478,
        field_5476
    }
}
