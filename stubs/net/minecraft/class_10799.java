// Stand-in for the game's RenderPipelines: only the textured-GUI pipeline, by name.
package net.minecraft;

public final class class_10799 {
    public static final String field_56883 = "minecraft:pipeline/gui_textured";
}
