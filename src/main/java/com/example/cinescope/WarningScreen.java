/*
 * Blocks play until the player accepts. Init adds one centred accept button, and render draws the
 * title and message above it. Pressing the button sets warningAccepted, saves the config, hands it
 * to CineScopeClient and returns to the parent screen.
 */
package com.example.cinescope;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Shown over the given parent until the player accepts that the effect flickers and darkens the
 * screen suddenly. Accepting is saved, so the warning appears once.
 */
public class WarningScreen extends class_437 {
    private static final int WHITE = 0xFFFFFFFF;

    private final class_437 parent;

    public WarningScreen(class_437 parent) {
        super(class_2561.method_43471("screen.old_recording.warning.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // x = width/2 - 100 centres the 200-wide button; at 854 by 480 it sits at (327, 270).
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.old_recording.warning.accept"), button -> accept())
                .method_46434(field_22789 / 2 - 100, field_22790 / 2 + 30, 200, 20)
                .method_46431());
    }

    private void accept() {
        // The live config is preferred so its other settings are saved with the flag; the file is
        // read only when the mod holds none.
        OldRecordingConfig cfg = CineScopeClient.getConfig() != null ? CineScopeClient.getConfig() : OldRecordingConfig.load();
        cfg.warningAccepted = true;
        cfg.save();
        CineScopeClient.setConfig(cfg);
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 40, WHITE);
        context.method_27534(field_22793, class_2561.method_43471("screen.old_recording.warning.message"), field_22789 / 2, field_22790 / 2 - 15, WHITE);
    }
}
