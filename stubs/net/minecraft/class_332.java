// Stand-in for the game's DrawContext: records each draw for the host or a test to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One draw: its rectangle, colour, texture or text, and how often the texture repeats over it. */
    public record Draw(int x, int y, int width, int height, int color, class_2960 texture, String text, float uSpan, float vSpan) {
    }

    public final List<Draw> fills = new ArrayList<>();
    public final List<Draw> textures = new ArrayList<>();
    public final List<Draw> texts = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Draw(x1, y1, x2 - x1, y2 - y1, color, null, null, 0, 0));
    }

    public void method_25291(String pipeline, class_2960 id, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight, int color) {
        textures.add(new Draw(x, y, width, height, color, id, null, (float) width / textureWidth, (float) height / textureHeight));
    }

    /** Text centred on x. */
    public void method_27534(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        texts.add(new Draw(x, y, 0, 0, color, null, text.toString(), 0, 0));
    }
}
