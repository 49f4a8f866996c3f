/*
 * Runs the mod without the game. start reads the client entrypoint class from fabric.mod.json,
 * builds it by reflection and initialises it. tick, drawHud and drawScreen then fire the listeners
 * it registered on the shared CLIENT and return the recorded draws, so start has to run first.
 * main goes through any screen that is current after the first tick, then enters a world, draws
 * three frames, replays one key per argument and ends with a menu screen open.
 */
package com.example.cinescope.example;

import com.example.cinescope.OldRecordingConfig;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4185;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The start: loads the mod as Fabric Loader does, then plays the game's part on the stand-in host
 * in stubs/ and prints what a player would see. Arguments: the time of day, then key letters.
 */
public final class ExampleHost {
    public static final class_310 CLIENT = class_310.method_1551();

    /** Creates the client entrypoint that fabric.mod.json names and initialises it. */
    public static void start(Path gameDir) throws Exception {
        // Set before the entrypoint is built, since the config folder is gameDir/config and any
        // config loaded during initialisation reads from there.
        FabricLoader.gameDir = gameDir;
        try (Reader in = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Takes the first entrypoints.client entry; a file without that key or with an empty
            // array throws, and start fails.
            String entrypoint = JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** One client tick: the world moves on, then the end-of-tick listeners run. */
    public static void tick() {
        // Without a world only the listeners run; ticks count on the world object, so each new
        // world starts again from 0.
        if (CLIENT.field_1687 != null) {
            CLIENT.field_1687.ticks++;
        }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(CLIENT));
    }

    public static class_332 drawHud() {
        class_332 context = new class_332();
        HudElementRegistry.ELEMENTS.forEach(element -> element.render(context, CLIENT.method_61966()));
        return context;
    }

    /** The current screen, then its after-render listeners. */
    public static class_332 drawScreen() {
        class_332 context = new class_332();
        // A current screen is required; with field_1755 null the render call throws.
        class_437 screen = CLIENT.field_1755;
        screen.method_25394(context, 0, 0, 1.0f);
        // Listeners are looked up by this screen object, and method_1507 clears them each time a
        // screen is set, so only those added since then run.
        ScreenEvents.afterRender(screen).listeners.forEach(listener -> listener.afterRender(screen, context, 0, 0, 1.0f));
        return context;
    }

    /**
     * Example: arguments 18000 o p give a world at time 18000, then a press of O and a press of P,
     * each followed by a tick and a frame.
     */
    public static void main(String[] args) throws Exception {
        start(Path.of("run"));
        tick();
        if (CLIENT.field_1755 != null) {
            System.out.println("Title screen shows " + CLIENT.field_1755.getClass().getSimpleName() + ":");
            drawScreen().texts.forEach(text -> System.out.println("  " + text.text()));
            class_4185 button = CLIENT.field_1755.method_25396().get(0);
            System.out.println("  [" + button.message + "] pressed");
            button.method_25306();
            tick();
            System.out.println("Warning accepted in config: " + OldRecordingConfig.load().warningAccepted);
        }

        CLIENT.field_1687 = new class_638(args.length > 0 ? Long.parseLong(args[0]) : 6000);
        CLIENT.field_1724 = new class_746();
        for (int i = 0; i < 3; i++) {
            tick();
            print("Frame at tick " + CLIENT.field_1687.method_75260(), drawHud());
        }
        // Key arguments start at index 1 because args[0] is the time, and only the first letter
        // counts, so "open" presses O.
        for (int i = 1; i < args.length; i++) {
            // GLFW's code for a letter key is the upper-case letter itself.
            class_304.press(Character.toUpperCase(args[i].charAt(0)));
            tick();
            System.out.println("Key " + args[i] + ": " + CLIENT.field_1705.message);
            print("  frame", drawHud());
        }

        CLIENT.method_1507(new class_437(class_2561.method_43471("menu.game")) { });
        print("Screen open, HUD", drawHud());
        print("Screen open, screen", drawScreen());
    }

    private static void print(String label, class_332 context) {
        // The first fill's colour as eight hex digits with alpha first, or none when nothing was
        // filled.
        String tint = context.fills.isEmpty() ? "none" : String.format("%08X", context.fills.get(0).color());
        System.out.println(label + ": " + context.fills.size() + " fills, tint " + tint);
        context.textures.forEach(draw -> System.out.printf("    %s %08X%n", draw.texture(), draw.color()));
    }
}
