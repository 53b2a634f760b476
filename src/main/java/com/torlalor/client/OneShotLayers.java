/*
 * Schedules three positional one-shot sounds (phantom steps, night grass running and creaks), each
 * after a random delay while its environment condition and enable setting hold. schedule arms or
 * disarms each Shot from an environment snapshot. processDue then plays any shot whose due tick
 * has passed, after rechecking settings, the dimension and a chance roll. Once a shot fires or is
 * dropped it stays idle until the next schedule call arms a new delay, and stopAll cancels all
 * three.
 */
package com.torlalor.client;

import com.torlalor.AmbiSounds;
import com.torlalor.config.HorrorSettings;

import java.util.Random;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3414;

public final class OneShotLayers {
	private static final Random RANDOM = new Random();

	/**
	 * The arguments are the horizontal distance range from the player and the vertical jitter.
	 */
	private static final Shot PHANTOM = new Shot(4, 14, 1.0D);
	private static final Shot GRASS = new Shot(3, 7, 0.25D);
	private static final Shot CREAKS = new Shot(2, 9, 1.5D);

	/**
	 * Delay presets in ticks as {min, max} for low, middle and high frequency; delayRange blends
	 * between neighbouring rows.
	 */
	private static final int[][] PHANTOM_DELAYS = {{45 * 20, 120 * 20}, {25 * 20, 70 * 20}, {12 * 20 + 10, 35 * 20}};
	private static final int[][] GRASS_DELAYS = {{75 * 20, 135 * 20}, {50 * 20, 100 * 20}, {35 * 20, 70 * 20}};
	private static final int[][] CREAK_DELAYS = {{45 * 20, 120 * 20}, {25 * 20, 65 * 20}, {15 * 20, 35 * 20}};

	private OneShotLayers() {
	}

	public static void schedule(EnvironmentProbe.Snapshot environment) {
		HorrorSettings settings = TorlaLorClient.settings();
		// A shot is armed only while both its environment flag and its enable setting are true;
		// either turning false cancels a pending shot.
		PHANTOM.step(environment.phantomSteps && TorlaLorClient.settings().phantomStepsEnabled,
			delayRange(PHANTOM_DELAYS, settings.phantomFrequency)[0], delayRange(PHANTOM_DELAYS, settings.phantomFrequency)[1]);
		GRASS.step(environment.nightGrassRun && TorlaLorClient.settings().nightGrassRunEnabled,
			delayRange(GRASS_DELAYS, settings.nightGrassFrequency)[0], delayRange(GRASS_DELAYS, settings.nightGrassFrequency)[1]);
		CREAKS.step(environment.creaks && TorlaLorClient.settings().creaksEnabled,
			delayRange(CREAK_DELAYS, settings.creaksFrequency)[0], delayRange(CREAK_DELAYS, settings.creaksFrequency)[1]);
	}

	public static void processDue() {
		long now = TorlaLorClient.clientTicks();
		HorrorSettings settings = TorlaLorClient.settings();
		PHANTOM.fireIfDue(now, AmbiSounds.PHANTOM_STEPS.get(), settings.phantomSteps, settings.phantomChance, false);
		GRASS.fireIfDue(now, AmbiSounds.NIGHT_GRASS_RUN.get(), settings.nightGrassRun, settings.nightGrassChance, true);
		CREAKS.fireIfDue(now, AmbiSounds.CREAKS.get(), settings.creaks, settings.creaksChance, false);
	}

	public static void stopAll() {
		PHANTOM.cancel();
		GRASS.cancel();
		CREAKS.cancel();
	}

	// Interpolates between the three presets: 0 -> first, 50 -> second, 100 -> third
	private static int[] delayRange(int[][] presets, int frequency) {
		int value = Math.max(0, Math.min(100, frequency));
		int segment = value <= 50 ? 0 : 1;
		double progress = value <= 50 ? value / 50.0D : (value - 50) / 50.0D;
		// PHANTOM_DELAYS at frequency 25 gives min 900 + (500 - 900) * 0.5 = 700 and max 2400 +
		// (1400 - 2400) * 0.5 = 1900 ticks.
		int min = (int) Math.round(presets[segment][0] + (presets[segment + 1][0] - presets[segment][0]) * progress);
		int max = (int) Math.round(presets[segment][1] + (presets[segment + 1][1] - presets[segment][1]) * progress);
		// Keeps randomInt's bounds ordered whatever the preset rows hold.
		if (min > max) {
			int swap = min;
			min = max;
			max = swap;
		}
		return new int[]{min, max};
	}

	private static int randomInt(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}

	/**
	 * A single repeating sound timer: step arms it, fireIfDue consumes it, and cancel or
	 * deactivation bumps token so a shot armed earlier cannot fire.
	 */
	private static final class Shot {
		private final int minDistance;
		private final int maxDistance;
		private final double verticalJitter;
		private boolean scheduled;
		// Incremented on cancel so a stale scheduled shot is ignored when it comes due
		private int token;
		private int dueToken;
		private long dueTick;

		private Shot(int minDistance, int maxDistance, double verticalJitter) {
			this.minDistance = minDistance;
			this.maxDistance = maxDistance;
			this.verticalJitter = verticalJitter;
		}

		/**
		 * Arms at most one pending shot, due minDelay to maxDelay ticks from now; an armed shot
		 * keeps its due tick even if the delay range has changed since.
		 */
		private void step(boolean rawActive, int minDelay, int maxDelay) {
			if (!rawActive) {
				if (scheduled) {
					token++;
					scheduled = false;
				}
				return;
			}
			if (scheduled) {
				return;
			}
			int delay = randomInt(minDelay, maxDelay);
			scheduled = true;
			dueToken = ++token;
			dueTick = TorlaLorClient.clientTicks() + delay;
		}

		private void fireIfDue(long now, class_3414 event, int slider, int chance, boolean recheckGrass) {
			if (!scheduled || now < dueTick) {
				return;
			}
			// Clearing scheduled before the checks consumes a due shot even when it is then
			// dropped, so the next schedule call arms a fresh delay.
			scheduled = false;
			if (dueToken != token) {
				return;
			}
			class_310 minecraft = class_310.method_1551();
			class_1657 player = minecraft.field_1724;
			class_1937 level = minecraft.field_1687;
			if (player == null || level == null) {
				return;
			}
			// Outside dimension field_25179, with master off, or with this layer's enable off, the
			// shot is dropped and token is bumped.
			if (!TorlaLorClient.settings().masterEnabled || level.method_27983() != class_1937.field_25179
				|| this == PHANTOM && !TorlaLorClient.settings().phantomStepsEnabled
				|| this == GRASS && !TorlaLorClient.settings().nightGrassRunEnabled
				|| this == CREAKS && !TorlaLorClient.settings().creaksEnabled) {
				token++;
				return;
			}
			// Night grass also re-runs the environment probe's validity check for the current
			// player and level at firing time.
			if (recheckGrass) {
				if (!TorlaLorClient.settings().masterEnabled || !TorlaLorClient.settings().nightGrassRunEnabled
					|| !TorlaLorClient.environmentProbe().isNightGrassRunValid(player, level)) {
					return;
				}
			}
			if (!ContinuousLayers.rollChance(RANDOM, chance)) {
				return;
			}

			// The layer slider percent times the global intensity multiplier; phantom steps may
			// get a 1.4x scare boost capped at 1.
			float intensity = TorlaLorClient.intensityMultiplier();
			float volume = ContinuousLayers.clamp01((slider / 100.0F) * intensity);
			if (this == PHANTOM && TorlaLorClient.settings().occasionalScaresEnabled
				&& ContinuousLayers.rollChance(RANDOM, TorlaLorClient.settings().scareChance)) {
				volume = Math.min(1.0F, volume * 1.4F);
			}
			if (volume <= 0.01F) {
				return;
			}

			// Places the sound on a horizontal ring around the player at a random angle and
			// distance, with y offset within the vertical jitter, and pitch between 0.9 and 1.1.
			double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
			double distance = minDistance + RANDOM.nextDouble() * (maxDistance - minDistance);
			double x = player.method_23317() + Math.cos(angle) * distance;
			double y = player.method_23318() + ((RANDOM.nextDouble() * 2.0D) - 1.0D) * verticalJitter;
			double z = player.method_23321() + Math.sin(angle) * distance;
			float pitch = 1.0F + (RANDOM.nextFloat() * 0.2F - 0.1F);
			HorrorAudio.playPositional(event, volume, pitch, x, y, z);
		}

		private void cancel() {
			token++;
			scheduled = false;
		}
	}
}
