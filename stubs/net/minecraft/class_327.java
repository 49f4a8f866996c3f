// Stand-in for the game's TextRenderer; the drawing context records text itself.
package net.minecraft;

public class class_327 {
}
