// Stand-in for Fabric API's ClientSendMessageEvents (no game here): a chat message is sent only if
// every listener allows it.
package net.fabricmc.fabric.api.client.message.v1;

import java.util.ArrayList;
import java.util.List;

public final class ClientSendMessageEvents {
    public static final AllowChatEvent ALLOW_CHAT = new AllowChatEvent();

    private ClientSendMessageEvents() {
    }

    public interface AllowChat {
        boolean allowSendChatMessage(String message);
    }

    public static final class AllowChatEvent {
        private final List<AllowChat> listeners = new ArrayList<>();

        public void register(AllowChat listener) {
            listeners.add(listener);
        }

        public boolean allows(String message) {
            return listeners.stream().allMatch(listener -> listener.allowSendChatMessage(message));
        }
    }
}
