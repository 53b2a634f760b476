// Stand-in for Minecraft's GuiGraphics (no renderer here): draws nothing.
package net.minecraft;

public final class class_332 {
}
