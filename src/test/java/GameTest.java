/*
 * Plays the whole game from its constructor on scripted input and checks the shipped manor world
 * from the start to its win room. It also checks how a language file and a world's language
 * sections overwrite one another in TranslationUtil's shared texts. Last, it checks that a missing
 * or unreadable world file yields the default world.
 */
package src.test.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static src.test.java.TestGame.output;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import src.main.java.Game;
import src.main.java.text.TranslationUtil;
import src.main.java.world.World;

class GameTest {

    @Test
    void playsTheShippedWorldFromTheStartToItsWinRoom() {
        // Language and world choices come first. Then come an unknown word, help, and a first try
        // south without the key. The key is fetched north, the player goes back, and tries south
        // again.
        System.setIn(new TestGame.LineInput("English", "manor", "dance", "help", "pickup all apple", "go south",
                "go north", "pickup 1 key", "go back", "go south"));
        // output runs Game's constructor with System.out captured, so the whole session plays out
        // inside that call.
        String out = output(Game::new);

        assertTrue(out.contains("Select language:") && out.contains("Select world:"), out);
        assertTrue(out.contains("The world manor was created."), out);
        assertTrue(out.contains("You are in the hall of an old manor."), out);
        assertTrue(out.contains("I don't know what you mean..."), out);
        assertTrue(out.contains("The treasure lies in the vault"), out);
        assertTrue(out.contains("You picked up all apple."), out);
        assertTrue(out.contains("You do not carry any key."), out);
        assertTrue(out.contains("You unlocked the vault."), out);
        // The output ends right after the win message and farewell, with no quit typed.
        assertTrue(out.endsWith("You reached the vault. You won!\nThank you for playing. Good bye.\n"), out);
    }

    @Test
    void languageFileGoesOverEnglishAndTheWorldSectionOverBoth() throws Exception {
        Path language = Files.createTempFile("Pirate", ".json");
        Files.writeString(language, "{ \"introduction.welcome\": \"Ahoy!\", \"introduction.help\": \"Arr, type help.\" }");
        Path worldFile = Files.createTempFile("island", ".json");
        Files.writeString(worldFile, "{ \"languages\": { \"english\": { \"introduction.help\": \"Plain help.\" },"
                + " \"pirate\": { \"introduction.welcome\": \"Ahoy, island!\" } } }");
        try {
            TranslationUtil.addTranslationEntries(language, null);
            TranslationUtil.addTranslationEntries(worldFile, "English");
            // Later loads overwrite earlier ones. The welcome goes from the file's Ahoy! to the
            // pirate section's text, and the help goes from the file's text to the English
            // section's. The sections are named in lower case while English and Pirate are passed,
            // and the assertions need them to be found.
            TranslationUtil.addTranslationEntries(worldFile, "Pirate");

            assertEquals("Ahoy, island!", TranslationUtil.getTranslationFromKey("introduction.welcome"));
            assertEquals("Plain help.", TranslationUtil.getTranslationFromKey("introduction.help"));
            assertEquals("no.such.key", TranslationUtil.getTranslationFromKey("no.such.key"));
        } finally {
            // Reloads English over the shared static texts so that later tests see its wording
            // again.
            TranslationUtil.addTranslationEntries(TestGame.ENGLISH, null);
        }
    }

    @Test
    void noWorldFileOrAnUnreadableOneGivesTheDefaultWorld() throws Exception {
        Path broken = Files.createTempFile("broken", ".json");
        Files.writeString(broken, "{ \"world\": ");

        // A null path and a file cut off inside its JSON must both fall back to the default world.
        for (Path file : new Path[] {null, broken}) {
            World world = World.createWorld(file);
            assertEquals("uni_main_entrance", world.getPlayerInitialRoom().ID);
            assertEquals("You are lost. You are alone. You wander around at the university.", world.getHelp());
        }
    }
}
