package src.main.java;

import java.nio.file.Path;
import java.util.Random;

import org.jetbrains.annotations.Nullable;

import src.main.java.command.Command;
import src.main.java.command.CommandActions;
import src.main.java.command.Parser;
import src.main.java.entity.Entities;
import src.main.java.entity.Entity;
import src.main.java.entity.PlayerEntity;
import src.main.java.file.FileUtil;
import src.main.java.text.TranslationUtil;
import src.main.java.world.World;

/**
 * Building a Game runs the whole session: the constructor starts play() and returns only after the
 * game loop ends.
 */
public class Game
{
    private World world;

    public static void main(String[] args) {
        new Game();
    }

    public static final Random RANDOM = new Random();
    
    private final PlayerEntity player;
    private final Parser parser;

    // Important paths/string definitions
    private static final String LANG_DIR_STRING = "src/main/resources/assets/lang";
    private static final Path LANG_DIR = Path.of(LANG_DIR_STRING);
    private static final Path WORLD_DIR = Path.of("run/world");

    private static final String DEFAULT_LANGUAGE = "English";
    private static final Path DEFAULT_LANGUAGE_PATH = Path.of(LANG_DIR_STRING, DEFAULT_LANGUAGE + ".json");
    
    private static int playerMaxWeight = 10;

    /**
     * The World object must be instantiated before these objects, else rooms will not exist!
     */
    public Game()
    {
        // Languages load before the world so that initWorld can add the world file's text for the
        // selected language. The world must exist before the player, who starts in
        // world.getPlayerInitialRoom().
        String selectedLanguage = initBaseLanguages(); // Lets the user pick a language file from the language directory.
        initWorld(selectedLanguage);
        this.parser = new Parser();
        // playerMaxWeight is read here, after initWorld, so a value set with setPlayerMaxWeight
        // before this point applies to this player.
        this.player = new PlayerEntity("Player", world, world.getPlayerInitialRoom(), playerMaxWeight);
        addEntity(player, world);
        Entities.registerEntityId(PlayerEntity.PLAYER_ID);
        play();
    }

    /**
     * Initializes the default and selected languages.
     * @return the language that was selected by the user.
     */
    @Nullable public String initBaseLanguages() {
        // English will be loaded first as the default language in case the selected language does not have a translation for a specific key.
        // That way, the text will still display regardless.
        TranslationUtil.addTranslationEntries(DEFAULT_LANGUAGE_PATH, null);

        // Null means no file was chosen; only the default language then stays loaded and null is
        // returned.
        final Path langFilePath = FileUtil.selectFile(LANG_DIR, "language");
        if (langFilePath != null) {
            // We check if the user explicitly wanted to load the default language file, since it has already been loaded above.
            if (!langFilePath.equals(DEFAULT_LANGUAGE_PATH))
                TranslationUtil.addTranslationEntries(langFilePath, null);
            // Returns the bare file name, e.g. "English.json" gives "English", which initWorld
            // compares with DEFAULT_LANGUAGE.
            return FileUtil.removeFileExtension(langFilePath.getFileName().toString());
        }

        return null;
    }

    /**
     * Creates the world based on the specified JSON file.
     * @param selectedLanguage the language selected by the user, or null if none was selected.
     */
    public void initWorld(String selectedLanguage) {
        // Makes sure the world directory exists before a file is chosen from it.
        FileUtil.createDirectory(WORLD_DIR);
        final Path worldFilePath = FileUtil.selectFile(WORLD_DIR, "world");

        if (worldFilePath != null) {
            // The world file's default-language text goes in first, and the selected language
            // second only when it differs, the same order initBaseLanguages uses.
            TranslationUtil.addTranslationEntries(worldFilePath, DEFAULT_LANGUAGE);
            if (selectedLanguage != null && !selectedLanguage.equals(DEFAULT_LANGUAGE))
                TranslationUtil.addTranslationEntries(worldFilePath, selectedLanguage);
        }

        // createWorld is called even when no world file was chosen, with a null path.
        world = World.createWorld(worldFilePath);
    }

    /**
     * Main play routine.  
     * Loops until end of play.
     */
    public void play() 
    {            
        printWelcome();

        boolean finished = false;
        while (! finished) {
            // Entities act once per turn before the player's command is read.
            world.updateEntities();
            Command command = parser.getCommand();
            finished = CommandActions.processCommand(command, parser, player);
            // Checked after the command runs, so reaching the win room ends the loop;
            // processCommand skips the room description in that case.
            if (player.getCurrentRoom().isWinRoom()) {
                finished = true;
                TranslationUtil.print("player.reached_end", player.getCurrentRoom());
            }
            // A "go" command gives entities a second update in the same turn, after the player has
            // moved.
            if (command.isOfCommandType("go"))
                world.updateEntities();
        }
        TranslationUtil.print("ending.thanks");
    }

    /**
     * Print out the opening message for the player.
     */
    private void printWelcome()
    {
        System.out.println();
        TranslationUtil.print("introduction.welcome");
        TranslationUtil.print("introduction.description");
        TranslationUtil.print("introduction.help");
        System.out.println();
        System.out.println(player.getCurrentRoom().getLongDescription());
    }

    public static void setPlayerMaxWeight(int playerMaxWeight)
    {
        Game.playerMaxWeight = playerMaxWeight;
    }

    /**
     * Adds nothing and returns false if the entity's ID is already registered. Otherwise the
     * entity joins both the world and its current room, which must be non-null, and its ID is
     * registered so a second entity with the same ID is rejected.
     */
    public static boolean addEntity(Entity entity, World world)
    {
        if (! Entities.isRegistered(entity.ID)) {
            world.addEntity(entity);
            entity.getCurrentRoom().addEntity(entity);
            Entities.registerEntityId(entity.ID);
            return true;
        }
        return false;
    }
}
