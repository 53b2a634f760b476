package com.torlalor.forge.client;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.client.HorrorChat;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.MinecraftForge;

/** Forge side of the client-only wiring. */
public final class ExampleModForgeClient {
    private ExampleModForgeClient() {}

    /**
     * Registers a listener on the global Forge bus, so calling this twice would handle each chat
     * message twice.
     */
    public static void init() {
        TorlaLorClient.init();
        MinecraftForge.EVENT_BUS.addListener(ExampleModForgeClient::onClientChat);
    }

    // Swallows chat messages the horror chat handler consumes and opens the menu instead.
    private static void onClientChat(ClientChatEvent event) {
        // Cancelling stops the message from being sent; the menu opens on the next client tick,
        // not inside the chat event.
        if (HorrorChat.tryConsume(event.getMessage())) {
            event.setCanceled(true);
            Minecraft.m_91087_().execute(TorlaLorClient::openMenu);
        }
    }
}
