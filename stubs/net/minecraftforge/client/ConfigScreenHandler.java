// Stand-in for Forge's ConfigScreenHandler (no loader here): the mod list's config screen factory.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.class_437;
import net.minecraft.client.Minecraft;

public final class ConfigScreenHandler {
    private ConfigScreenHandler() {
    }

    public record ConfigScreenFactory(BiFunction<Minecraft, class_437, class_437> screenFunction) {
    }
}
