// Stand-in for Architectury API's ClientTickEvent (no game here): the host calls every listener
// after each client tick.
package dev.architectury.event.events.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

public final class ClientTickEvent {
    public static final Listeners CLIENT_POST = new Listeners();

    private ClientTickEvent() {
    }

    public interface Client {
        void tick(class_310 client);
    }

    public static final class Listeners {
        private final List<Client> listeners = new ArrayList<>();

        public void register(Client listener) {
            listeners.add(listener);
        }

        public void post(class_310 client) {
            for (Client listener : listeners) listener.tick(client);
        }
    }
}
