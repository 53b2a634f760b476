// Stand-in for Architectury API's RegistrySupplier (no game here): the registered object, which
// does not exist before its register has run.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public final class RegistrySupplier<T> {
    final String id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(String id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void create() {
        value = factory.get();
    }

    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}
