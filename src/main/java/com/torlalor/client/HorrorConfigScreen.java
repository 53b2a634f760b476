/*
 * Lets the user edit a copy of HorrorSettings split into tabbed categories and writes it back only
 * on Done. method_25426 builds the tabs, the Done and Cancel buttons and the active category's
 * controls via HorrorOptions.buildCategory; switching tabs removes and rebuilds only those
 * controls. Controls stand in one column, ROW_HEIGHT apart and shifted by scroll, and rows not
 * wholly inside the viewport get field_22764 and field_22763 set false. Cancel and method_25419
 * drop the draft and return to the parent.
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class HorrorConfigScreen extends class_437 {
    private static final int ROW_HEIGHT = 24;
    /**
     * target is saved on Done; draft is what controls edit, so Cancel leaves target untouched. A
     * null settings argument makes the constructor load settings itself.
     */
    private final HorrorSettings target;
    private final HorrorSettings draft;
    private final class_437 parent;
    private final List<class_339> controls = new ArrayList<>();
    private final List<class_4185> tabs = new ArrayList<>();
    /**
     * category indexes HorrorOptions.CATEGORIES; scroll is a pixel offset; viewportTop and
     * viewportBottom bound the scrolling area.
     */
    private int category, scroll, controlWidth, controlLeft, viewportTop, viewportBottom;

    public HorrorConfigScreen(HorrorSettings settings, class_437 parent) {
        super(class_2561.method_43470("TorlaLor")); this.target = settings == null ? HorrorSettings.load() : settings;
        this.draft = this.target.copy(); this.parent = parent;
    }

    @Override protected void method_25426() {
        // Lists are cleared because this method re-adds every widget; category and scroll carry
        // over and scroll is re-clamped.
        controls.clear();
        // Capped at 320 with 10 pixels of margin per side on narrow windows, e.g. width 200 gives
        // controlWidth 180 and controlLeft 10.
        controlWidth = Math.min(320, this.field_22789 - 20);
        controlLeft = (this.field_22789 - controlWidth) / 2;
        viewportTop = 60;
        viewportBottom = this.field_22790 - 42;
        tabs.clear();
        for (int i = 0; i < HorrorOptions.CATEGORIES.length; i++) {
            final int selected = i;
            // Each tab spans i*w/n to (i+1)*w/n in integer division, so widths differ by at most
            // one and fill controlWidth exactly, e.g. w 320 and 3 categories give 106, 107, 107.
            class_4185 tab = class_4185.method_46430(categoryLabel(i), button -> selectCategory(selected))
                    .method_46434(controlLeft + (i * controlWidth / HorrorOptions.CATEGORIES.length), 32,
                            ((i + 1) * controlWidth / HorrorOptions.CATEGORIES.length) - (i * controlWidth / HorrorOptions.CATEGORIES.length), 20)
                    .method_46431();
            tabs.add(tab); method_37063(tab);
        }
        // Done and Cancel share the row with a 4-pixel gap; Cancel takes the remainder so odd
        // widths still fill it.
        int halfWidth = (controlWidth - 4) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> saveAndReturn())
                .method_46434(controlLeft, this.field_22790 - 28, halfWidth, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> returnToParent())
                .method_46434(controlLeft + halfWidth + 4, this.field_22790 - 28, controlWidth - halfWidth - 4, 20).method_46431());
        buildActiveCategory(); clampScroll(); updateControlPositions();
    }

    @Override public boolean method_25421() { return true; }

    private void selectCategory(int selected) {
        category = selected; scroll = 0;
        // Every label is reset so the "> " marker moves to the newly selected tab.
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).method_25355(categoryLabel(i));
        // Old controls are removed before new ones are added; scroll is already 0, so no clamp is
        // needed.
        for (class_339 widget : controls) method_37066(widget);
        controls.clear(); buildActiveCategory(); updateControlPositions();
    }

    private void buildActiveCategory() {
        HorrorOptions.buildCategory(category, draft, controlLeft, controlWidth, controls, this::method_37063);
    }

    private class_2561 categoryLabel(int i) { String label = HorrorOptions.CATEGORIES[i]; return class_2561.method_43470(i == category ? "> " + label : label); }

    private void clampScroll() {
        // E.g. height 240 gives a 60..198 viewport and 138 / 24 = 5 visible rows; 8 controls allow
        // 72 pixels of scroll.
        int visibleRows = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maxScroll = Math.max(0, (controls.size() - visibleRows) * ROW_HEIGHT);
        scroll = Math.max(0, Math.min(scroll, maxScroll));
    }

    private void updateControlPositions() {
        for (int index = 0; index < controls.size(); index++) {
            class_339 widget = controls.get(index); int y = viewportTop + index * ROW_HEIGHT - scroll;
            // With height 240 and scroll 0, index 5 sits at y 180 and is hidden because 204
            // exceeds 198.
            widget.method_46419(y); widget.field_22764 = y >= viewportTop && y + ROW_HEIGHT <= viewportBottom; widget.field_22763 = widget.field_22764;
        }
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double delta) {
        if (mouseY < viewportTop || mouseY > viewportBottom) return super.method_25401(mouseX, mouseY, delta);
        int visibleRows = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maxScroll = Math.max(0, (controls.size() - visibleRows) * ROW_HEIGHT);
        // Each wheel event moves exactly one row whatever delta's size; positive delta moves
        // toward the top.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(delta) * ROW_HEIGHT)); updateControlPositions();
        return true;
    }

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        updateControlPositions(); method_25420(graphics); super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void saveAndReturn() {
        // Draft values reach target before saving, so a failed save leaves target changed in
        // memory while the screen stays open.
        target.copyFrom(draft);
        try { target.save(); }
        catch (IOException exception) { TorlaLorClient.warnOnce("settings-save", "Could not save torlalor.json; check permissions and available disk space."); return; }
        class_310 minecraft = class_310.method_1551();
        // onSettingsSaved runs only when field_1724 and field_1687 are both non-null.
        if (minecraft.field_1724 != null && minecraft.field_1687 != null) TorlaLorClient.onSettingsSaved();
        minecraft.method_1507(parent);
    }
    private void returnToParent() {
        class_310.method_1551().method_1507(parent);
    }

    @Override public void method_25419() { returnToParent(); }
}
