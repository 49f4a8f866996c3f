// Stand-in for the game's InputUtil: only the keyboard key type.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }
}
