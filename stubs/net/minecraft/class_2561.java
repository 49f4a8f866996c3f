// Stand-in for the game's Text: a translatable key, shown in English from the mod's lang file.
package net.minecraft;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public record class_2561(String key) {
    private static final Map<?, ?> LANG = load();

    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    /** The key itself where the lang file has no text for it, as in the game. */
    @Override
    public String toString() {
        Object text = LANG.get(key);
        return text != null ? text.toString() : key;
    }

    private static Map<?, ?> load() {
        try (Reader in = new InputStreamReader(
                class_2561.class.getResourceAsStream("/assets/old_recording/lang/en_us.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Map.class);
        } catch (Exception e) {
            return Map.of();
        }
    }
}
