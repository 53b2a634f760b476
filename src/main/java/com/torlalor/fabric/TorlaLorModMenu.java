/*
 * Registers a Mod Menu config screen factory; each call builds a new HorrorConfigScreen on the
 * shared TorlaLorClient.settings() object and hands it the parent screen.
 */
package com.torlalor.fabric;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.client.HorrorConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class TorlaLorModMenu implements ModMenuApi {
    @Override public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new HorrorConfigScreen(TorlaLorClient.settings(), parent);
    }
}
