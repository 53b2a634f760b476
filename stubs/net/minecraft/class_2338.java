// Stand-in for Minecraft's BlockPos (no game here): an immutable block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static class_2338 method_49638(class_243 position) {
        return new class_2338((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
    }

    public int method_10263() {
        return x;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10062() {
        return this;
    }
}
