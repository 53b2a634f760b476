// Stand-in for Minecraft's ResourceKey (no game here): a typed name for a registry or a dimension.
package net.minecraft;

public record class_5321<T>(class_2960 location) {
}
