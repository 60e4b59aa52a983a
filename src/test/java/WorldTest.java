/*
 * Loads small worlds from JSON text and checks teleporter and win rooms, the travel of other
 * entities each turn, and what bad entries do. For a bad entry, createWorld must fall back to the
 * default world and print a message. assertStandsOnlyInItsRoom ties an entity's current room to
 * the rooms' own entity lists.
 */
package src.test.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static src.test.java.TestGame.output;

import java.util.Map;

import org.junit.jupiter.api.Test;

import src.main.java.entity.Entity;
import src.main.java.entity.PlayerEntity;
import src.main.java.world.Room;
import src.main.java.world.World;

class WorldTest {

    /**
     * Checks that the entity stands in its current room's list and in no other.
     */
    private void assertStandsOnlyInItsRoom(World world, Entity entity) {
        for (Map.Entry<String, Room> entry : world.roomsEntrySet()) {
            // For each room, being the entity's current room and listing the entity must agree;
            // the room ID serves as the failure message.
            assertEquals(entry.getValue() == entity.getCurrentRoom(), entry.getValue().getEntity(entity.ID) == entity, entry.getKey());
        }
    }

    @Test
    void aTeleporterRoomSendsWhoeverEntersItToARandomRoom() {
        World world = TestGame.loadWorld("""
                { "world": { "item_types": {}, "rooms": {
                    "start": { "exits": { "east": "portal" } },
                    "portal": { "teleporter": true, "exits": {} },
                    "far": { "win_room": true, "exits": {} } },
                  "player_initial_room": "start" } }
                """);
        assertTrue(world.getRoom("far").isWinRoom());
        PlayerEntity player = TestGame.addPlayer(world, 10);

        // Going east enters the portal, which has no exits of its own.
        String out = TestGame.type(player, "go east");
        assertTrue(out.contains("This room is a teleporter!\nYou were teleported to another room!\n"), out);
        // The teleported flag is cleared once the move is done, and the player is listed only in
        // the room where it ended up.
        assertFalse(player.isTeleported());
        assertStandsOnlyInItsRoom(world, player);
    }

    @Test
    void otherEntitiesTravelEachTurnAndThePlayerStays() {
        World world = TestGame.loadWorld("""
                { "world": { "item_types": { "fish": {} }, "rooms": {
                    "left": { "exits": { "east": "right" } },
                    "right": { "exits": { "west": "left" } } },
                  "entities": { "cat": { "room": "left", "wants": "fish", "gives": "fish" } },
                  "player_initial_room": "left" } }
                """);
        PlayerEntity player = TestGame.addPlayer(world, 10);
        Entity cat = world.getEntity("cat");
        boolean moved = false;
        // Each turn the cat picks a random direction, so any single turn may leave it in place;
        // moved records whether any of the 100 turns changed its room.
        for (int turn = 0; turn < 100; turn++) {
            Room before = cat.getCurrentRoom();
            world.updateEntities();
            moved |= before != cat.getCurrentRoom();
            assertStandsOnlyInItsRoom(world, cat);
        }
        assertTrue(moved);
        // updateEntities moved the cat but left the player in its start room.
        assertEquals("left", player.getCurrentRoom().ID);
    }

    @Test
    void aBadWinRoomTeleporterOrEntityEntryLeavesTheWorldUnloaded() {
        // %s lets a test put extra room fields in front of exits.
        String rooms = "\"item_types\": { \"fish\": {} }, \"player_initial_room\": \"a\", \"rooms\": { \"a\": { %s \"exits\": {} } }";
        String twin = "\"entities\": { \"twin\": { \"room\": \"a\", \"wants\": \"fish\", \"gives\": \"fish\" } }";
        // This baseline load succeeds and also registers twin for good, which makes the last bad
        // world's duplicate ID fail.
        assertEquals("a", TestGame.loadWorld("{ \"world\": { " + rooms.formatted("") + ", " + twin + " } }").getPlayerInitialRoom().ID);

        Map<String, String> badWorlds = Map.of(
                "win_room in a needs to be true or false!", rooms.formatted("\"win_room\": \"yes\","),
                "teleporter in a needs to be true or false!", rooms.formatted("\"teleporter\": 1,"),
                "Invalid entities data!", rooms.formatted("") + ", \"entities\": []",
                "Invalid entity data at dog, needs to be an object!", rooms.formatted("") + ", \"entities\": { \"dog\": \"a\" }",
                "The entity dog needs a valid room ID!", rooms.formatted("") + ", " + twin.replace("twin", "dog").replace("\"a\"", "\"b\""),
                "The entity dog needs valid item IDs", rooms.formatted("") + ", " + twin.replace("twin", "dog").replace("\"fish\" }", "\"bone\" }"),
                "Entity ID twin already exists!", rooms.formatted("") + ", " + twin);
        badWorlds.forEach((message, world) -> {
            // Each bad world must give the default world, which starts in uni_main_entrance, and
            // print its own error together with the fallback line.
            String out = output(() -> assertEquals("uni_main_entrance",
                    TestGame.loadWorld("{ \"world\": { " + world + " } }").getPlayerInitialRoom().ID));
            assertTrue(out.contains(message) && out.contains("Creating default world!"), out);
        });
    }
}
