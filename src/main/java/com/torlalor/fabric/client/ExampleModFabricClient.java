/*
 * Client entry point that runs TorlaLorClient.init() and hooks outgoing chat. Messages that
 * HorrorChat.tryConsume claims are cancelled by returning false, and the menu opens through
 * class_310.method_1551().execute; all other messages pass on unchanged.
 */
package com.torlalor.fabric.client;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.client.HorrorChat;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_310;

public final class ExampleModFabricClient implements ClientModInitializer {
    @Override public void onInitializeClient() {
        TorlaLorClient.init();
        ClientSendMessageEvents.ALLOW_CHAT.register(message -> {
            if (!HorrorChat.tryConsume(message)) return true;
            class_310.method_1551().execute(TorlaLorClient::openMenu);
            return false;
        });
    }
}
