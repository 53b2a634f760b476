/*
 * Builds the widgets for one settings tab and binds each to a field of a HorrorSettings draft
 * through lambdas. buildCategory picks the tab's rows. Every helper routes its widget through add,
 * which appends it to the caller's controls list and hands it to addWidget; the list's order
 * becomes the row order. Widgets are created at y 0 for the caller to place. Toggles and cycles
 * write to the draft on each click, while VolumeSlider writes only when its value is applied,
 * after snapping that value to the slider's step.
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;

/** Adapter exclusivo para widgets vanilla. */
public final class HorrorOptions {
    /**
     * Index i here is the tab that case i of buildCategory builds, and the array length sets how
     * many tabs the screen creates, so the two must change together.
     */
    public static final String[] CATEGORIES = {"General", "Music", "Atmosphere", "Effects"};
    private HorrorOptions() {}

    /**
     * Throws IllegalArgumentException for any index other than 0 to 3. Sliders get the draft's
     * value at build time rather than a getter. This works because the screen rebuilds the tab
     * from the draft each time it is selected. Toggles and the cycle read through their getter
     * instead.
     */
    public static void buildCategory(int category, HorrorSettings draft, int controlLeft,
                                     int controlWidth, List<class_339> controls,
                                     Consumer<class_339> addWidget) {
        switch (category) {
            case 0 -> {
                addToggle("Enable mod", () -> draft.masterEnabled, value -> draft.masterEnabled = value,
                        controlLeft, controlWidth, controls, addWidget);
                // This toggle and Music enabled in the Music tab both bind draft.musicEnabled, so
                // flipping one is seen by the other when its tab is next built.
                addToggle("Replace vanilla music", () -> draft.musicEnabled, value -> draft.musicEnabled = value,
                        controlLeft, controlWidth, controls, addWidget);
                // Intensity is stored as an index into these four labels, so draft.intensityIndex
                // must stay within 0 to 3 for addCycle to look up its text.
                addCycle("Intensity", new String[]{"Soft", "Normal", "Intense", "Nightmare"}, () -> draft.intensityIndex,
                        value -> draft.intensityIndex = value, controlLeft, controlWidth, controls, addWidget);
            }

            case 1 -> {
                addToggle("Music enabled", () -> draft.musicEnabled, value -> draft.musicEnabled = value,
                        controlLeft, controlWidth, controls, addWidget);
                // Every slider in this tab runs from 0 to 100 in steps of 5, giving 21 positions.
                addSlider("Music volume", draft.music, 0, 100, 5, value -> draft.music = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Play chance", draft.musicChance, 0, 100, 5, value -> draft.musicChance = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Frequency", draft.musicFrequency, 0, 100, 5, value -> draft.musicFrequency = value,
                        controlLeft, controlWidth, controls, addWidget);

                addSlider("Overworld 1", draft.musicOverworld1, 0, 100, 5, value -> draft.musicOverworld1 = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Overworld 2", draft.musicOverworld2, 0, 100, 5, value -> draft.musicOverworld2 = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Forest night 1", draft.musicForestNight1, 0, 100, 5, value -> draft.musicForestNight1 = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Forest night 2", draft.musicForestNight2, 0, 100, 5, value -> draft.musicForestNight2 = value,
                        controlLeft, controlWidth, controls, addWidget);

                addSlider("Cave 1", draft.musicCave1, 0, 100, 5, value -> draft.musicCave1 = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Cave 2", draft.musicCave2, 0, 100, 5, value -> draft.musicCave2 = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Underground 1", draft.musicUnderground1, 0, 100, 5, value -> draft.musicUnderground1 = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Underground 2", draft.musicUnderground2, 0, 100, 5, value -> draft.musicUnderground2 = value,
                        controlLeft, controlWidth, controls, addWidget);
            }
            case 2 -> {
                addToggle("Dread enabled", () -> draft.dreadEnabled, value -> draft.dreadEnabled = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Dread volume", draft.dread, 0, 100, 5, value -> draft.dread = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Dread Play chance", draft.dreadChance, 0, 100, 5,
                        value -> draft.dreadChance = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Dread Replay frequency", draft.dreadFrequency, 0, 100, 5,
                        value -> draft.dreadFrequency = value, controlLeft, controlWidth, controls, addWidget);
                addToggle("Whispers enabled", () -> draft.whispersEnabled, value -> draft.whispersEnabled = value,
                        controlLeft, controlWidth, controls, addWidget);
                // Whispers volume has a lower ceiling than the other volumes: it runs from 0 to 35
                // in steps of 5, and an initial value above 35 is shown as 35.
                addSlider("Whispers volume", draft.whispers, 0, 35, 5, value -> draft.whispers = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Whispers Play chance", draft.whispersChance, 0, 100, 5,
                        value -> draft.whispersChance = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Whispers Replay frequency", draft.whispersFrequency, 0, 100, 5,
                        value -> draft.whispersFrequency = value, controlLeft, controlWidth, controls, addWidget);
                addToggle("Cave echoes enabled", () -> draft.caveEchoesEnabled, value -> draft.caveEchoesEnabled = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Cave echoes volume", draft.caveEchoes, 0, 100, 5, value -> draft.caveEchoes = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Cave echoes Play chance", draft.caveEchoesChance, 0, 100, 5,
                        value -> draft.caveEchoesChance = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Cave echoes Replay frequency", draft.caveEchoesFrequency, 0, 100, 5,
                        value -> draft.caveEchoesFrequency = value, controlLeft, controlWidth, controls, addWidget);
            }
            case 3 -> {
                addToggle("Phantom steps enabled", () -> draft.phantomStepsEnabled,
                        value -> draft.phantomStepsEnabled = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Phantom steps volume", draft.phantomSteps, 0, 100, 5,
                        value -> draft.phantomSteps = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Phantom steps chance", draft.phantomChance, 0, 100, 5,
                        value -> draft.phantomChance = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Phantom steps frequency", draft.phantomFrequency, 0, 100, 5,
                        value -> draft.phantomFrequency = value, controlLeft, controlWidth, controls, addWidget);
                addToggle("Night grass run enabled", () -> draft.nightGrassRunEnabled,
                        value -> draft.nightGrassRunEnabled = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Night grass run volume", draft.nightGrassRun, 0, 100, 5,
                        value -> draft.nightGrassRun = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Night grass run chance", draft.nightGrassChance, 0, 100, 5,
                        value -> draft.nightGrassChance = value, controlLeft, controlWidth, controls, addWidget);
                addSlider("Night grass run frequency", draft.nightGrassFrequency, 0, 100, 5,
                        value -> draft.nightGrassFrequency = value, controlLeft, controlWidth, controls, addWidget);
                addToggle("Creaks enabled", () -> draft.creaksEnabled, value -> draft.creaksEnabled = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Creaks volume", draft.creaks, 0, 100, 5, value -> draft.creaks = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Creaks chance", draft.creaksChance, 0, 100, 5, value -> draft.creaksChance = value,
                        controlLeft, controlWidth, controls, addWidget);
                addSlider("Creaks frequency", draft.creaksFrequency, 0, 100, 5,
                        value -> draft.creaksFrequency = value, controlLeft, controlWidth, controls, addWidget);
                addToggle("Occasional volume spikes", () -> draft.occasionalScaresEnabled,
                        value -> draft.occasionalScaresEnabled = value, controlLeft, controlWidth, controls, addWidget);
                // Spike chance uses a step of 1, so any whole value from 0 to 100 is kept.
                addSlider("Spike chance", draft.scareChance, 0, 100, 1,
                        value -> draft.scareChance = value, controlLeft, controlWidth, controls, addWidget);
            }
            // Reached for indexes outside CATEGORIES, before any widget has been added.
            default -> throw new IllegalArgumentException("Unknown settings category: " + category);
        }
    }

    private static void addToggle(String label, BooleanSupplier getter,
                                  Consumer<Boolean> setter, int left, int width,
                                  List<class_339> controls,
                                  Consumer<class_339> addWidget) {
        class_4185 button = class_4185.method_46430(toggleLabel(label, getter.getAsBoolean()), b -> {
            // Each click reads the current value through the getter and stores its negation, then
            // reads it again for the label, so the text shows what the draft holds after the
            // setter ran.
            setter.accept(!getter.getAsBoolean());
            b.method_25355(toggleLabel(label, getter.getAsBoolean()));
        }).method_46434(left, 0, width, 20).method_46431();
        add(button, controls, addWidget);
    }

    private static void addCycle(String label, String[] values, IntSupplier getter,
                                 IntConsumer setter, int left, int width,
                                 List<class_339> controls,
                                 Consumer<class_339> addWidget) {
        class_4185 button = class_4185.method_46430(class_2561.method_43473(), b -> {
            // Wraps from the last value to the first: with four values, index 3 advances to (3 +
            // 1) % 4 = 0. The next index comes from the getter, not from the label, so changes
            // made to the draft elsewhere are respected.
            int next = (getter.getAsInt() + 1) % values.length;
            setter.accept(next);
            b.method_25355(class_2561.method_43470(label + ": " + values[next]));
        }).method_46434(left, 0, width, 20).method_46431();
        // The button is built with placeholder text from method_43473 and relabeled here from the
        // draft's current index; an index outside values throws ArrayIndexOutOfBoundsException.
        button.method_25355(class_2561.method_43470(label + ": " + values[getter.getAsInt()]));
        add(button, controls, addWidget);
    }

    private static void addSlider(String label, int initial, int min, int max, int step,
                                  IntConsumer setter, int left, int width,
                                  List<class_339> controls,
                                  Consumer<class_339> addWidget) {
        // y is passed as 0, as in the other helpers; the caller's layout sets the real position.
        add(new VolumeSlider(left, 0, width, label, initial, min, max, step, setter), controls, addWidget);
    }

    private static void add(class_339 widget, List<class_339> controls,
                            Consumer<class_339> addWidget) {
        // Appending before registration keeps controls in the same order as the add calls in
        // buildCategory, which is the order in which rows are stacked.
        controls.add(widget);
        addWidget.accept(widget);
    }

    private static class_2561 toggleLabel(String label, boolean enabled) {
        // Produces text such as "Enable mod: On".
        return class_2561.method_43470(label + ": " + (enabled ? "On" : "Off"));
    }

    /**
     * Integer slider whose position field_22753 is a fraction from 0 to 1 over the range min to
     * max. Both the label and the stored value are snapped to a multiple of step above min and
     * clamped to the bounds.
     */
    private static final class VolumeSlider extends class_357 {
        private final String label;
        private final int min;
        private final int max;
        private final int step;
        private final IntConsumer setter;

        private VolumeSlider(int x, int y, int width, String label, int initial, int min, int max,
                             int step, IntConsumer setter) {
            // The initial value is clamped into min to max before it is turned into a fraction, so
            // 40 on a 0 to 35 slider becomes 35 and starts at 1.0. max must exceed min, since
            // equal bounds would divide by zero.
            super(x, y, width, 20, class_2561.method_43473(), (Math.max(min, Math.min(max, initial)) - min) / (double) (max - min));
            this.label = label;
            this.min = min;
            this.max = max;
            this.step = step;
            this.setter = setter;
            // The label is filled in here because the superclass received placeholder text.
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Only updates the label; the draft is not written until method_25344 runs.
            int raw = min + (int) Math.round(field_22753 * (max - min));
            // Example on 0 to 100 with step 5: a fraction of 0.43 gives raw 43, 43 / 5 = 8.6
            // rounds to 9, and the label shows 45. The clamp matters when the range is not a
            // multiple of step: on 0 to 33 with step 5, raw 33 rounds to 35 and is cut back to 33.
            int rounded = Math.max(min, Math.min(max, min + (int) Math.round((raw - min) / (double) step) * step));
            method_25355(class_2561.method_43470(label + ": " + rounded));
        }

        @Override
        protected void method_25344() {
            int raw = min + (int) Math.round(field_22753 * (max - min));
            int rounded = Math.max(min, Math.min(max, min + (int) Math.round((raw - min) / (double) step) * step));
            // The position is snapped onto the chosen step so the handle sits where the stored
            // value is; continuing the example, 0.43 becomes 0.45 before 45 is passed to the
            // setter.
            field_22753 = (rounded - min) / (double) (max - min);
            setter.accept(rounded);
            // Refreshes the label from the snapped position.
            method_25346();
        }
    }
}
