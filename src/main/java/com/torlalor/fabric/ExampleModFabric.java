/*
 * Fabric entry point that runs the shared ExampleMod.init() when Fabric initializes the mod.
 */
package com.torlalor.fabric;

import com.torlalor.ExampleMod;

import net.fabricmc.api.ModInitializer;

public final class ExampleModFabric implements ModInitializer {
    @Override public void onInitialize() { ExampleMod.init(); }
}
