/*
 * Starts the mod once through ExampleHost in a temporary game folder, then checks its behaviour
 * through what drawHud and drawScreen record. Before each test the config is reset to defaults,
 * and the client is put in a world at time 6000 with a player and no screen. Keys are driven by a
 * queued press followed by a tick. The client, the registered listeners, the texture map and the
 * config file outlive each test, so a test sees what earlier ones left there unless the per-test
 * setup resets it.
 */
package com.example.cinescope;

import static com.example.cinescope.example.ExampleHost.CLIENT;
import static com.example.cinescope.example.ExampleHost.drawHud;
import static com.example.cinescope.example.ExampleHost.drawScreen;
import static com.example.cinescope.example.ExampleHost.tick;
import static org.junit.jupiter.api.Assertions.*;

import com.example.cinescope.example.ExampleHost;
import com.google.gson.Gson;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The mod as the example host starts and drives it, on the stand-in game in stubs/. */
class CineScopeClientTest {
    /**
     * Static, so the single start in start() and every test share one folder; files written by one
     * test are still there for the next.
     */
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(gameDir);
        assertTrue(CLIENT.method_1531().textures.isEmpty(), "textures wait for the first frame");
    }

    @BeforeEach
    void inWorld() {
        CineScopeClient.setConfig(new OldRecordingConfig());
        CLIENT.field_1687 = new class_638(6000);
        CLIENT.field_1724 = new class_746();
        // Cleared directly rather than through method_1507, so no AFTER_INIT listeners fire.
        CLIENT.field_1755 = null;
    }

    static int drawn(class_332 context) {
        return context.fills.size() + context.textures.size();
    }

    static void press(int key, String message) {
        class_304.press(key);
        tick();
        // The end-of-tick listener must have consumed the press; class_2561 is a record, so texts
        // with equal keys compare equal.
        assertEquals(class_2561.method_43471("message.old_recording." + message), CLIENT.field_1705.message);
    }

    /** Writes the config file and hands what it loads to the mod, as WarningScreen does. */
    static class_332 frameWith(String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/old_recording.json"), json);
        CineScopeClient.setConfig(OldRecordingConfig.load());
        return drawHud();
    }

    @Test
    void toggleKeyStopsAndRestoresDrawing() {
        press(GLFW.GLFW_KEY_O, "disabled");
        assertEquals(0, drawn(drawHud()));
        press(GLFW.GLFW_KEY_O, "enabled");
        assertTrue(drawn(drawHud()) > 0);
    }

    @Test
    void boostKeyStrengthensTheOverlay() {
        // >>> 24 takes the alpha byte unsigned, 0 to 255; >> would turn an alpha of 0xFF into -1.
        int plainAlpha = drawHud().fills.get(0).color() >>> 24;
        press(GLFW.GLFW_KEY_P, "boost_on");
        int boostedAlpha = drawHud().fills.get(0).color() >>> 24;
        press(GLFW.GLFW_KEY_P, "boost_off");
        assertTrue(boostedAlpha > plainAlpha, plainAlpha + " -> " + boostedAlpha);
    }

    @Test
    void hudLayerDrawsOnlyInAWorldWithTheHudShown() {
        class_332 frame = drawHud();
        assertTrue(frame.fills.size() > 240);
        assertEquals(List.of("old_recording:vignette", "old_recording:grain", "old_recording:scratches"),
                frame.textures.stream().map(draw -> draw.texture().toString()).toList());
        // uSpan is the draw width over the texture width, so 1.0 on both axes means the vignette
        // is stretched across the draw once, not tiled.
        assertEquals(List.of(1.0f, 1.0f), List.of(frame.textures.get(0).uSpan(), frame.textures.get(0).vSpan()));
        CLIENT.field_1690.field_1842 = true;
        assertEquals(0, drawn(drawHud()));
        CLIENT.field_1690.field_1842 = false;
        CLIENT.field_1687 = null;
        assertEquals(0, drawn(drawHud()));
    }

    @Test
    void afterRenderDrawsOverScreensButNotTheWarning() {
        CLIENT.method_1507(new class_437(class_2561.method_43471("menu.game")) { });
        // With a screen open the HUD layer draws nothing, and drawing moves to the screen's
        // after-render listeners instead.
        assertEquals(0, drawn(drawHud()));
        assertTrue(drawn(drawScreen()) > 0);
        CLIENT.method_1507(new WarningScreen(null));
        assertEquals(0, drawn(drawScreen()));
    }

    @Test
    void colourGradeIsWarmAtDawnAndDuskAndCoolAtNight() {
        long[] times = {1000, 12000, 18000};
        boolean[] warm = {true, true, false};
        for (int i = 0; i < times.length; i++) {
            CLIENT.field_1687 = new class_638(times[i]);
            int tint = drawHud().fills.get(0).color();
            // tint >> 16 & 0xFF is red and tint & 0xFF is blue, so warm means more red than blue:
            // times 1000 and 12000 are warm, 18000 is not.
            assertEquals(warm[i], (tint >> 16 & 0xFF) > (tint & 0xFF), times[i] + ": " + Integer.toHexString(tint));
        }
    }

    @Test
    void texturesAreBuiltOnceWithTheirPatterns() {
        // The map is shared with earlier tests, so what is checked is that the vignette object
        // stays the same between frames.
        var textures = CLIENT.method_1531().textures;
        drawHud();
        class_1043 vignette = textures.get(class_2960.method_60655("old_recording", "vignette"));
        drawHud();
        assertSame(vignette, textures.get(class_2960.method_60655("old_recording", "vignette")));
        // Alpha 0 at the centre and 255 at both corners: clear in the middle, opaque at the edges.
        assertEquals(0, vignette.image.getColor(128, 128) >>> 24);
        assertEquals(255, vignette.image.getColor(0, 0) >>> 24);
        assertEquals(255, vignette.image.getColor(255, 255) >>> 24);

        class_1011 grain = textures.get(class_2960.method_60655("old_recording", "grain")).image;
        class_1011 scratches = textures.get(class_2960.method_60655("old_recording", "scratches")).image;
        int clearColumns = 0;
        for (int x = 0; x < 256; x++) {
            int grey = grain.getColor(x, x) & 0xFF;
            // Each diagonal pixel is opaque grey of at least 80; grey * 0x010101 copies the byte
            // into all three colour channels.
            assertTrue(grey >= 80 && grain.getColor(x, x) == (0xFF000000 | grey * 0x010101));
            boolean clear = true;
            for (int y = 0; y < 256; y++) {
                clear &= scratches.getColor(x, y) == 0;
            }
            clearColumns += clear ? 1 : 0;
        }
        // 42 scratches of 1 or 2 columns leave at least 172 of 256 columns clear.
        assertTrue(clearColumns >= 172 && clearColumns < 256, "clear columns: " + clearColumns);
    }

    @Test
    void configFileSetsStrengthAndEffects() throws Exception {
        assertEquals(0, drawn(frameWith("{\"baseStrength\": 0}")));
        class_332 frame = frameWith("{\"enableScanlines\": false}");
        // Fills one pixel high are the scanlines; all three textures are still drawn.
        assertEquals(0, frame.fills.stream().filter(fill -> fill.height() == 1).count());
        assertEquals(3, frame.textures.size());
    }

    @Test
    void missingOrMalformedConfigGivesTheDefaults() throws Exception {
        Gson gson = new Gson();
        // Compared as JSON because the config class has no equals.
        String defaults = gson.toJson(new OldRecordingConfig());
        Files.deleteIfExists(gameDir.resolve("config/old_recording.json"));
        assertEquals(defaults, gson.toJson(OldRecordingConfig.load()));
        // Malformed JSON: load catches the JsonParseException, so frameWith hands the mod the
        // defaults.
        frameWith("{ baseStrength: ");
        assertEquals(defaults, gson.toJson(CineScopeClient.getConfig()));
    }

    @Test
    void warningAcceptedAtTheTitleScreenIsSavedAndNotShownAgain() throws Exception {
        tick();
        assertNull(CLIENT.field_1755, "no warning in a world");
        CLIENT.field_1687 = null;
        class_437 title = new class_437(class_2561.method_43471("menu.title")) { };
        CLIENT.method_1507(title);
        tick();
        class_437 warning = CLIENT.field_1755;
        assertInstanceOf(WarningScreen.class, warning);
        tick();
        assertSame(warning, CLIENT.field_1755);

        // Pressing accept saves the flag to the file and shows the title again, and the next tick
        // does not reopen the warning.
        warning.method_25396().get(0).method_25306();
        assertTrue(Files.readString(gameDir.resolve("config/old_recording.json")).contains("\"warningAccepted\": true"));
        assertSame(title, CLIENT.field_1755);
        tick();
        assertSame(title, CLIENT.field_1755);
    }
}
