// Stand-in for NeoForge's IConfigScreenFactory (no loader here): makes the mod list's config
// screen from the container and the parent screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.class_437;
import net.neoforged.fml.ModContainer;

public interface IConfigScreenFactory {
    class_437 createScreen(ModContainer container, class_437 parent);
}
