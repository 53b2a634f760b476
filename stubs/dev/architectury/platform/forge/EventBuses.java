// Stand-in for Architectury API's EventBuses on Forge (no game here): remembers each mod's bus.
package dev.architectury.platform.forge;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;

public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new HashMap<>();

    private EventBuses() {
    }

    public static void registerModEventBus(String modId, IEventBus bus) {
        // A repeated modId is overwritten here; Architectury throws instead.
        BUSES.put(modId, bus);
    }
}
