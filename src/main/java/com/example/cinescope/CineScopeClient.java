/*
 * Draws an old-film look over the game while a world is loaded: a time-of-day colour tint,
 * optional sepia, a vignette, optional scanlines, a tracking bar, random darkening pulses, grain
 * and optional scratches. onInitializeClient loads the config and registers the key handlers, the
 * HUD layer, a per-screen render hook and a tick handler that opens WarningScreen until the
 * config's warningAccepted flag is set. Both render paths go through renderOverlay, which builds
 * its three textures on first use. Pulse timing lives in static fields that advance once per world
 * tick, not once per frame.
 */
package com.example.cinescope;

import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

public class CineScopeClient implements ClientModInitializer {
    private static final String MOD_ID = "old_recording";
    private static final class_2960 LAYER_ID = class_2960.method_60655(MOD_ID, "screen_fx");
    private static final class_2960 VIGNETTE_ID = class_2960.method_60655(MOD_ID, "vignette");
    private static final class_2960 GRAIN_ID = class_2960.method_60655(MOD_ID, "grain");
    private static final class_2960 SCRATCH_ID = class_2960.method_60655(MOD_ID, "scratches");
    private static final int VIGNETTE_SIZE = 256;
    private static final int GRAIN_SIZE = 256;
    private static final int SCRATCH_SIZE = 256;
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"));

    /**
     * Created together by registerTextures, so a null vignetteTexture means none of the three
     * exist yet.
     */
    private static class_1043 vignetteTexture;
    private static class_1043 grainTexture;
    private static class_1043 scratchTexture;

    private static boolean enabled = true;
    private static class_304 toggleKey;
    private static boolean boost = false;
    private static class_304 boostKey;

    /**
     * May be null before onInitializeClient runs or after setConfig(null); readers then fall back
     * to defaults or a fresh load.
     */
    private static OldRecordingConfig config;

    private static final Random DARKEN_RANDOM = new Random();
    /**
     * Starts at Long.MIN_VALUE so the first rendered frame always counts as a new tick.
     */
    private static long lastWorldTick = Long.MIN_VALUE;
    private static int darkenTicksRemaining = 0;
    private static int darkenTicksTotal = 0;
    private static int darkenCooldownTicks = 0;

    public static OldRecordingConfig getConfig() {
        return config;
    }

    public static void setConfig(OldRecordingConfig newConfig) {
        config = newConfig;
    }

    @Override
    public void onInitializeClient() {
        // Loaded before any handler is registered, so the first tick and frame already see it.
        config = OldRecordingConfig.load();
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.old_recording.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                CATEGORY
        ));
        boostKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.old_recording.boost",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_P,
                CATEGORY
        ));

        // The while loops drain every queued press, so two presses in one tick toggle twice, each
        // with its own message.
        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            while (toggleKey.method_1436()) {
                enabled = !enabled;
                showStatusMessage(c, enabled);
            }
            while (boostKey.method_1436()) {
                boost = !boost;
                showBoostMessage(c, boost);
            }
        });

        HudElementRegistry.attachElementAfter(
                VanillaHudElements.MISC_OVERLAYS,
                LAYER_ID,
                (context, tickCounter) -> {
                    class_310 client = class_310.method_1551();
                    // Open screens are skipped here because the afterRender hook below draws the
                    // overlay for them.
                    if (client.field_1690.field_1842) {
                        return;
                    }
                    if (client.field_1755 != null) {
                        return;
                    }
                    renderOverlay(context, tickCounter);
                });

        // Adds a render hook each time a screen initialises; it draws only while a world exists
        // and never on WarningScreen.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            ScreenEvents.afterRender(screen).register((ignored, context, mouseX, mouseY, delta) -> {
                if (client.field_1687 != null) {
                    if (screen instanceof WarningScreen) {
                        return;
                    }
                    renderOverlay(context, client.method_61966());
                }
            });
        });

        // Runs only while no world is loaded, and reopens the warning screen each tick until it is
        // accepted, passing the current screen to its constructor.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 != null) {
                return;
            }
            // With a null config this reloads from load() on every tick.
            OldRecordingConfig cfg = config != null ? config : OldRecordingConfig.load();
            if (cfg.warningAccepted) {
                return;
            }
            if (client.field_1755 instanceof WarningScreen) {
                return;
            }
            client.method_1507(new WarningScreen(client.field_1755));
        });
    }

    /**
     * Idempotent; only the first call builds the images and registers them under the three ids.
     */
    private static void registerTextures(class_1060 textureManager) {
        if (vignetteTexture != null) {
            return;
        }
        vignetteTexture = new class_1043(() -> "old_recording_vignette", createVignette(VIGNETTE_SIZE));
        grainTexture = new class_1043(() -> "old_recording_grain", createNoise(GRAIN_SIZE, GRAIN_SIZE));
        scratchTexture = new class_1043(() -> "old_recording_scratches", createScratches(SCRATCH_SIZE));
        textureManager.method_4616(VIGNETTE_ID, vignetteTexture);
        textureManager.method_4616(GRAIN_ID, grainTexture);
        textureManager.method_4616(SCRATCH_ID, scratchTexture);
    }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!enabled) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        registerTextures(client.method_1531());

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        if (width <= 0 || height <= 0) {
            return;
        }

        // Example at 13000: dawn is 0, dusk = 1 - 1000/2000 = 0.5 and night = 1 - 5000/6000 ≈
        // 0.167. Dawn only rises after 0, because 23000 is 23000 away from 0.
        long timeOfDay = client.field_1687.method_8532() % 24000L;
        OldRecordingConfig cfg = config != null ? config : new OldRecordingConfig();
        float dawn = 1.0f - class_3532.method_15363(Math.abs(timeOfDay - 0L) / 2000.0f, 0.0f, 1.0f);
        float dusk = 1.0f - class_3532.method_15363(Math.abs(timeOfDay - 12000L) / 2000.0f, 0.0f, 1.0f);
        float golden = class_3532.method_15363(Math.max(dawn, dusk), 0.0f, 1.0f);
        float night = 1.0f - class_3532.method_15363(Math.abs(timeOfDay - 18000L) / 6000.0f, 0.0f, 1.0f);

        float strength = boost ? cfg.boostStrength : cfg.baseStrength;
        // Clamped to 0..3; a strength of 0 or below draws nothing.
        strength = class_3532.method_15363(strength, 0.0f, 3.0f);
        if (strength <= 0.0f) {
            return;
        }
        // At 13000 with strength 1 and colorGradeStrength 1: 0.03 + 0.02 + 0.0083 ≈ 0.058, well
        // under the 0.35 cap.
        float tintAlpha = (0.03f + golden * 0.04f + night * 0.05f) * strength * cfg.colorGradeStrength;
        tintAlpha = class_3532.method_15363(tintAlpha, 0.0f, 0.35f);

        float warm = golden;
        float cool = night;
        // Neutral takes whatever weight warm and cool leave. At 13000 it is 1 - 0.667 ≈ 0.333,
        // giving tintR ≈ 127.5 + 13.3 + 6.7 ≈ 148.
        float neutral = class_3532.method_15363(1.0f - (warm + cool), 0.0f, 1.0f);
        int tintR = clampColor(warm * 255.0f + cool * 80.0f + neutral * 20.0f);
        int tintG = clampColor(warm * 170.0f + cool * 110.0f + neutral * 20.0f);
        int tintB = clampColor(warm * 90.0f + cool * 200.0f + neutral * 20.0f);

        long ticks = client.field_1687.method_75260();
        // Frames share a tick, so without this guard the pulse counters would run at frame rate.
        if (ticks != lastWorldTick) {
            lastWorldTick = ticks;
            if (darkenCooldownTicks > 0) {
                darkenCooldownTicks--;
            }
            if (darkenTicksRemaining > 0) {
                darkenTicksRemaining--;
            } else if (darkenCooldownTicks == 0 && DARKEN_RANDOM.nextFloat() < (2.0f / 1800.0f)) {
                darkenTicksTotal = 8 + DARKEN_RANDOM.nextInt(13); // ~0.4-1.0s
                darkenTicksRemaining = darkenTicksTotal;
                darkenCooldownTicks = 80 + DARKEN_RANDOM.nextInt(200); // 4-14s
            }
        }

        // The *0.5+0.5 shift maps a -1..1 input onto 0..1, so flicker ranges from 0 to 0.03 *
        // strength * flickerStrength.
        float flicker = (class_3532.method_15374(ticks * 0.35f) * 0.5f + 0.5f) * 0.03f * strength * cfg.flickerStrength;

        // Color grade
        context.method_25294(0, 0, width, height, argb(tintAlpha, tintR, tintG, tintB));

        if (cfg.enableSepia && cfg.sepiaStrength > 0.0f) {
            float sepiaAlpha = class_3532.method_15363(0.04f * strength * cfg.sepiaStrength + flicker, 0.0f, 0.25f);
            context.method_25294(0, 0, width, height, argb(sepiaAlpha, 210, 180, 140));
        }

        // Vignette
        float vignetteAlpha = class_3532.method_15363((0.25f + night * 0.15f) * strength * cfg.vignetteStrength, 0.0f, 0.7f);
        int vignetteColor = argb(vignetteAlpha, 0, 0, 0);
        // Screen-sized texture bounds stretch the vignette once over the screen.
        context.method_25291(class_10799.field_56883, VIGNETTE_ID, 0, 0, 0.0f, 0.0f, width, height, width, height, vignetteColor);

        // Scanlines
        if (cfg.enableScanlines && cfg.scanlineStrength > 0.0f) {
            float scanAlpha = class_3532.method_15363((0.05f + night * 0.01f) * strength * cfg.scanlineStrength, 0.0f, 0.18f);
            int scanColor = argb(scanAlpha, 0, 0, 0);
            // One-pixel rows on even y only; a height of 5 gives rows 0, 2 and 4.
            for (int y = 0; y < height; y += 2) {
                context.method_25294(0, y, width, y + 1, scanColor);
            }
        }

        // Tracking bar
        if (cfg.enableTrackingBar && cfg.trackingBarStrength > 0.0f) {
            // Example height 480: the bar is 48 high, and barY runs from -48 up to 431, moving 2
            // pixels per tick and wrapping every 264 ticks.
            int barHeight = Math.max(12, height / 10);
            int barY = (int) ((ticks * 2L) % (height + barHeight)) - barHeight;
            // Left unclamped here because argb clamps alpha itself.
            int barColor = argb(0.03f * strength * cfg.trackingBarStrength, 255, 255, 255);
            context.method_25294(0, barY, width, barY + barHeight, barColor);
        }

        // Occasional darkening pulse
        if (darkenTicksRemaining > 0 && darkenTicksTotal > 0) {
            // Pulse is a triangle over the pulse's life. With total 10, remaining 10 gives
            // progress 0, pulse 0 and alpha 0.35; remaining 5 gives pulse 1 and 0.7 + flicker,
            // capped at 0.75.
            float progress = 1.0f - (float) darkenTicksRemaining / darkenTicksTotal;
            float pulse = 1.0f - Math.abs(progress * 2.0f - 1.0f);
            float darkAlpha = 0.35f + 0.35f * pulse + flicker;
            darkAlpha = class_3532.method_15363(darkAlpha, 0.0f, 0.75f);
            context.method_25294(0, 0, width, height, argb(darkAlpha, 0, 0, 0));
        }

        // Grain + scratches
        float grainAlpha = class_3532.method_15363((0.06f + night * 0.03f) * strength * cfg.grainStrength, 0.0f, 0.3f);
        int grainColor = argb(grainAlpha, 255, 255, 255);
        // Offsets drift by 13 and 17 texels per tick modulo 256, while jitter shifts the quad by
        // up to ±2 pixels horizontally and ±1 vertically.
        float grainU = (ticks * 13L) % GRAIN_SIZE;
        float grainV = (ticks * 17L) % GRAIN_SIZE;
        int jitterX = Math.round(class_3532.method_15374(ticks * 0.9f) * 2.0f);
        int jitterY = Math.round(class_3532.method_15374(ticks * 0.7f + 1.1f) * 1.0f);
        // Unlike the vignette, this passes the real 256 texture size, so the grain is not
        // stretched to the screen.
        context.method_25291(class_10799.field_56883, GRAIN_ID, jitterX, jitterY, grainU, grainV, width, height, GRAIN_SIZE, GRAIN_SIZE, grainColor);

        if (cfg.enableScratches && cfg.scratchStrength > 0.0f) {
            float scratchAlpha = class_3532.method_15363((0.04f + flicker) * strength * cfg.scratchStrength, 0.0f, 0.25f);
            int scratchColor = argb(scratchAlpha, 255, 255, 255);
            // Only V scrolls, at 1.5 texels per tick, which slides the vertical scratch columns
            // along their length.
            float scratchV = (ticks * 1.5f) % SCRATCH_SIZE;
            context.method_25291(class_10799.field_56883, SCRATCH_ID, 0, 0, 0.0f, scratchV, width, height, SCRATCH_SIZE, SCRATCH_SIZE, scratchColor);
        }
    }

    private static void showStatusMessage(class_310 client, boolean enabled) {
        // Without a null field_1705 check the message would have nowhere to go, so it is silently
        // skipped.
        if (client.field_1705 != null) {
            client.field_1705.method_1758(
                    class_2561.method_43471(enabled ? "message.old_recording.enabled" : "message.old_recording.disabled"),
                    false
            );
        }
    }

    private static void showBoostMessage(class_310 client, boolean boost) {
        if (client.field_1705 != null) {
            client.field_1705.method_1758(
                    class_2561.method_43471(boost ? "message.old_recording.boost_on" : "message.old_recording.boost_off"),
                    false
            );
        }
    }

    private static int clampColor(float value) {
        return class_3532.method_15340(Math.round(value), 0, 255);
    }

    /**
     * Alpha goes in bits 24-31 and blue in the low byte. For example, an alpha of 0.5 rounds 127.5
     * up to 128. Channels are not clamped, so callers pass 0..255.
     */
    private static int argb(float alpha, int r, int g, int b) {
        int a = class_3532.method_15340(Math.round(alpha * 255.0f), 0, 255);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Puts red in the low byte, the reverse of argb; the generated image pixels use this order.
     */
    private static int abgr(int alpha, int r, int g, int b) {
        return (alpha << 24) | (b << 16) | (g << 8) | r;
    }

    /**
     * Distance is normalised so a corner is 1. Pixels within 0.25 stay clear, and the rest ramp up
     * and are squared. For size 256 the mid-left edge sits at about 0.707, giving (0.707 - 0.25) /
     * 0.75 ≈ 0.609, squared ≈ 0.371 and alpha ≈ 95; the corners reach 255.
     */
    private static class_1011 createVignette(int size) {
        class_1011 image = new class_1011(size, size, true);
        float center = (size - 1) / 2.0f;
        float maxDist = (float) Math.sqrt(center * center + center * center);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = x - center;
                float dy = y - center;
                float dist = (float) Math.sqrt(dx * dx + dy * dy) / maxDist;
                float vignette = class_3532.method_15363((dist - 0.25f) / 0.75f, 0.0f, 1.0f);
                float eased = vignette * vignette;
                int a = class_3532.method_15340(Math.round(eased * 255.0f), 0, 255);
                image.method_4305(x, y, abgr(a, 0, 0, 0));
            }
        }
        return image;
    }

    private static class_1011 createNoise(int width, int height) {
        class_1011 image = new class_1011(width, height, true);
        // A fixed seed yields identical opaque grey noise, with values from 80 to 255, on every
        // run.
        Random random = new Random(49573L);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = 80 + random.nextInt(176);
                image.method_4305(x, y, abgr(255, value, value, value));
            }
        }
        return image;
    }

    private static class_1011 createScratches(int size) {
        class_1011 image = new class_1011(size, size, true);
        Random random = new Random(6040188L);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Clears every pixel to fully transparent so only the scratch lines show.
                image.method_4305(x, y, 0);
            }
        }
        // A size of 256 gives 42 lines, each 1 or 2 pixels wide with alpha from 40 to 179.
        int lines = size / 6;
        for (int i = 0; i < lines; i++) {
            int x = random.nextInt(size);
            int thickness = 1 + random.nextInt(2);
            int alpha = 40 + random.nextInt(140);
            int color = abgr(alpha, 255, 255, 255);
            for (int y = 0; y < size; y++) {
                // Skipping about 15% of rows per line leaves gaps, so the scratches look broken.
                if (random.nextFloat() < 0.15f) {
                    continue;
                }
                for (int t = 0; t < thickness; t++) {
                    // The clamp keeps a 2-wide line at x = 255 inside the image, so that column is
                    // simply written twice.
                    int px = class_3532.method_15340(x + t, 0, size - 1);
                    image.method_4305(px, y, color);
                }
            }
        }
        return image;
    }
}
