package src.main.java.command;

import org.jetbrains.annotations.Nullable;

import src.main.java.text.TranslationUtil;

/**
 * Each Command Object represents a command that the player has typed in.  
 * The Command will either contain up to three Strings, the first (the command word itself) OR it will be null, indicating an unknown command (can be checked against CommandWords).
 */
public class Command
{
    /**
     * A null field means that word was not typed; a null command word marks the command as
     * unknown.
     */
    @Nullable private final String COMMAND_WORD;
    @Nullable private final String SECOND_WORD;
    @Nullable private final String THIRD_WORD;

    /**
     * Create a command object. A null first word marks the command as unknown.
     * @param firstWord The command word.
     * @param secondWord The second word of the command, or null.
     * @param thirdWord The third word of the command, or null.
     */
    public Command(@Nullable String firstWord, @Nullable String secondWord, @Nullable String thirdWord)
    {
        this.COMMAND_WORD = firstWord;
        this.SECOND_WORD = secondWord;
        this.THIRD_WORD = thirdWord;
    }

    @Nullable public String getCommandWord() {
        return COMMAND_WORD;
    }
    
    @Nullable public String getSecondWord() {
        return SECOND_WORD;
    }

    @Nullable public String getThirdWord() {
        return THIRD_WORD;
    }

    /**
     * Check to see if the command was unknown.
     * @return true, if the command was unknown, else false.
     */
    public boolean isUnknown() 
    {
        return (COMMAND_WORD == null);
    }

    /**
     * Check to see if the command has a second word
     * @return true, if the command has a second word, else false.
     */
    public boolean hasSecondWord()
    {
        return (SECOND_WORD != null);
    }

    /**
     * Check to see if the command has a third word
     * @return true, if the command has a third word, else false.
     */
    public boolean hasThirdWord()
    {
        return (THIRD_WORD != null);
    }

    /**
     * Check if the command matches a given type. 
     * @param type The type of command to check.
     * @return true, if the command matches the type.
     */
    public boolean isOfCommandType(String type)
    {
        // The type is a translation key suffix such as "go", not the typed word. The match is
        // against the current language's word for it, ignoring case. An unknown command never
        // matches.
        if (COMMAND_WORD != null)
            return COMMAND_WORD.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command." + type));
        return false;
    }
}
