package com.torlalor.forge;

import com.torlalor.ExampleMod;
import com.torlalor.forge.client.ExampleModForgeClient;

import dev.architectury.platform.forge.EventBuses;

import java.io.Serializable;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Entry point Forge constructs when loading the mod id "torlalor"; the id must match the one
 * passed to the event bus registration.
 */
@Mod("torlalor")
public final class ExampleModForge {
    public ExampleModForge() {
		// Submit our event bus to let Architectury API register our content on the right time.
        EventBuses.registerModEventBus("torlalor", FMLJavaModLoadingContext.get().getModEventBus());

        // Register the config screen on the client only.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ForgeConfigScreen::register);

        // Run our common setup.
        ExampleMod.init();

        // Client-only hooks.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Guarded by the dist check so client classes are only loaded on a client, never on a
            // dedicated server.
            ExampleModForgeClient.init();
        }
    }
}
