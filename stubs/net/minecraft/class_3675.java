// Stand-in for Minecraft's InputConstants (no keyboard here): the key input type.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668
    }
}
