package com.example.cinescope;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings kept in config/old_recording.json. The field initialisers are the defaults, so a field
 * missing from the file keeps its default.
 */
public class OldRecordingConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean warningAccepted = false;
    public float baseStrength = 1.0f;
    public float boostStrength = 2.0f;
    public float colorGradeStrength = 1.0f;
    public float flickerStrength = 1.0f;
    public float vignetteStrength = 1.0f;
    public float grainStrength = 1.0f;
    public boolean enableSepia = true;
    public float sepiaStrength = 1.0f;
    public boolean enableScanlines = true;
    public float scanlineStrength = 1.0f;
    public boolean enableTrackingBar = true;
    public float trackingBarStrength = 1.0f;
    public boolean enableScratches = true;
    public float scratchStrength = 1.0f;

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("old_recording.json");
    }

    /** A missing, empty or unreadable file gives the defaults, never null. */
    public static OldRecordingConfig load() {
        try (Reader reader = Files.newBufferedReader(path())) {
            OldRecordingConfig config = GSON.fromJson(reader, OldRecordingConfig.class);
            return config != null ? config : new OldRecordingConfig();
        } catch (IOException | JsonParseException e) {
            return new OldRecordingConfig();
        }
    }

    /** A failed write is reported and the game goes on with the settings in memory. */
    public void save() {
        try {
            Files.createDirectories(path().getParent());
            Files.writeString(path(), GSON.toJson(this));
        } catch (IOException e) {
            System.err.println("[old_recording] Could not save " + path() + ": " + e);
        }
    }
}
