// Stand-in for the Fabric loader's client entrypoint type (no loader here).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
