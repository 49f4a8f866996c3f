// Stand-in for the game window, at the game's default size and a GUI scale of 1.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 854;
    }

    public int method_4502() {
        return 480;
    }
}
