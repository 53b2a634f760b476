/*
 * Hooks a config screen factory into the mod container so NeoForge's mod list opens
 * HorrorConfigScreen above the calling screen.
 */
package com.torlalor.neoforge;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.client.HorrorConfigScreen;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class NeoForgeConfigScreen {
    private NeoForgeConfigScreen() {
    }

    public static void register(ModContainer container) {
        // Each factory call builds a new screen from the current settings.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (IConfigScreenFactory) (modContainer, parent) -> new HorrorConfigScreen(TorlaLorClient.settings(), parent)
        );
    }
}
