// Stand-in for Minecraft's Screen (no renderer here): a title and its widgets in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds its widget list on each init. Scrolling always returns false and reaches no widget,
 * unlike Minecraft's Screen, which passes the scroll to the child under the mouse.
 */
public class class_437 {
    private final class_2561 title;
    private final List<class_339> widgets = new ArrayList<>();
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_37066(class_339 widget) {
        widgets.remove(widget);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void method_25420(class_332 graphics) {
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public String title() {
        return title.toString();
    }

    public List<class_339> widgets() {
        return widgets;
    }
}
