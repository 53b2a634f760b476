// Stand-in for the Fabric loader's main entrypoint type (no loader here).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
