/*
 * Runs three looping ambience layers (dread, whispers and cave echoes), each one a Layer. A Layer
 * debounces its on/off condition, replays a random variant on a countdown timer, and stops its
 * sound once the timer runs out while it is inactive. tick is called once per check interval with
 * an environment snapshot. It runs transition, then the echo ducking, then startAfterDucking, then
 * sustain, so a layer that has just switched on starts its first sound in the same call. Volume,
 * chance and frequency are read from the shared settings each time a sound starts, so slider
 * changes take effect at the next retrigger.
 */
package com.torlalor.client;

import com.torlalor.AmbiSounds;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1113;
import net.minecraft.class_3414;

public final class ContinuousLayers {
    private static final int CHECK_INTERVAL_TICKS = TorlaLorClient.CHECK_INTERVAL_TICKS;
    private static final Random RANDOM = new Random();

    private enum Kind {
        DREAD,
        WHISPERS,
        ECHOES
    }

    private static final class Layer {
        private final List<class_3414> variants;
        /**
         * This is the base wait for each variant, indexed like variants, so both must have the
         * same length.
         */
        private final int[] retriggerTicks;
        private final int enterTicks;
        private final int exitTicks;
        private final float jitter;
        private final Kind kind;

        private boolean active;
        /**
         * pending is the last raw condition seen, and pendingTicks is how long it has held
         * unchanged, counted in steps of CHECK_INTERVAL_TICKS.
         */
        private boolean pending;
        private int pendingTicks;
        private float currentVolume;
        private class_1113 current;
        private float duckMultiplier = 1.0F;
        /**
         * Counts the ticks until the next sound decision; zero or below means nothing is
         * scheduled.
         */
        private int timer;
        private int sustainedTicks;
        private class_3414 lastVariant;
        /**
         * Set on activation when no timer is running, and consumed by startAfterDucking() so that
         * the first sound plays after tick() has set duckMultiplier.
         */
        private boolean startAfterDucking;

        private Layer(List<class_3414> variants, int[] retriggerTicks, int enterTicks, int exitTicks, float jitter, Kind kind) {
            this.variants = variants;
            this.retriggerTicks = retriggerTicks;
            this.enterTicks = enterTicks;
            this.exitTicks = exitTicks;
            this.jitter = jitter;
            this.kind = kind;
        }

        /**
         * Each call with the same value as the previous one adds CHECK_INTERVAL_TICKS to
         * pendingTicks, and a change resets it to zero. For DREAD (enterTicks 60), a condition
         * that turns true gives pendingTicks of 0, 20, 40 and 60 on consecutive checks, so the
         * layer activates on the fourth check. With exitTicks 100, it deactivates on the sixth
         * consecutive false check.
         */
        private void transition(boolean rawActive) {
            if (rawActive == pending) {
                pendingTicks += CHECK_INTERVAL_TICKS;
            } else {
                pending = rawActive;
                pendingTicks = 0;
            }

            if (!active && rawActive && pendingTicks >= enterTicks) {
                pendingTicks = 0;
                sustainedTicks = 0;
                active = true;
                // If an old timer is still counting down, sustain() replays when it expires
                // instead, so no second sound is started.
                if (timer <= 0) {
                    startAfterDucking = true;
                }
            } else if (active && !rawActive && pendingTicks >= exitTicks) {
                pendingTicks = 0;
                active = false;
            }
        }

        private int settingsVolume() {
            return switch (kind) {
                case DREAD -> TorlaLorClient.settings().dread;
                case WHISPERS -> TorlaLorClient.settings().whispers;
                case ECHOES -> TorlaLorClient.settings().caveEchoes;
            };
        }

        private int settingsChance() {
            return switch (kind) {
                case DREAD -> TorlaLorClient.settings().dreadChance;
                case WHISPERS -> TorlaLorClient.settings().whispersChance;
                case ECHOES -> TorlaLorClient.settings().caveEchoesChance;
            };
        }

        private int settingsFrequency() {
            return switch (kind) {
                case DREAD -> TorlaLorClient.settings().dreadFrequency;
                case WHISPERS -> TorlaLorClient.settings().whispersFrequency;
                case ECHOES -> TorlaLorClient.settings().caveEchoesFrequency;
            };
        }

        private float intensity() {
            return TorlaLorClient.intensityMultiplier();
        }

        /**
         * A timer at zero occurs only before the first play or after stop(), because play() always
         * leaves a positive timer. When the timer expires, the layer either replays or, if it has
         * gone inactive, stops its sound. An ended condition therefore lets the current sound run
         * until its wait is over.
         */
        private void sustain() {
            if (active) {
                sustainedTicks += CHECK_INTERVAL_TICKS;
            }

            if (timer <= 0) {
                if (active) {
                    play(settingsVolume(), intensity(), duckMultiplier);
                }
                return;
            }

            timer -= CHECK_INTERVAL_TICKS;
            if (timer > 0) {
                return;
            }

            if (active) {
                play(settingsVolume(), intensity(), duckMultiplier);
            } else {
                HorrorAudio.stopAmbient(current);
                current = null;
                currentVolume = 0.0F;
                timer = 0;
                sustainedTicks = 0;
            }
        }

        private void startAfterDucking() {
            if (startAfterDucking) {
                startAfterDucking = false;
                play(settingsVolume(), intensity(), duckMultiplier);
            }
        }

        private void play(int slider, float intensity, float duck) {
            // Example: slider 80, intensity 1.0 and duck 0.7 give 0.56.
            float volume = clamp01((slider / 100.0F) * intensity * duck);

            if (kind == Kind.WHISPERS) {
                // Whispers are capped at 0.35 and then boosted by 1.35, so their loudest is
                // 0.4725. A slider of 80 at intensity 1.0 gives 0.8, which is capped to 0.35 and
                // then becomes 0.4725.
                volume = Math.min(volume, 0.35F) * 1.35F;
            }

            if (kind == Kind.DREAD) {
                // After 1200 sustained ticks rampFactor is 0.5, so a volume of 0.5 becomes 0.5 ×
                // 1.15 = 0.575. From 2400 ticks on, the boost stays at 30%.
                float rampFactor = Math.min((float) sustainedTicks / TorlaLorClient.DREAD_TENSION_RAMP_TICKS, 1.0F);
                volume *= 1.0F + rampFactor * TorlaLorClient.DREAD_TENSION_MAX_BOOST;
            }

            volume = clamp01(volume);
            currentVolume = volume;
            // The previous sound is stopped on every call, even when nothing new is started below.
            HorrorAudio.stopAmbient(current);
            current = null;

            if (volume <= 0.01F) {
                // A near-silent volume retries on the next check instead of playing.
                timer = CHECK_INTERVAL_TICKS;
                return;
            }

            if (!rollChance(RANDOM, settingsChance())) {
                // A failed chance roll waits for the longest variant time before trying again,
                // which is 1400 ticks for DREAD.
                timer = Arrays.stream(retriggerTicks).max().orElse(CHECK_INTERVAL_TICKS);
                return;
            }

            // Avoid playing the same variant twice in a row.
            int variant = RANDOM.nextInt(variants.size());
            if (variants.size() > 1 && variants.get(variant) == lastVariant) {
                // Shifting by 1 to size-1 places always lands on a different index; with two
                // variants it simply picks the other one.
                variant = (variant + 1 + RANDOM.nextInt(variants.size() - 1)) % variants.size();
            }

            class_3414 event = variants.get(variant);
            lastVariant = event;
            // Pitch varies by up to ±jitter around 1.0, for example from 0.97 to 1.03 for DREAD.
            float pitch = 1.0F + random(-jitter, jitter);
            current = HorrorAudio.playAmbient(event, volume, pitch);
            // Lower frequency stretches the wait up to twice the base retrigger time.
            int frequency = Math.max(0, Math.min(100, settingsFrequency()));
            // This uses integer math. DREAD variant 0 (1400 ticks) waits 1400 + 700 = 2100 ticks
            // at frequency 50, 1400 ticks at 100, and 2800 ticks at 0.
            timer = retriggerTicks[variant] + (retriggerTicks[variant] * (100 - frequency) / 100);
        }

        /**
         * Resets every field, including duckMultiplier and lastVariant, and stops the current
         * sound, so the next activation needs the full enterTicks again.
         */
        private void stop() {
            active = false;
            pending = false;
            pendingTicks = 0;
            timer = 0;
            sustainedTicks = 0;
            HorrorAudio.stopAmbient(current);
            current = null;
            currentVolume = 0.0F;
            duckMultiplier = 1.0F;
            startAfterDucking = false;
            lastVariant = null;
        }
    }

    /**
     * Times are in ticks. DREAD waits 1400 or 1180 ticks depending on the variant, enters after 60
     * steady ticks and leaves after 100.
     */
    private static final Layer DREAD = new Layer(
            List.of(AmbiSounds.DREAD_01.get(), AmbiSounds.DREAD_02.get()),
            new int[]{70 * 20, 59 * 20},
            3 * 20,
            5 * 20,
            0.03F,
            Kind.DREAD
    );

    /**
     * Both whisper variants wait 1660 ticks. The layer enters after 80 steady ticks and leaves
     * after 140.
     */
    private static final Layer WHISPERS = new Layer(
            List.of(AmbiSounds.WHISPERS_01.get(), AmbiSounds.WHISPERS_02.get()),
            new int[]{83 * 20, 83 * 20},
            4 * 20,
            7 * 20,
            0.05F,
            Kind.WHISPERS
    );

    private static final Layer CAVE_ECHOES = new Layer(
            List.of(AmbiSounds.CAVE_ECHOES_01.get(), AmbiSounds.CAVE_ECHOES_02.get()),
            new int[]{75 * 20, 75 * 20},
            3 * 20,
            6 * 20,
            0.04F,
            Kind.ECHOES
    );

    private ContinuousLayers() {
    }

    public static void tick(EnvironmentProbe.Snapshot environment) {
        DREAD.transition(environment.dread && TorlaLorClient.settings().dreadEnabled);
        WHISPERS.transition(environment.night && TorlaLorClient.settings().whispersEnabled);
        CAVE_ECHOES.transition(environment.caveEchoes && TorlaLorClient.settings().caveEchoesEnabled);

        // Echoes play at 70% while dread is active. The multiplier is read only when a sound
        // starts, so an echo that is already playing keeps its volume.
        CAVE_ECHOES.duckMultiplier = DREAD.active ? 0.7F : 1.0F;

        // These run after the ducking line, so a newly activated echo starts with the current
        // multiplier. They run before sustain, so that first sound's timer is already counted down
        // by one interval.
        DREAD.startAfterDucking();
        WHISPERS.startAfterDucking();
        CAVE_ECHOES.startAfterDucking();

        DREAD.sustain();
        WHISPERS.sustain();
        CAVE_ECHOES.sustain();
    }

    public static boolean isDreadActive() {
        return DREAD.active;
    }

    public static boolean isCaveEchoesActive() {
        return CAVE_ECHOES.active;
    }

    public static void stopAllLayers() {
        DREAD.stop();
        WHISPERS.stop();
        CAVE_ECHOES.stop();
    }

    /**
     * Returns a uniform value in [min, max).
     */
    private static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Clamps the percentage to 0..100. A value of 30 succeeds when nextInt(100) returns 0 to 29,
     * which is 30 outcomes in 100; the two ends skip the draw.
     */
    static boolean rollChance(Random random, int percent) {
        int p = Math.max(0, Math.min(100, percent));
        if (p >= 100) {
            return true;
        }
        if (p <= 0) {
            return false;
        }
        return random.nextInt(100) < p;
    }
}
