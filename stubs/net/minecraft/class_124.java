// Stand-in for Minecraft's ChatFormatting (no game here).
package net.minecraft;

public enum class_124 {
    field_1080,
    field_1068
}
