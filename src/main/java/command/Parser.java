package src.main.java.command;

import java.util.Scanner;

import org.jetbrains.annotations.Nullable;

/**
 * Reads the lines that the player types and turns them into {@code Command} objects.
 */
public class Parser
{
    private final Scanner reader = new Scanner(System.in);

    /**
     * Reads one line and makes a Command of its first three words; words after those are ignored.
     * @return the command, whose command word is null where CommandWords does not know it.
     */
    public Command getCommand()
    {
        System.out.print("> ");
        Scanner tokenizer = new Scanner(reader.nextLine());
        @Nullable String word1 = tokenizer.hasNext() ? tokenizer.next() : null;
        @Nullable String word2 = tokenizer.hasNext() ? tokenizer.next() : null;
        @Nullable String word3 = tokenizer.hasNext() ? tokenizer.next() : null;

        return new Command(CommandWords.isCommand(word1) ? word1 : null, word2, word3);
    }

    /**
     * Print out a list of the command words.
     */
    public void showCommands()
    {
        CommandWords.showAll();
    }
}
