// Stand-in for the game's RenderTickCounter; the mod only passes it on.
package net.minecraft;

public class class_9779 {
}
