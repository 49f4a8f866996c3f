// Stand-in for the game's NativeImage: pixels kept in memory, red in the low byte.
package net.minecraft;

public class class_1011 {
    private final int width;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void method_4305(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    public int getColor(int x, int y) {
        return pixels[y * width + x];
    }
}
