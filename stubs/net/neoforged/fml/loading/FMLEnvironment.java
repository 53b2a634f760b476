// Stand-in for NeoForge's FMLEnvironment (no loader here): the side the launcher set.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Null until the host sets it, unlike NeoForge, which fixes it at launch.
     */
    public static Dist dist;

    private FMLEnvironment() {
    }
}
