// Stand-in for Minecraft's ResourceManager (no game here): answers from assets/<ns>/<path> on the
// classpath.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public final class class_3300 {
    public Optional<URL> method_14486(class_2960 location) {
        return Optional.ofNullable(class_3300.class.getClassLoader()
                .getResource("assets/" + location.method_12836() + "/" + location.method_12832()));
    }
}
