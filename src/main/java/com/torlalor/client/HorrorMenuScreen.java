/*
 * Shows a tabbed settings screen whose controls edit a copy of the given HorrorSettings, which is
 * written back only by the Done button. method_25426 lays out tab buttons across a centered
 * column, asks HorrorOptions for the active tab's widgets and stacks them in a band from y 60 to
 * field_22790 - 34. The order of the controls list is the row order. scroll is a pixel offset
 * applied by updateControlPositions, and any row not fully inside the band has both field_22764
 * and field_22763 cleared.
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Vanilla Options layout with a bounded viewport, vertical scrolling, and clipped controls.
 */
public final class HorrorMenuScreen extends class_437 {
    /**
     * Row height, and also the distance one wheel notch scrolls.
     */
    private static final int ROW_HEIGHT = 24;

    private final HorrorSettings target;
    /**
     * Widgets write into this copy; only saveAndClose copies it into target.
     */
    private final HorrorSettings draft;
    private final List<class_339> controls = new ArrayList<>();
    private final List<class_4185> tabs = new ArrayList<>();
    private int category;
    private int scroll;
    private int controlWidth;
    private int controlLeft;
    private int viewportTop;
    private int viewportBottom;

    public HorrorMenuScreen(HorrorSettings settings) {
        super(class_2561.method_43470("TorlaLor"));
        this.target = settings;
        this.draft = settings.copy();
    }

    @Override
    protected void method_25426() {
        controls.clear();
        // The column is at most 320 wide and otherwise field_22789 - 20, centered by controlLeft.
        controlWidth = Math.min(320, field_22789 - 20);
        controlLeft = (field_22789 - controlWidth) / 2;
        viewportTop = 60;
        viewportBottom = field_22790 - 34;

        tabs.clear();
        for (int i = 0; i < HorrorOptions.CATEGORIES.length; i++) {
            int selected = i;
            int left = controlLeft + (i * controlWidth / HorrorOptions.CATEGORIES.length);
            // Each edge is computed by integer division, so tabs tile the column with no gaps; at
            // width 310 the edges fall at 0, 77, 155, 232 and 310.
            int right = controlLeft + ((i + 1) * controlWidth / HorrorOptions.CATEGORIES.length);
            class_4185 tab = class_4185.method_46430(categoryLabel(i), button -> selectCategory(selected))
                    .method_46434(left, 32, right - left, 20)
                    .method_46431();
            tabs.add(tab);
            method_37063(tab);
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> saveAndClose())
                .method_46434(controlLeft, field_22790 - 27, controlWidth, 20)
                .method_46431());
        buildActiveCategory();
        // scroll is kept from any earlier layout, so it is clamped to the new row count and
        // height.
        clampScroll();
        updateControlPositions();
    }

    private void selectCategory(int selected) {
        category = selected;
        scroll = 0;
        for (int i = 0; i < tabs.size(); i++) {
            // Every tab is relabeled because the "> " marker moves to the new tab.
            tabs.get(i).method_25355(categoryLabel(i));
        }
        for (class_339 widget : controls) {
            method_37066(widget);
        }
        controls.clear();
        buildActiveCategory();
        updateControlPositions();
    }

    private void buildActiveCategory() {
        HorrorOptions.buildCategory(category, draft, controlLeft, controlWidth, controls, this::method_37063);
    }

    private class_2561 categoryLabel(int index) {
        String label = HorrorOptions.CATEGORIES[index];
        return class_2561.method_43470(index == category ? "> " + label : label);
    }

    private void clampScroll() {
        // Example: with field_22790 at 240 the band spans 60 to 206, so 6 rows fit, and 12
        // controls give a limit of (12 - 6) * 24 = 144.
        int visible = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maxScroll = Math.max(0, (controls.size() - visible) * ROW_HEIGHT);
        scroll = Math.max(0, Math.min(scroll, maxScroll));
    }

    private void updateControlPositions() {
        for (int i = 0; i < controls.size(); i++) {
            class_339 widget = controls.get(i);
            int y = viewportTop + (i * ROW_HEIGHT) - scroll;
            widget.method_46419(y);
            // Only whole rows pass: with scroll 0 and field_22790 at 240, row 5 spans 180 to 204
            // and passes, while row 6 at 204 fails.
            widget.field_22764 = y >= viewportTop && y + ROW_HEIGHT <= viewportBottom;
            widget.field_22763 = widget.field_22764;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        if (mouseY < viewportTop || mouseY > viewportBottom) {
            return super.method_25401(mouseX, mouseY, delta);
        }
        int visible = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maxScroll = Math.max(0, (controls.size() - visible) * ROW_HEIGHT);
        // Only the sign of delta counts: a positive delta lowers scroll by one row and a negative
        // one raises it.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(delta) * ROW_HEIGHT));
        updateControlPositions();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        updateControlPositions();
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void saveAndClose() {
        // target holds the draft values from here on, even when the save below fails.
        target.copyFrom(draft);
        try {
            target.save();
        } catch (IOException exception) {
            TorlaLorClient.warnOnce(
                    "settings-save",
                    "No se pudo guardar torlalor.json; revisá permisos y espacio disponible."
            );
            // On failure the method returns before onSettingsSaved, the chat message and
            // method_1507.
            return;
        }
        TorlaLorClient.onSettingsSaved();
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("[Ambi Horror] ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470("Settings saved.").method_27692(class_124.field_1068)), false);
        }
        client.method_1507(null);
    }

}
