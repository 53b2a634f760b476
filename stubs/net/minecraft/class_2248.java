// Stand-in for Minecraft's Block (no game here): a block made by name, registered under
// minecraft:<name>; water and lava hold fluid.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2248 {
    private static final Map<String, class_2248> BY_NAME = new HashMap<>();
    public static final class_2248 AIR = byName("air");

    private final class_2680 state;

    private class_2248(String name) {
        state = new class_2680(this, name.equals("air"), name.equals("water") || name.equals("lava"));
    }

    public static class_2248 byName(String name) {
        return BY_NAME.computeIfAbsent(name, key -> {
            class_2248 block = new class_2248(key);
            class_7923.field_41175.register(new class_2960("minecraft", key), block);
            return block;
        });
    }

    public class_2680 defaultState() {
        return state;
    }
}
