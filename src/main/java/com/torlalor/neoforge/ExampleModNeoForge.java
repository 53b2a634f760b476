/*
 * NeoForge constructs this mod entry, which runs shared setup on both sides and adds the client
 * hooks and config screen only on a physical client.
 */
package com.torlalor.neoforge;

import com.torlalor.ExampleMod;
import com.torlalor.neoforge.client.ExampleModNeoForgeClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("torlalor")
public final class ExampleModNeoForge {
    public ExampleModNeoForge(IEventBus modEventBus, ModContainer container) {
        ExampleMod.init();

        // Keeps client-only classes from loading on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ExampleModNeoForgeClient.init();
            NeoForgeConfigScreen.register(container);
        }
    }
}
