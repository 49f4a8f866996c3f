// Stand-in for the game's KeyBinding: counts the presses queued on its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The game's controls, as bindings are added to them. */
    public static final List<class_304> CONTROLS = new ArrayList<>();
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /** Queues one press on each binding of this key, as the game does when the key goes down. */
    public static void press(int code) {
        CONTROLS.stream().filter(key -> key.code == code).forEach(key -> key.presses++);
    }

    /** True once for each queued press. */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
