/*
 * Declares the mod's sounds in a deferred register keyed by the mod id: nine ambience cues and
 * eight music tracks. Each one is a RegistrySupplier whose class_3414 value is built from its
 * path. The entries become real registrations only when ExampleMod.init calls
 * SOUND_EVENTS.register(). Client code then reads them through get().
 */
package com.torlalor;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7924;

public final class AmbiSounds {
    public static final DeferredRegister<class_3414> SOUND_EVENTS = DeferredRegister.create(ExampleMod.MOD_ID, class_7924.field_41225);

    /**
     * Static fields initialize from top to bottom, so SOUND_EVENTS must stay declared above these
     * register calls, or register() would see null.
     */
    public static final RegistrySupplier<class_3414> DREAD_01 = register("dread_01");
    public static final RegistrySupplier<class_3414> DREAD_02 = register("dread_02");
    public static final RegistrySupplier<class_3414> WHISPERS_01 = register("whispers_01");
    public static final RegistrySupplier<class_3414> WHISPERS_02 = register("whispers_02");
    public static final RegistrySupplier<class_3414> CAVE_ECHOES_01 = register("cave_echoes_01");
    public static final RegistrySupplier<class_3414> CAVE_ECHOES_02 = register("cave_echoes_02");
    public static final RegistrySupplier<class_3414> PHANTOM_STEPS = register("phantom_steps");
    public static final RegistrySupplier<class_3414> NIGHT_GRASS_RUN = register("night_grass_run");
    public static final RegistrySupplier<class_3414> CREAKS = register("creaks");

    public static final RegistrySupplier<class_3414> MUSIC_OVERWORLD_01 = register("music/overworld_01");
    public static final RegistrySupplier<class_3414> MUSIC_OVERWORLD_02 = register("music/overworld_02");
    public static final RegistrySupplier<class_3414> MUSIC_FOREST_NIGHT_01 = register("music/forest_night_01");
    public static final RegistrySupplier<class_3414> MUSIC_FOREST_NIGHT_02 = register("music/forest_night_02");
    public static final RegistrySupplier<class_3414> MUSIC_CAVE_01 = register("music/cave_01");
    public static final RegistrySupplier<class_3414> MUSIC_CAVE_02 = register("music/cave_02");
    public static final RegistrySupplier<class_3414> MUSIC_UNDERGROUND_01 = register("music/underground_01");
    public static final RegistrySupplier<class_3414> MUSIC_UNDERGROUND_02 = register("music/underground_02");

    private AmbiSounds() {
    }

    /**
     * The path doubles as the registry name and the resource path under the mod namespace, so
     * "music/cave_01" becomes torlalor:music/cave_01.
     */
    private static RegistrySupplier<class_3414> register(String path) {
        // The lambda runs only when the register is flushed, so the value is created at
        // registration time rather than when the field is assigned.
        return SOUND_EVENTS.register(path, () -> class_3414.method_47908(new class_2960(ExampleMod.MOD_ID, path)));
    }
}
