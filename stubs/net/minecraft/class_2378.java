// Stand-in for Minecraft's Registry (no game here): knows the id of each object registered in it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2378<T> {
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    void register(class_2960 id, T value) {
        ids.put(value, id);
    }
}
