// Stand-in for Minecraft's AbstractSliderButton (no renderer here): moving it sets its value, then
// applies and relabels.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, message);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /**
     * Applies even when the value is unchanged, unlike Minecraft.
     */
    public void slide(double value) {
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        method_25344();
        method_25346();
    }
}
