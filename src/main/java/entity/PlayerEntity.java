package src.main.java.entity;

import java.util.ArrayDeque;
import java.util.Deque;

import org.jetbrains.annotations.Nullable;

import src.main.java.text.TranslationUtil;
import src.main.java.world.Direction;
import src.main.java.world.Room;
import src.main.java.world.World;

/**
 * Entity representing the player.
 * Can travel between rooms, carry items, and travel back to previous room.
 */
public class PlayerEntity extends Entity {

    public static final String PLAYER_ID = "player";

    public final String NAME;

    /**
     * Holds the rooms the player left, most recent on top. goBack pops without pushing, so
     * repeated backs walk further back, e.g. A to B to C, then back twice, ends in A.
     */
    private final Deque<Room> stack = new ArrayDeque<>();

    /**
     * Constructor. Set player's name and max weight
     * @param name player's name.
     * @param world the world the player lives in.
     * @param initialRoom player's initial room.
     * @param maxWeight player's weight capacity.
     */
    public PlayerEntity(String name, World world, Room initialRoom, int maxWeight) {
        super(PLAYER_ID, world, initialRoom);
        this.NAME = name;
        getInventory().setMaxWeight(maxWeight);
    }

    @Override
    @Nullable
    public Room travel(Direction direction) {
        // Captured before super.travel, which replaces currentRoom.
        Room previousRoom = getCurrentRoom();
        Room nextRoom = super.travel(direction);
        // only remember the room when the player actually left it
        if (nextRoom != null) {
            stack.push(previousRoom);
        }
        return nextRoom;
    }

    /**
     * The player acts only through the commands typed.
     */
    @Override
    public void update() {
    }

    /**
     * Pop previous room from stack and set it back to entity's room.
     * Exists to enable easy back tracking.
     */
    public void goBack() {
        if (!stack.isEmpty()) {
            // Assigns the room directly, so the lock check in travel is not applied.
            setCurrentRoom(stack.pop());
            TranslationUtil.print("player.travel.back");
        } else {
            TranslationUtil.print("player.travel.cannot_back");
        }
    }
}
