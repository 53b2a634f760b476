// Stand-in for Forge's FMLEnvironment (no loader here): the side the launcher set.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Null until the host sets it, unlike Forge, which fixes it at launch.
     */
    public static Dist dist;

    private FMLEnvironment() {
    }
}
