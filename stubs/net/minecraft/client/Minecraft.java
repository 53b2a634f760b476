// Stand-in for the Minecraft client under its SRG (Forge) and Mojang (NeoForge) names: the same
// client as class_310.
package net.minecraft.client;

import net.minecraft.class_310;

public final class Minecraft extends class_310 {
    public static Minecraft m_91087_() {
        return (Minecraft) method_1551();
    }

    public static Minecraft getInstance() {
        return (Minecraft) method_1551();
    }
}
