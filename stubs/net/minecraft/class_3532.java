// Stand-in for the game's MathHelper: the clamps and the sine that the mod calls.
package net.minecraft;

public final class class_3532 {
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15340(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }
}
