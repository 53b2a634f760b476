// Stand-in for Architectury API's DeferredRegister (no game here): queues entries and, on
// register(), creates each one under modId:id.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_5321;

public final class DeferredRegister<T> {
    private static final List<String> REGISTERED = new ArrayList<>();
    private final String modId;
    private final List<RegistrySupplier<T>> entries = new ArrayList<>();

    private DeferredRegister(String modId) {
        this.modId = modId;
    }

    /**
     * The registry key is ignored in this stub, unlike Architectury, whose DeferredRegister
     * registers into the registry that key names.
     */
    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId);
    }

    public RegistrySupplier<T> register(String id, Supplier<? extends T> supplier) {
        RegistrySupplier<T> entry = new RegistrySupplier<>(modId + ":" + id, supplier);
        entries.add(entry);
        return entry;
    }

    public void register() {
        for (RegistrySupplier<T> entry : entries) {
            if (REGISTERED.contains(entry.id)) throw new IllegalStateException("Duplicate registration " + entry.id);
            entry.create();
            REGISTERED.add(entry.id);
        }
    }

    /** Every id registered so far, in order. */
    public static List<String> registered() {
        return List.copyOf(REGISTERED);
    }
}
