// Stand-in for Minecraft's MusicManager (no audio here): knows whether a track of the game's own
// music plays, and prints when one is stopped.
package net.minecraft;

public final class class_1142 {
    private boolean playing;

    public void play() {
        playing = true;
        class_310.method_1551().say("vanilla music plays");
    }

    public void method_4859() {
        if (playing) {
            playing = false;
            class_310.method_1551().say("vanilla music stopped");
        }
    }
}
