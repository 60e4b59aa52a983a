package src.main.java.command;

import java.util.Set;

import src.main.java.text.TranslationUtil;

/**
 * This class holds an enumeration of all command words known to the game.
 * It is used to recognise commands as they are typed in.
 */
public class CommandWords {
    // a constant set that holds all valid command words
    private static final Set<String> validCommands = Set.of(
            "go", "help", "quit", "inspect", "pickup", "drop", "back"
    );

    /**
     * Check whether the given string is a command word.
     *
     * @param aString The word to check.
     * @return true if aString is a valid command word, false otherwise.
     */
    public boolean isCommand(String aString) {
        if (aString != null) {
            for (String command : validCommands) {
                // Only the translation is lowercased, so aString must already be lowercase to
                // match. Null is never a command.
                if (aString.equals(TranslationUtil.getTranslationFromKey("command." + command).toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Prints all valid commands to standard output.
     */
    public void showAll() {
        // Set.of has unspecified iteration order, so the listed order of commands is not fixed.
        validCommands.forEach(command -> System.out.print(TranslationUtil.getTranslationFromKey("command." + command) + "  "));

        System.out.println();
    }
}
