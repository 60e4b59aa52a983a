package src.main.java.command;

import java.util.LinkedHashSet;
import java.util.Set;

import src.main.java.text.TranslationUtil;

/**
 * This class holds an enumeration of all command words known to the game.
 * It is used to recognise commands as they are typed in.
 */
public final class CommandWords
{

    // Constructor ============================================================================ 
    /**
     * The constructor is private as this class should not be instantiated from elsewhere.
     */
    private CommandWords() {}

    // Static Declarations ===================================================================
    // The translation key suffixes of all valid command words, in display order.
    private static final Set<String> validCommands = initValidCommands();

    private static Set<String> initValidCommands() {
        // LinkedHashSet keeps insertion order, so showAll lists commands in this order. The
        // entries are key suffixes, not the displayed words.
        Set<String> validCommands = new LinkedHashSet<>();

        validCommands.add("go");
        validCommands.add("inspect");
        validCommands.add("pickup");
        validCommands.add("drop");
        validCommands.add("talk");
        validCommands.add("give");
        validCommands.add("help");
        validCommands.add("quit");

        return validCommands;
    }

    // Public Methods ========================================================================  
    /**
     * Check whether a given String is a valid command word. 
     * @return true, if it is, false if not.
     */
    public static boolean isCommand(String aString) 
    {
        // Null input is never a command.
        if (aString == null)
            return false;

        for (String command : validCommands) {
            // The translation is lowercased, but equals is case-sensitive, so the input must
            // already be lowercase. If the translation is "Go", only "go" matches.
            if(aString.equals(TranslationUtil.getTranslationFromKey("command." + command).toLowerCase()))
                return true;
        }
        
        // If we get here, the string was not found in the commands,  
        return false;
    }

    /**
     * Print all valid commands to System.out.
     */
    public static void showAll() 
    {
        // Prints the translated words on one line, each followed by two spaces.
        validCommands.forEach(command -> System.out.print(TranslationUtil.getTranslationFromKey("command." + command) + "  "));
        System.out.println();
    }
}
