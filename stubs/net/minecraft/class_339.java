// Stand-in for Minecraft's AbstractWidget (no renderer here): position, size, label, visible, active.
package net.minecraft;

/**
 * Has no height, and its x and width are final, unlike Minecraft's AbstractWidget, whose setters
 * can move and resize it.
 */
public abstract class class_339 {
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    protected final int x;
    protected int y;
    protected final int width;
    private class_2561 message;

    protected class_339(int x, int y, int width, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.message = message;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public String label() {
        return message.toString();
    }
}
