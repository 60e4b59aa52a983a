package src.main.java.entity;

import org.jetbrains.annotations.Nullable;

import src.main.java.inventory.EntityInventory;
import src.main.java.inventory.Inventory;
import src.main.java.inventory.InventoryHolder;
import src.main.java.world.Direction;
import src.main.java.world.Room;

/**
 * A class all entities derive from. Entities can carry items and travel around rooms.
 */
public abstract class Entity implements InventoryHolder {
    /**
     * Fixed at construction; PlayerEntity always passes PLAYER_ID here.
     */
    public final String ID;

    protected Room currentRoom;
    private final Inventory inventory;

    /**
     * Constructor. Sets ID, and a room field to specified values.
     *
     * @param id          entity's ID
     * @param initialRoom entity's initial room.
     */
    public Entity(String id, Room initialRoom) {
        this.ID = id;
        this.currentRoom = initialRoom;
        // The inventory is created with the entity ID, not with any display name.
        this.inventory = new EntityInventory(id);
    }

    /**
     * Return entity's current room.
     *
     * @return entity's current room.
     */
    public Room getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Travel in specified direction.
     * If the destination room exist and it is unlocked, the entity's room is set to the destination room
     * and the destination room is returned.
     * Otherwise, null is returned.
     *
     * @param direction direction in which to travel.
     * @return the destination room if the entity was able to travel, or null if it was not.
     */
    @Nullable
    public Room travel(Direction direction) {
        Room nextRoom = currentRoom.getExitRoom(direction);

        // Locked rooms are never entered here, so callers must unlock first, as goRoom does.
        if (nextRoom != null && !nextRoom.isLocked()) {
            currentRoom = nextRoom;
            return nextRoom;
        }

        return null;
    }

    @Override
    public String toString() {
        // Requires a non-null current room.
        return "ID: " + this.ID + ", current room: " + this.currentRoom.ID;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
