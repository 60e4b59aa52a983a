package src.main.java;

import java.nio.file.Path;

import org.jetbrains.annotations.Nullable;

import src.main.java.command.Command;
import src.main.java.command.CommandActions;
import src.main.java.command.Parser;
import src.main.java.entity.PlayerEntity;
import src.main.java.file.FileUtil;
import src.main.java.text.TranslationUtil;
import src.main.java.world.World;

/**
 * Main class of the game containing the {@link Game#main(String[])} method.
 * Reads world from JSON file.
 * Translates world and commands based on JSON language file.
 */
public class Game {

    private World world;
    private final PlayerEntity player;
    private final Parser parser;

    /**
     * Main method.
     */
    public static void main(String[] args) {
        Game game = new Game();
        game.play();
    }

    private static final Path LANG_DIR = Path.of("src/main/resources/assets/lang");
    private static final Path WORLD_DIR = Path.of("run/world");
    private static final String DEFAULT_LANGUAGE = "English";
    private static final Path DEFAULT_LANGUAGE_PATH = Path.of("src/main/resources/assets/lang/English.json");

    /**
     * This is read only when a Game is constructed, so setPlayerMaxWeight affects games created
     * afterwards, not the running one.
     */
    private static int playerMaxWeight = 10;

    /**
     * Constructor. Loads language and world files, initialises worlds and game objects.
     */
    public Game() {
        // Languages load before the world so the world's translations can be layered for the
        // chosen language. The world must exist before the player, because the starting room comes
        // from it.
        String selectedLanguage = initBaseLanguages();
        initWorld(selectedLanguage);
        this.parser = new Parser();
        this.player = new PlayerEntity("Player", world.getPlayerInitialRoom(), playerMaxWeight);
        world.addEntity(player);
    }

    /**
     * English entries are always loaded first, with the chosen file on top of them. Returns the
     * chosen file name without its extension, e.g. English.json gives English, or null when
     * nothing was selected.
     */
    @Nullable
    public String initBaseLanguages() {
        // add default language entries for English
        TranslationUtil.addTranslationEntries(DEFAULT_LANGUAGE_PATH, null);
        // select language
        Path langFilePath = FileUtil.selectFile(LANG_DIR, "language");
        if (langFilePath != null) {
            // Files.walk yields paths prefixed with LANG_DIR, so picking English matches this path
            // and its file is not loaded twice.
            if (!langFilePath.equals(DEFAULT_LANGUAGE_PATH)) {
                TranslationUtil.addTranslationEntries(langFilePath, null);
            }
            return FileUtil.removeFileExtension(langFilePath.getFileName().toString());
        }
        return null;
    }

    /**
     * The world's English entries are added first, and the selected language's entries go over
     * them only when that language differs. A null language leaves only English. With no world
     * file selected, the default world is created.
     */
    public void initWorld(String selectedLanguage) {
        FileUtil.createDirectory(WORLD_DIR);
        Path worldFilePath = FileUtil.selectFile(WORLD_DIR, "world");
        if (worldFilePath != null) {
            TranslationUtil.addTranslationEntries(worldFilePath, DEFAULT_LANGUAGE);
            if (selectedLanguage != null && !selectedLanguage.equals(DEFAULT_LANGUAGE)) {
                TranslationUtil.addTranslationEntries(worldFilePath, selectedLanguage);
            }
        }
        this.world = World.createWorld(worldFilePath);
    }

    /**
     * Main play method - loops processing commands.
     */
    public void play() {
        printWelcome();

        boolean finished = false;
        while (!finished) {
            Command command = parser.getCommand();
            finished = CommandActions.processCommand(command, parser, player);
        }
        TranslationUtil.print("ending.thanks");
    }

    /**
     * Prints out the opening message for the player.
     */
    private void printWelcome() {
        System.out.println();
        TranslationUtil.print("introduction.welcome");
        TranslationUtil.print("introduction.description");
        TranslationUtil.print("introduction.help");
        System.out.println();
        System.out.println(player.getCurrentRoom().getLongDescription());
    }

    /**
     * Sets the maximum carrying weight given to the player when a game is created.
     *
     * @param playerMaxWeight the player's new carrying weight capacity.
     */
    public static void setPlayerMaxWeight(int playerMaxWeight) {
        Game.playerMaxWeight = playerMaxWeight;
    }
}
