// Stand-in for Minecraft's SoundSource (no audio here).
package net.minecraft;

public enum class_3419 {
    field_15256("ambient"),
    field_15253("music");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
