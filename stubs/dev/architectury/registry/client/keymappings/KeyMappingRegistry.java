// Stand-in for Architectury API's KeyMappingRegistry (no keyboard here): the host hands each key
// press to every registered mapping.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyMappingRegistry {
    private static final List<class_304> MAPPINGS = new ArrayList<>();

    private KeyMappingRegistry() {
    }

    public static void register(class_304 mapping) {
        MAPPINGS.add(mapping);
    }

    public static void press(int code) {
        for (class_304 mapping : MAPPINGS) mapping.press(code);
    }
}
