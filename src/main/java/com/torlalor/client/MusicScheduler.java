/*
 * Drives background music as a state machine that moves through silent gaps, playing tracks and
 * short fades, each keyed to an environment Context. setMusicContext debounces the requested
 * context. stepMusic advances the machine and counts every timer down by 20 ticks per call. It
 * starts a track variant when a gap runs out and fades out when the desired context changes during
 * playback. Timers, the current and last sounds and the playing instance live in instance fields,
 * which resetForPlayer returns to a fresh gap. Gap lengths are scaled by the music frequency
 * setting, and volume by the music and per-track sliders.
 */
package com.torlalor.client;

import com.torlalor.AmbiSounds;
import com.torlalor.config.HorrorSettings;

import java.util.Random;

import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;

public final class MusicScheduler {
	/**
	 * Priority orders contexts from OVERWORLD (0) to UNDERGROUND (3), and a move to a higher
	 * priority uses the shorter enterMin..enterMax gap instead of minGap..maxGap. Durations are
	 * ticks written as seconds times 20, so OVERWORLD plays for 2800 ticks and then waits 1500 to
	 * 3200 ticks.
	 */
	public enum Context {
		OVERWORLD(0, 140 * 20, 75 * 20, 160 * 20, 10 * 20, 18 * 20),
		FOREST_NIGHT(1, 112 * 20, 45 * 20, 100 * 20, 8 * 20, 14 * 20),
		CAVE(2, 64 * 20, 32 * 20, 75 * 20, 6 * 20, 12 * 20),
		UNDERGROUND(3, 131 * 20, 22 * 20, 50 * 20, 5 * 20, 10 * 20);

		private final int priority;
		private final int playTicks;
		private final int minGap;
		private final int maxGap;
		private final int enterMin;
		private final int enterMax;

		Context(int priority, int playTicks, int minGap, int maxGap, int enterMin, int enterMax) {
			this.priority = priority;
			this.playTicks = playTicks;
			this.minGap = minGap;
			this.maxGap = maxGap;
			this.enterMin = enterMin;
			this.enterMax = enterMax;
		}
	}

	/**
	 * OFF is entered only when stepMusic gets a null context. GAP waits for the next track,
	 * PLAYING counts down a track's length, and FADING waits out the fade before a new gap.
	 */
	private enum Phase { OFF, GAP, PLAYING, FADING }

	private static final Random RANDOM = new Random();

	private Phase phase = Phase.GAP;
	private Context context;
	/**
	 * pendingContext and pendingEscalate record the context requested during a fade and whether it
	 * outranks the faded track's context; enterGap clears both.
	 */
	private Context pendingContext;
	private boolean pendingEscalate;
	private class_3414 activeSound;
	/**
	 * Last track chosen, kept across gaps so startTrack can avoid picking the same variant twice
	 * in a row.
	 */
	private class_3414 lastSound;
	private class_1113 activeInstance;
	/**
	 * playingContext is the context the current track was started for; gapContext is the one the
	 * current gap was rolled for, used to detect a change while waiting.
	 */
	private Context playingContext;
	private Context gapContext;
	/**
	 * Countdown in ticks for the current phase; the first gap is a random 400 to 900 ticks.
	 */
	private int ticksRemaining = randomInt(400, 900);
	/**
	 * Countdown to the next method_4859 call during gaps; at 0 it fires on the first gap step.
	 */
	private int suppressTicks;
	/**
	 * Ticks during which each gap step stops any horror music still sounding and keeps the gap
	 * from ending.
	 */
	private int stuckSweepTicks = 3 * 20;
	/**
	 * Candidate context being debounced, and how many ticks it has been requested in a row.
	 */
	private Context holdContext;
	private int holdTicks;

	private static final int MUSIC_CONTEXT_DEBOUNCE_TICKS = TorlaLorClient.MUSIC_CONTEXT_DEBOUNCE_TICKS;

	/**
	 * Returns every field to its initial value, starting in GAP with a fresh 400 to 900 tick wait
	 * and no remembered sound.
	 */
	public void resetForPlayer() {
		phase = Phase.GAP;
		context = null;
		pendingContext = null;
		pendingEscalate = false;
		activeSound = null;
		lastSound = null;
		activeInstance = null;
		playingContext = null;
		gapContext = null;
		ticksRemaining = randomInt(400, 900);
		suppressTicks = 0;
		stuckSweepTicks = 3 * 20;
		holdContext = null;
		holdTicks = 0;
	}

	/**
	 * A new non-null context replaces the current one only after consecutive calls, each adding 20
	 * ticks, reach MUSIC_CONTEXT_DEBOUNCE_TICKS, unless no context is set yet or immediate is
	 * true. With a 60-tick debounce, a new context takes over on its third call in a row, and
	 * asking for another context in between restarts the count.
	 */
	public void setMusicContext(Context desired, boolean immediate) {
		if (desired == null) {
			context = null;
			holdContext = null;
			holdTicks = 0;
			return;
		}
		if (immediate) {
			context = desired;
			holdContext = desired;
			holdTicks = MUSIC_CONTEXT_DEBOUNCE_TICKS;
			return;
		}
		// Re-requesting the current context marks it as fully held, which drops any candidate in
		// progress.
		if (desired == context) {
			holdContext = desired;
			holdTicks = MUSIC_CONTEXT_DEBOUNCE_TICKS;
			return;
		}
		// A new context must be held for the debounce period before it takes over
		if (holdContext != desired) {
			holdContext = desired;
			holdTicks = 0;
		}
		holdTicks += 20;
		// A null current context is filled at once, so the first request after clearing never
		// waits.
		if (context == null || holdTicks >= MUSIC_CONTEXT_DEBOUNCE_TICKS) {
			context = desired;
		}
	}

	public Context context() {
		return context;
	}

	/**
	 * Advances the machine by one 20-tick step toward desired. A null context stops horror music
	 * and switches off only once, and the next non-null call restarts from a 360 to 800 tick gap
	 * instead of playing at once.
	 */
	public void stepMusic(Context desired, HorrorSettings settings) {
		if (desired == null) {
			if (phase != Phase.OFF) {
				HorrorAudio.stopAllHorrorMusic(activeSound, activeInstance);
				phase = Phase.OFF;
				context = null;
				pendingContext = null;
				activeSound = null;
				activeInstance = null;
				playingContext = null;
				gapContext = null;
				ticksRemaining = 0;
				stuckSweepTicks = 0;
				suppressTicks = 0;
			}
			return;
		}

		if (phase == Phase.OFF) {
			phase = Phase.GAP;
			context = desired;
			activeSound = null;
			activeInstance = null;
			ticksRemaining = randomInt(360, 800);
			suppressTicks = 0;
			stuckSweepTicks = 2 * 20;
			return;
		}

		if (phase == Phase.FADING) {
			pendingContext = desired;
			// Escalation is judged against the faded track's context, using -1 when none is
			// recorded so that any context escalates.
			pendingEscalate = desired.priority > (playingContext == null ? -1 : playingContext.priority);
			ticksRemaining -= 20;
			if (ticksRemaining > 0) {
				return;
			}
			// Stops all horror music instead of one instance, because beginFade has already
			// dropped its references to the faded track.
			HorrorAudio.stopAllHorrorMusic();
			Context target = pendingContext == null ? desired : pendingContext;
			enterGap(target, pendingEscalate, settings.musicFrequency);
			return;
		}

		// Any change of context during playback starts a fade, whether it escalates or not.
		if (phase == Phase.PLAYING && desired != playingContext) {
			beginFade(desired);
			return;
		}

		if (phase == Phase.PLAYING) {
			ticksRemaining -= 20;
			if (ticksRemaining > 0) {
				return;
			}
			lastSound = activeSound;
			HorrorAudio.stopAllHorrorMusic(activeSound, activeInstance);
			// A track that ends by running out its time always leads into a normal-length gap,
			// never an escalated one.
			enterGap(desired, false, settings.musicFrequency);
			return;
		}

		if (phase == Phase.GAP) {
			if (gapContext == null) {
				gapContext = desired;
			}

			// Moving to a higher-priority context shortens the wait, otherwise it is lengthened
			if (desired != gapContext) {
				boolean escalate = desired.priority > gapContext.priority;
				context = desired;
				if (escalate) {
					// Going from OVERWORLD to CAVE with 2000 ticks left at frequency 50 rolls 120
					// to 240 ticks, so the wait drops to that roll.
					ticksRemaining = Math.min(ticksRemaining, rollGap(desired, true, settings.musicFrequency));
				} else {
					ticksRemaining = Math.max(ticksRemaining, rollGap(desired, false, settings.musicFrequency));
				}
				gapContext = desired;
			}

			// While a different candidate is still being debounced, the gap is kept at least as
			// long as the debounce period, so no track starts for a context about to be replaced.
			if (holdContext != null && holdContext != desired && ticksRemaining < MUSIC_CONTEXT_DEBOUNCE_TICKS) {
				ticksRemaining = MUSIC_CONTEXT_DEBOUNCE_TICKS;
			}

			// Keep sweeping leftover music for a short while after entering the gap
			if (stuckSweepTicks > 0) {
				stuckSweepTicks -= 20;
				HorrorAudio.stopAllHorrorMusic();
				// Flooring at 40 before subtracting 20 leaves at least 20 ticks, so a track cannot
				// start while the sweep runs.
				if (ticksRemaining < 40) {
					ticksRemaining = 40;
				}
				ticksRemaining -= 20;
				return;
			}

			ticksRemaining -= 20;
			if (ticksRemaining <= 0) {
				startTrack(desired, settings);
				return;
			}
			suppressTicks -= 20;
			// Repeats every MUSIC_VANILLA_SUPPRESS_TICKS only during gaps; it is not called while
			// a track plays or fades.
			if (suppressTicks <= 0) {
				suppressTicks = TorlaLorClient.MUSIC_VANILLA_SUPPRESS_TICKS;
				class_310.method_1551().method_1538().method_4859();
			}
		}
	}

	/**
	 * Stops the track at once and waits MUSIC_FADE_TICKS in FADING. It keeps playingContext so the
	 * pending context's escalation is judged against it.
	 */
	private void beginFade(Context desired) {
		pendingContext = desired;
		pendingEscalate = desired.priority > (playingContext == null ? -1 : playingContext.priority);
		phase = Phase.FADING;
		ticksRemaining = TorlaLorClient.MUSIC_FADE_TICKS;
		lastSound = activeSound != null ? activeSound : lastSound;
		HorrorAudio.stopAllHorrorMusic(activeSound, activeInstance);
		activeSound = null;
		activeInstance = null;
	}

	/**
	 * Puts the scheduler into a fresh gap for target, rolling its length and restarting the
	 * 60-tick sweep; only a fade toward a higher-priority context passes escalate as true.
	 */
	private void enterGap(Context target, boolean escalate, int frequency) {
		phase = Phase.GAP;
		context = target;
		pendingContext = null;
		activeSound = null;
		activeInstance = null;
		playingContext = null;
		gapContext = target;
		ticksRemaining = rollGap(target, escalate, frequency);
		suppressTicks = 0;
		stuckSweepTicks = 3 * 20;
		pendingEscalate = false;
	}

	/**
	 * A near-silent volume or a failed chance roll skips this cycle into a new normal gap, and a
	 * null instance from playMusic retries after 400 ticks.
	 */
	private void startTrack(Context target, HorrorSettings settings) {
		class_3414[] variants = variants(target);
		class_3414 selected = variants[RANDOM.nextInt(variants.length)];
		// With two variants, a repeat of lastSound is swapped for the other one, so a variant is
		// not chosen twice in a row.
		if (variants.length > 1 && selected == lastSound) {
			selected = variants[selected == variants[0] ? 1 : 0];
		}

		// The music slider and the per-track slider are both percents, so 50 and 80 give 0.4.
		float volume = ContinuousLayers.clamp01((settings.music / 100.0F) * (trackVolume(selected, settings) / 100.0F));
		if (volume <= 0.01F || !ContinuousLayers.rollChance(RANDOM, settings.musicChance)) {
			lastSound = selected;
			enterGap(target, false, settings.musicFrequency);
			return;
		}

		// Multiplies by a random 0.94 to 1.0 so repeated plays differ slightly.
		volume = ContinuousLayers.clamp01(volume * (0.94F + RANDOM.nextFloat() * 0.06F));
		activeSound = selected;
		lastSound = selected;
		playingContext = target;
		activeInstance = HorrorAudio.playMusic(selected, volume);
		if (activeInstance == null) {
			phase = Phase.GAP;
			activeSound = null;
			ticksRemaining = 400;
			return;
		}

		phase = Phase.PLAYING;
		context = target;
		// For CAVE the track runs 1280 ticks before the gap.
		ticksRemaining = target.playTicks;
		stuckSweepTicks = 0;
		suppressTicks = 0;
	}

	/**
	 * Each context has exactly two variants, and startTrack's repeat avoidance uses indexes 0 and
	 * 1.
	 */
	private static class_3414[] variants(Context target) {
		return switch (target) {
			case OVERWORLD -> new class_3414[]{AmbiSounds.MUSIC_OVERWORLD_01.get(), AmbiSounds.MUSIC_OVERWORLD_02.get()};
			case FOREST_NIGHT -> new class_3414[]{AmbiSounds.MUSIC_FOREST_NIGHT_01.get(), AmbiSounds.MUSIC_FOREST_NIGHT_02.get()};
			case CAVE -> new class_3414[]{AmbiSounds.MUSIC_CAVE_01.get(), AmbiSounds.MUSIC_CAVE_02.get()};
			case UNDERGROUND -> new class_3414[]{AmbiSounds.MUSIC_UNDERGROUND_01.get(), AmbiSounds.MUSIC_UNDERGROUND_02.get()};
		};
	}

	// Frequency 0..50 scales the gap from 2x down to 1x, 50..100 from 1x down to 0.5x
	private static int rollGap(Context context, boolean escalate, int frequency) {
		// OVERWORLD's normal gap of 1500 to 3200 ticks becomes 750 to 1600 at frequency 100, and
		// any result below 100 ticks is raised to 100.
		int gap = escalate ? randomInt(context.enterMin, context.enterMax) : randomInt(context.minGap, context.maxGap);
		int value = Math.max(0, Math.min(100, frequency));
		double scale = value <= 50
			? 2.0 - value / 50.0
			: 1.0 - 0.5 * ((value - 50) / 50.0);
		return Math.max(100, (int) Math.round(gap * scale));
	}

	/**
	 * Matches the sound by identity against the registered sounds to find its volume slider; an
	 * unlisted sound gets 100.
	 */
	private static int trackVolume(class_3414 selected, HorrorSettings settings) {
		if (selected == AmbiSounds.MUSIC_OVERWORLD_01.get()) {
			return settings.musicOverworld1;
		}
		if (selected == AmbiSounds.MUSIC_OVERWORLD_02.get()) {
			return settings.musicOverworld2;
		}
		if (selected == AmbiSounds.MUSIC_FOREST_NIGHT_01.get()) {
			return settings.musicForestNight1;
		}
		if (selected == AmbiSounds.MUSIC_FOREST_NIGHT_02.get()) {
			return settings.musicForestNight2;
		}
		if (selected == AmbiSounds.MUSIC_CAVE_01.get()) {
			return settings.musicCave1;
		}
		if (selected == AmbiSounds.MUSIC_CAVE_02.get()) {
			return settings.musicCave2;
		}
		if (selected == AmbiSounds.MUSIC_UNDERGROUND_01.get()) {
			return settings.musicUnderground1;
		}
		if (selected == AmbiSounds.MUSIC_UNDERGROUND_02.get()) {
			return settings.musicUnderground2;
		}
		return 100;
	}

	/**
	 * Both bounds are inclusive; max below min makes nextInt throw.
	 */
	private static int randomInt(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
