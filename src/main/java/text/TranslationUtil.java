package src.main.java.text;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import src.main.java.file.FileUtil;

/**
 * Holds the texts of every loaded language file and world language section. Files loaded later
 * overwrite the keys of those loaded before them.
 */
public final class TranslationUtil {
    private static final Map<String, String> translationEntries = new HashMap<>();

    private TranslationUtil() {
    }

    /**
     * Loads a language file, or the given language's section of a world file.
     * @param path Path leading to the JSON file.
     * @param worldLanguage the language to read from a world file's languages section, or null for a language file.
     */
    public static void addTranslationEntries(Path path, @Nullable String worldLanguage) {
        FileUtil.addTranslationEntries(path, translationEntries, worldLanguage);
    }

    /**
     * @return the text loaded for the key, or the key itself where no file holds it.
     */
    public static String getTranslationFromKey(String key) {
        return translationEntries.getOrDefault(key, key);
    }

    /**
     * Prints the text of a key, or a text that is no key as it is, with the arguments put in by
     * String.format.
     */
    public static void print(String key, Object... args) {
        System.out.println(String.format(getTranslationFromKey(key), args));
    }
}
