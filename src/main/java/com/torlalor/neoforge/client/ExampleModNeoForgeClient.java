/*
 * Client setup runs the shared client init, then watches outgoing chat; a message HorrorChat
 * consumes is cancelled and the menu opens instead.
 */
package com.torlalor.neoforge.client;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.client.HorrorChat;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ExampleModNeoForgeClient {
    private ExampleModNeoForgeClient() {
    }

    public static void init() {
        TorlaLorClient.init();
        NeoForge.EVENT_BUS.addListener(ExampleModNeoForgeClient::onClientChat);
    }

    private static void onClientChat(ClientChatEvent event) {
        if (HorrorChat.tryConsume(event.getMessage())) {
            event.setCanceled(true);
            // Queued on the client thread instead of running inside the chat handler.
            Minecraft.getInstance().execute(TorlaLorClient::openMenu);
        }
    }
}
