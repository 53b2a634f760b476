// Stand-in for NeoForge's event bus (no loader here): the same plain bus as the Forge stand-in.
package net.neoforged.bus.api;

public class IEventBus extends net.minecraftforge.eventbus.api.IEventBus {
}
