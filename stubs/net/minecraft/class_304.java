// Stand-in for Minecraft's KeyMapping (no keyboard here): a press of its key queues a click.
package net.minecraft;

public class class_304 {
    private final int key;
    private int clicks;

    /**
     * Name, type and category are dropped, unlike Minecraft's KeyMapping.
     */
    public class_304(String name, class_3675.class_307 type, int key, String category) {
        this.key = key;
    }

    public boolean method_1436() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public void press(int code) {
        if (code == key) clicks++;
    }
}
