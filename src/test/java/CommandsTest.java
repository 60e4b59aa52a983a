/*
 * Drives each player command through TestGame.type against a small world that is loaded fresh
 * before every test. It checks both the printed text and the state of rooms and inventories
 * afterwards. The output checks use contains, startsWith or endsWith on the captured text, so each
 * assertion pins one message without fixing the whole transcript.
 */
package src.test.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static src.test.java.TestGame.type;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import src.main.java.command.CommandActions;
import src.main.java.command.Parser;
import src.main.java.entity.PlayerEntity;
import src.main.java.inventory.Inventory;
import src.main.java.world.World;

/**
 * The player's commands, typed in a world file's world: the hall holds the items, the locked vault
 * lies east of it, and the Baker, who trades gold for an apple, waits in the shop north of it.
 */
class CommandsTest {
    /**
     * %1$s is filled by formatted with the Baker's ID in the entities section and in all three
     * entity text keys, so the IDs and texts of one load always match.
     */
    private static final String WORLD = """
            { "world": { "player_max_carry_weight": 5,
                "item_types": { "apple": { "weight": 1 }, "key": { "weight": 1 }, "jar": { "weight": 1 },
                  "honey": { "weight": 1, "requiredItem": "jar" }, "rock": { "weight": -1 }, "gold": { "weight": 3 } },
                "rooms": {
                  "hall": { "items": { "apple": 6, "key": 1, "jar": 1, "honey": 1, "rock": 1 }, "exits": { "north": "shop", "east": "vault" } },
                  "shop": { "exits": { "south": "hall", "north": "attic" } },
                  "attic": { "exits": { "south": "shop" } },
                  "vault": { "required_key": "key", "exits": { "west": "hall" } } },
                "entities": { "%1$s": { "room": "shop", "wants": "apple", "gives": "gold" } },
                "player_initial_room": "hall" },
              "languages": { "english": {
                "room.hall.name": "the hall", "room.hall.desc": "in the hall.", "room.shop.name": "the shop",
                "room.shop.desc": "in the shop.", "room.attic.name": "the attic", "room.attic.desc": "in the attic.",
                "room.vault.name": "the vault", "room.vault.desc": "in the vault.",
                "item.apple.name": "apple", "item.key.name": "key", "item.jar.name": "jar", "item.honey.name": "honey",
                "item.rock.name": "rock", "item.gold.name": "gold",
                "entity.%1$s.name": "Baker", "entity.%1$s.dialogue": "Fresh bread!", "entity.%1$s.given": "Thanks for the apple!" } } }
            """;
    /**
     * Static, so the count carries over from test to test even though JUnit Jupiter makes a new
     * instance of the class for each test method.
     */
    private static int loads = 0;

    private World world;
    private PlayerEntity player;

    @BeforeEach
    void loadWorld() {
        // Entity IDs are registered for good, so each load names its Baker anew.
        world = TestGame.loadWorld(WORLD.formatted("baker" + ++loads));
        // The carry limit of 5 matches the world's player_max_carry_weight, and the weight sums in
        // the pickup and give tests depend on it.
        player = TestGame.addPlayer(world, 5);
    }

    /**
     * A null stack counts as zero, so an item type that is absent or has been used up reads as 0.
     */
    private int count(Inventory inventory, String itemId) {
        return inventory.getStack(itemId) == null ? 0 : inventory.getStack(itemId).getCount();
    }

    @Test
    void goFindsTheDoorAndOpensALockedRoomOnlyWithItsKey() {
        // These are a bare go, a word that is no direction, a west exit the hall lacks, and the
        // locked east exit without the key; none of them moves the player.
        String out = type(player, "go", "go up", "go west", "go east");
        assertTrue(out.contains("Go where?\n"), out);
        assertTrue(out.contains("That is not a direction.\n"), out);
        assertTrue(out.contains("There is no door!\n"), out);
        assertTrue(out.contains("You do not carry any key.\n"), out);
        assertEquals("hall", player.getCurrentRoom().ID);

        // Once the key is carried, the uppercase EAST still matches, and the unlock message is
        // printed before the move message.
        out = type(player, "pickup 1 key", "go EAST");
        assertTrue(out.contains("You unlocked the vault.\nYou go east.\n"), out);
        assertEquals("vault", player.getCurrentRoom().ID);
    }

    @Test
    void goBackWalksBackAlongTheRoomsCameThrough() {
        // The two norths lead from the hall to the shop to the attic, and the first two backs
        // retrace to the hall. The third back finds nothing left to retrace.
        String out = type(player, "go north", "go north", "go back", "go back", "go back");
        // After the failed third back, the hall's description still follows. Both exit orders are
        // accepted because the order in which exits are listed is not fixed by the test.
        assertTrue(out.endsWith("There is no way back.\n\nYou are in the hall.\nExits: north east\n")
                || out.endsWith("There is no way back.\n\nYou are in the hall.\nExits: east north\n"), out);
        assertEquals("hall", player.getCurrentRoom().ID);
        // The lookup uses player in lower case even though the entity was made with the ID Player.
        // The hall must list it, and the rooms it passed through must not still hold it.
        assertEquals(player, world.getRoom("hall").getEntity("player"));
        assertNull(world.getRoom("shop").getEntity("player"));
        assertNull(world.getRoom("attic").getEntity("player"));
    }

    @Test
    void inspectListsTheRoomsItemsAndOtherEntitiesOrTheInventory() {
        String out = type(player, "inspect inventory", "pickup 1 key", "inspect inventory", "go north", "inspect room", "inspect x");
        // The first command runs before anything is picked up, so the output opens with the
        // empty-inventory line.
        assertTrue(out.startsWith("> Nothing is carried by you.\n"), out);
        assertTrue(out.contains("Carried by you:\n1 key\n"), out);
        // The shop holds no items, and the Baker is listed among the other entities there.
        assertTrue(out.contains("There are no items in the shop.\n\nAlso in the shop:\nBaker\n\n"), out);
        assertTrue(out.contains("You can only inspect the room or your inventory.\n"), out);
        // The player is not listed as one of the others in its own room.
        assertFalse(out.contains("\nyou\n"), out);
    }

    @Test
    void pickupKeepsToTheWeightLimitAndTheItemsRules() {
        // Trace: rock is refused and honey is refused without the jar. The jar (1) and the honey
        // (1) reach 2. All 6 apples would make 8, over 5. Three apples make exactly 5, so the key
        // would make 6 and is refused. Then come a missing item word, a count that is no number,
        // and an item not in the hall.
        String out = type(player, "pickup 1 rock", "pickup 1 honey", "pickup 1 jar", "pickup 1 honey",
                "pickup all apple", "pickup 3 apple", "pickup 1 key", "pickup 2", "pickup x apple", "pickup 1 pear");
        assertTrue(out.contains("rock cannot be picked up.\n"), out);
        assertTrue(out.contains("You need jar to pick up honey.\n"), out);
        assertTrue(out.contains("You picked up 1 honey.\n"), out);
        assertTrue(out.contains("apple is too heavy, you cannot carry that much.\n"), out);
        assertTrue(out.contains("You picked up 3 apple.\n"), out);
        assertTrue(out.contains("key is too heavy, you cannot carry that much.\n"), out);
        assertTrue(out.contains("Pick up what?\n"), out);
        assertTrue(out.contains("How many? That is neither a number nor 'all'.\n"), out);
        assertTrue(out.contains("There is no pear in the hall.\n"), out);
        // The weights 1 + 1 + 3 reach the limit of 5 exactly, and the hall keeps 6 − 3 apples and
        // its rock.
        assertEquals(5, player.getInventory().getTotalWeight());
        assertEquals(3, count(player.getCurrentRoom().getInventory(), "apple"));
        assertEquals(1, count(player.getCurrentRoom().getInventory(), "rock"));
    }

    @Test
    void dropPutsItemsIntoTheRoom() {
        // Four apples are taken, one goes back to the hall (6 − 4 + 1 = 3), and all three left go
        // to the shop. After that nothing remains to drop. A bare drop asks for a count rather
        // than an item.
        String out = type(player, "pickup 4 apple", "drop 1 apple", "go north", "drop all apple", "drop 1 apple", "drop");
        assertTrue(out.contains("You dropped 1 apple.\n"), out);
        assertTrue(out.contains("You dropped all apple.\n"), out);
        assertTrue(out.contains("You do not carry any apple.\n"), out);
        assertTrue(out.contains("How many? Type a number or 'all'.\n"), out);
        assertEquals(3, count(world.getRoom("hall").getInventory(), "apple"));
        assertEquals(3, count(world.getRoom("shop").getInventory(), "apple"));
        assertTrue(player.getInventory().isEmpty());
    }

    @Test
    void talkPrintsTheDialogueOfAnEntityHere() {
        // The same name that found nobody in the hall reaches the Baker in the shop even as BAKER,
        // so the name is matched regardless of case.
        String out = type(player, "talk baker", "go north", "talk", "talk nobody", "talk BAKER");
        assertTrue(out.startsWith("> There is nobody of that name here.\n"), out);
        assertTrue(out.contains("Talk to whom?\n"), out);
        assertTrue(out.contains("There is nobody of that name here.\n\nYou are in the shop."), out);
        assertTrue(out.contains("Baker: Fresh bread!\n"), out);
    }

    @Test
    void giveTradesAWantedItemAndReturnsTheRest() {
        // The player carries 2 apples and 1 jar, for a weight of 3, and is in the Baker's shop.
        type(player, "pickup 2 apple", "pickup 1 jar", "go north");
        // The jar is offered but is not the wanted type, so the player still carries it
        // afterwards; only the apple is taken in trade.
        String out = type(player, "give", "give baker", "give baker pear", "give baker jar", "give baker apple");
        assertTrue(out.contains("Give to whom?\n"), out);
        assertTrue(out.contains("Give what?\n"), out);
        assertTrue(out.contains("You do not carry that.\n"), out);
        // The trade message comes before the Baker's thanks line.
        assertTrue(out.contains("Baker gave you 1 gold.\nBaker: Thanks for the apple!\n"), out);
        assertEquals(1, count(player.getInventory(), "jar"));
        // After the first trade the player carries apple 1, jar 1 and gold 3, which is exactly the
        // limit of 5.
        assertEquals(1, count(player.getInventory(), "gold"));

        // Giving the last apple leaves jar 1 + gold 3 = 4, and a second gold would make 7, over 5.
        // That gold is put into the shop instead, and the thanks still follow.
        out = type(player, "give baker apple");
        assertTrue(out.startsWith("> 1 gold is too heavy for you to carry, so it was put down in the room.\nBaker: Thanks"), out);
        assertEquals(1, count(player.getInventory(), "gold"));
        assertEquals(1, count(player.getCurrentRoom().getInventory(), "gold"));
        assertEquals(0, count(player.getInventory(), "apple"));
    }

    @Test
    void helpShowsTheCurrentWorldsHelpAndTheCommandWords() {
        // This test uses a separate default world from createWorld(null) with a limit of 10, so
        // its help text, not the test world's, is shown.
        PlayerEntity player = TestGame.addPlayer(World.createWorld(null), 10);
        String out = type(player, "help");
        // The help text comes first, then every command word, each followed by two spaces.
        assertTrue(out.startsWith("> You are lost. You are alone. You wander around at the university.\n\n"
                + "Your command words are:\ngo  inspect  pickup  drop  talk  give  help  quit  \n"), out);
    }

    @Test
    void onlyABareQuitEndsTheGame() {
        // The Parser is built after setIn, because its Scanner is made over System.in when the
        // Parser is constructed and must read these two lines.
        System.setIn(new TestGame.LineInput("quit now", "quit"));
        Parser parser = new Parser();
        // quit with an extra word does not end the game; processCommand returns true only for the
        // bare quit.
        assertFalse(CommandActions.processCommand(parser.getCommand(), parser, player));
        assertTrue(CommandActions.processCommand(parser.getCommand(), parser, player));
    }
}
