// Stand-in for Minecraft's Level (no game here): the blocks, day time, weather, light and
// dimension that the host sets; the day time moves on one a tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("minecraft", "overworld"));

    public class_5321<class_1937> dimension = field_25179;
    public long dayTime = 1000;
    public boolean raining;
    public boolean thundering;
    public int light = 15;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public long method_8532() {
        return dayTime;
    }

    public boolean method_8546() {
        return thundering;
    }

    public boolean method_8419() {
        return raining;
    }

    /** Only positions inside the build height (-64..319) are loaded. */
    public boolean method_22340(class_2338 pos) {
        return pos.y() >= -64 && pos.y() <= 319;
    }

    /**
     * Every position gets one light level here, where Minecraft's varies by position.
     */
    public int method_22339(class_2338 pos) {
        return light;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2248.AIR.defaultState());
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        if (block == class_2248.AIR) blocks.remove(pos); else blocks.put(pos, block.defaultState());
    }
}
