/*
 * Creates the open-menu key mapping in category.torlalor and registers it with Architectury;
 * OPEN_MENU stays null until register is called.
 */
package com.torlalor.client;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class HorrorKeybinds {
    public static class_304 OPEN_MENU;
    private HorrorKeybinds() {}
    public static void register() {
        OPEN_MENU = new class_304("key.torlalor.open_menu", class_3675.class_307.field_1668, 72, "category.torlalor");
        KeyMappingRegistry.register(OPEN_MENU);
    }
}
