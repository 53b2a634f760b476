// Stand-in for the Minecraft client (no game here): its player, level, screen, sound and music
// managers and resources, a task queue and a tick that the host drives. Every line it prints
// carries the tick it happened on.
package net.minecraft;

import dev.architectury.event.events.client.ClientTickEvent;

import java.util.ArrayDeque;
import java.util.Queue;

import org.apache.logging.log4j.ThreadContext;

public class class_310 {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static class_310 instance;

    public class_1657 field_1724;
    public class_1937 field_1687;
    public class_437 field_1755;
    public boolean hostPaused;
    private long ticks;
    private final class_1144 soundManager = new class_1144();
    private final class_1142 musicManager = new class_1142();
    private final class_3300 resources = new class_3300();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    protected class_310() {
        instance = this;
        ThreadContext.put("tick", "0");
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1142 method_1538() {
        return musicManager;
    }

    public class_3300 method_1478() {
        return resources;
    }

    /** Opens a screen at the window size and runs its init; null closes the open one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(WIDTH, HEIGHT);
        say(screen == null ? "screen closed" : "screen opened: " + screen.title());
    }

    /**
     * A pause screen pauses any world here; Minecraft pauses only a singleplayer game not opened
     * to LAN.
     */
    public boolean method_1493() {
        return hostPaused || field_1755 != null && field_1755.method_25421();
    }

    /** Queued, as the game queues work handed to its main thread while it handles input. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** One client tick: queued tasks, the level unless paused, then the tick listeners. */
    public void tick() {
        ticks++;
        ThreadContext.put("tick", Long.toString(ticks));
        runTasks();
        if (field_1687 != null && !method_1493()) field_1687.dayTime++;
        ClientTickEvent.CLIENT_POST.post(this);
    }

    public void say(String line) {
        System.out.println("[tick " + ticks + "] " + line);
    }
}
