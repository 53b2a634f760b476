/*
 * Hooks the mod's options screen into Forge. Registering a ConfigScreenFactory extension point
 * lets Forge build a HorrorConfigScreen over the shared client settings, given the screen it was
 * opened from.
 */
package com.torlalor.forge;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.client.HorrorConfigScreen;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

public final class ForgeConfigScreen {
    private ForgeConfigScreen() {
    }

    public static void register() {
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> new HorrorConfigScreen(TorlaLorClient.settings(), parent))
        );
    }
}
