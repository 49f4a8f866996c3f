// Stand-in for the game's Screen: its title, size, client, text renderer and buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the screen up for the window, as the game does each time it is shown. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = new class_327();
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T button) {
        children.add(button);
        return button;
    }

    public List<class_4185> method_25396() {
        return children;
    }

    /** Buttons are drawn by the game's renderer, which the stand-in leaves out. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
