// Stand-in for NeoForge's ModContainer (no loader here): keeps the extension points the mod
// registers, such as its config screen factory for the mod list.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

public final class ModContainer {
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> T getExtension(Class<T> point) {
        return point.cast(extensions.get(point));
    }
}
