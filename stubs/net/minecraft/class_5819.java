// Stand-in for Minecraft's RandomSource (no game here).
package net.minecraft;

public final class class_5819 {
    public static class_5819 method_43047() {
        return new class_5819();
    }
}
