// Stand-in for the game client (MinecraftClient): one instance holding what the mod reads.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;
    private final class_9779 tickCounter = new class_9779();
    private final class_1060 textureManager = new class_1060();
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Makes the screen current, sets it up afresh with new render listeners and fires AFTER_INIT. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            ScreenEvents.afterRender(screen).listeners.clear();
            screen.method_25423(this, window.method_4486(), window.method_4502());
            ScreenEvents.AFTER_INIT.listeners.forEach(
                    listener -> listener.afterInit(this, screen, window.method_4486(), window.method_4502()));
        }
    }
}
