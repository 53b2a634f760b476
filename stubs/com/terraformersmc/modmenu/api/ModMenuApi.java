// Stand-in for Mod Menu's entrypoint type (no Mod Menu here).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /**
     * Abstract here; Mod Menu's default supplies no screen.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
