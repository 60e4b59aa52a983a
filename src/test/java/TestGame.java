package src.test.java;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import src.main.java.Game;
import src.main.java.command.CommandActions;
import src.main.java.command.Parser;
import src.main.java.entity.PlayerEntity;
import src.main.java.text.TranslationUtil;
import src.main.java.world.World;

/**
 * Joins the game's classes as Game does, for tests: English loaded first, a world from a file with
 * its English texts, a player added to it, and typed lines read by a Parser.
 */
final class TestGame {
    static final Path ENGLISH = Path.of("src/main/resources/assets/lang/English.json");

    static {
        TranslationUtil.addTranslationEntries(ENGLISH, null);
    }

    private TestGame() {
    }

    /**
     * Writes the world file's text to a temporary file and creates the world from it.
     */
    static World loadWorld(String json) {
        try {
            Path file = Files.createTempFile("world", ".json");
            Files.writeString(file, json);
            TranslationUtil.addTranslationEntries(file, "English");
            return World.createWorld(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static PlayerEntity addPlayer(World world, int maxWeight) {
        PlayerEntity player = new PlayerEntity("Player", world, world.getPlayerInitialRoom(), maxWeight);
        Game.addEntity(player, world);
        return player;
    }

    /**
     * Types the lines as the player's commands and returns what the game printed.
     */
    static String type(PlayerEntity player, String... lines) {
        System.setIn(new LineInput(lines));
        Parser parser = new Parser();
        return output(() -> {
            for (int i = 0; i < lines.length; i++) CommandActions.processCommand(parser.getCommand(), parser, player);
        });
    }

    static String output(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Hands out one line a read, as a terminal does, so that each Scanner the game makes over
     * System.in reads only the lines that it asks for.
     */
    static final class LineInput extends InputStream {
        private final Deque<byte[]> lines = new ArrayDeque<>();
        private byte[] line = new byte[0];
        private int position;

        LineInput(String... lines) {
            Arrays.stream(lines).forEach(text -> this.lines.add((text + "\n").getBytes(StandardCharsets.UTF_8)));
        }

        private boolean nextLine() {
            if (position < line.length) return true;
            if (lines.isEmpty()) return false;
            line = lines.poll();
            position = 0;
            return true;
        }

        @Override
        public int read() {
            return nextLine() ? line[position++] & 0xff : -1;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            if (length == 0) return 0;
            if (!nextLine()) return -1;
            int count = Math.min(length, line.length - position);
            System.arraycopy(line, position, buffer, offset, count);
            position += count;
            return count;
        }
    }
}
