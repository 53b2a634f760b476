// Stand-in for NeoForge's ClientChatEvent (no game here): the same as the Forge stand-in.
package net.neoforged.neoforge.client.event;

public class ClientChatEvent extends net.minecraftforge.client.event.ClientChatEvent {
    public ClientChatEvent(String message) {
        super(message);
    }
}
