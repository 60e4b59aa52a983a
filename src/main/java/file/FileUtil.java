package src.main.java.file;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

import src.main.java.world.World;

/**
 * File utilities: reading world, language files, creating directories, or choosing files.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Create directory and any missing parent directories.
     * @param directory Path leading to the directory to create.
     */
    public static void createDirectory(Path directory) {
        try {
            // Succeeds without error if the directory already exists. A failure is only printed
            // and the caller continues.
            Files.createDirectories(directory);
        } catch (IOException e) {
            System.out.println("Failed to create directory" + directory + "!");
        }
    }

    /**
     * List language files in the directory and ask player to select language.
     * @param directory Path leading to directory containing language files.
     * @return path to chosen JSON file.
     */
    @Nullable
    public static Path selectLangFile(Path directory) {
        // Behaves the same as selectFile, with a fixed language prompt.
        Map<String, Path> pathMap = new HashMap<>();
        StringBuilder languagesList = new StringBuilder();
        try (Stream<Path> paths = Files.walk(directory)) {
            paths.forEach(path -> {
                String languageName = removeFileExtension(path.getFileName().toString());
                if (languageName != null) {
                    pathMap.put(languageName.toLowerCase(), path);
                    languagesList.append(languageName).append("\n");
                }
            });
        } catch (IOException e) {
            System.out.println("Error getting files in " + directory + "!\n");
            return null;
        }

        if (pathMap.isEmpty()) {
            System.out.println("No language files available!\n");
            return null;
        }

        Path selectedPath = null;
        boolean selected = false;
        Scanner scanner = new Scanner(System.in);
        while (!selected) {
            System.out.println("Available languages:");
            System.out.println(languagesList);
            System.out.print("Select language: ");
            selectedPath = pathMap.get(scanner.nextLine().toLowerCase());
            if (selectedPath != null) {
                selected = true;
                System.out.println();
            } else {
                System.out.println("Invalid language!\n");
            }
        }
        return selectedPath;
    }

    /**
     * List JSON world files in the directory and ask player to select world.
     * @param directory Path leading to directory containing world files.
     * @return path to chosen JSON file.
     */
    @Nullable
    public static Path selectWorldFile(Path directory) {
        // Behaves the same as selectFile, with a fixed world prompt.
        Map<String, Path> pathMap = new HashMap<>();
        StringBuilder worldsList = new StringBuilder();
        try (Stream<Path> paths = Files.walk(directory)) {
            paths.forEach(path -> {
                String worldName = removeFileExtension(path.getFileName().toString());
                if (worldName != null) {
                    pathMap.put(worldName.toLowerCase(), path);
                    worldsList.append(worldName).append("\n");
                }
            });
        } catch (IOException e) {
            System.out.println("Error getting files in " + directory + "!\n");
            return null;
        }

        if (pathMap.isEmpty()) {
            System.out.println("No worlds available!\n");
            return null;
        }

        Path selectedPath = null;
        boolean selected = false;
        Scanner scanner = new Scanner(System.in);
        while (!selected) {
            System.out.println("Available worlds:");
            System.out.println(worldsList);
            System.out.print("Select world: ");
            selectedPath = pathMap.get(scanner.nextLine().toLowerCase());
            if (selectedPath != null) {
                selected = true;
                System.out.println();
            } else {
                System.out.println("Invalid world!\n");
            }
        }
        return selectedPath;
    }

    /**
     * List JSON files in the directory and ask player to select a file.
     * @param directory Path leading to directory containing the files.
     * @param fileType String forming part of message to user.
     * @return path to chosen JSON file.
     */
    @Nullable
    public static Path selectFile(Path directory, String fileType) {
        Map<String, Path> pathMap = new HashMap<>();
        StringBuilder filesList = new StringBuilder();
        // Files.walk is recursive and includes the directory itself. Entries without an extension,
        // usually including the directory, are skipped. Any extension is accepted, not only json.
        try (Stream<Path> paths = Files.walk(directory)) {
            paths.forEach(path -> {
                String fileName = removeFileExtension(path.getFileName().toString());
                if (fileName != null) {
                    // Keys are lowercased so selection ignores case, e.g. English.json is listed
                    // as English and chosen by typing english. A later file with the same
                    // lowercase name replaces the earlier key.
                    pathMap.put(fileName.toLowerCase(), path);
                    filesList.append(fileName).append("\n");
                }
            });
        } catch (IOException e) {
            System.out.println("Error getting files in " + directory + "!\n");
            return null;
        }

        if (pathMap.isEmpty()) {
            System.out.println("No " + fileType + "s available!\n");
            return null;
        }

        Path selectedPath = null;
        boolean selected = false;
        // The new Scanner over System.in is left open, since closing it would close System.in for
        // later reads.
        Scanner scanner = new Scanner(System.in);
        // Repeats until a listed name is typed, so null is returned only for a walk error or an
        // empty directory. At end of input, nextLine throws NoSuchElementException.
        while (!selected) {
            System.out.println("Available " + fileType + "s:");
            System.out.println(filesList);
            System.out.print("Select " + fileType + ": ");
            selectedPath = pathMap.get(scanner.nextLine().toLowerCase());
            if (selectedPath != null) {
                selected = true;
                System.out.println();
            } else {
                System.out.println("Invalid " + fileType + "!\n");
            }
        }
        return selectedPath;
    }

    /**
     * Read JSON world file.
     * @param path Path leading to JSON file with world.
     * @return Initialised {@link World} object.
     */
    @Nullable
    public static World readWorldFile(Path path) {
        String filename = path.getFileName().toString();
        // Any exception, whether from reading, JSON parsing or building the world, is printed and
        // turned into a null result.
        try (FileReader reader = new FileReader(path.toFile())) {
            JsonElement jsonElement = JsonParser.parseReader(reader);
            return JsonUtil.parseWorld(jsonElement, filename);
        } catch (Exception e) {
            System.out.println("Could not read world file " + filename + "!");
            return null;
        }
    }

    /**
     * Add language entries from JSON language file.
     * @param path Path leading to JSON language file.
     * @param translationEntries Map to add new translations to.
     * @param worldLanguage To which language the entries are translated to.
     */
    public static void addTranslationEntries(Path path, Map<String, String> translationEntries, @Nullable String worldLanguage) {
        // A null worldLanguage marks a plain language file; otherwise it names the language taken
        // from a world file. On failure, only the printed message differs.
        try (FileReader reader = new FileReader(path.toFile())) {
            JsonElement jsonElement = JsonParser.parseReader(reader);
            JsonUtil.parseLanguageFile(jsonElement, translationEntries, worldLanguage);
        } catch (Exception e) {
            if (worldLanguage == null) {
                System.out.println("Could not read language file " + path.getFileName() + "!");
            } else {
                System.out.println("Could not read language " + worldLanguage + " in " + path.getFileName() + "!");
            }
        }
    }

    /**
     * Remove extension from file name.
     * @param filename name of the file.
     * @return File name without extension.
     */
    @Nullable
    public static String removeFileExtension(String filename) {
        // Returns null when there is no dot, the only dot is first, or the dot is last. For
        // example, a.b.json gives a.b, while .hidden, name. and README give null.
        int index = filename.lastIndexOf('.');
        if (index > 0 && index < filename.length() - 1) {
            return filename.substring(0, index);
        }
        return null;
    }
}
