// Stand-in for the game's ClientPlayerEntity; the mod only checks that there is one.
package net.minecraft;

public class class_746 {
}
