package src.main.java.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import src.main.java.Game;
import src.main.java.inventory.EntityInventory;
import src.main.java.inventory.Inventory;
import src.main.java.inventory.InventoryHolder;
import src.main.java.world.Direction;
import src.main.java.world.Room;
import src.main.java.world.World;

/**
 * A class all entities derive from. Entities can carry items and travel around rooms.
 */
public abstract class Entity implements InventoryHolder {
    /**
     * Fixed at construction; PlayerEntity always passes PLAYER_ID here.
     */
    public final String ID;

    protected final World world;
    protected Room currentRoom;
    private final Inventory inventory;
    private boolean teleported = false;

    /**
     * Constructor. Sets ID, and a room field to specified values.
     *
     * @param id          entity's ID
     * @param world       the world the entity lives in.
     * @param initialRoom entity's initial room.
     */
    public Entity(String id, World world, Room initialRoom) {
        this.ID = id;
        this.world = world;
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

    public World getWorld() {
        return world;
    }

    /**
     * Moves the entity to the given room, out of its current room's list of entities and into
     * the new one's.
     */
    protected void setCurrentRoom(Room room) {
        currentRoom.removeEntity(this);
        room.addEntity(this);
        currentRoom = room;
    }

    /**
     * Acts once; the world calls this for each of its entities every turn.
     */
    public abstract void update();

    public boolean isTeleported() {
        return teleported;
    }

    public void setTeleported(boolean teleported) {
        this.teleported = teleported;
    }

    /**
     * Travel in specified direction.
     * If the destination room exist and it is unlocked, the entity's room is set to the destination room
     * and the destination room is returned. A teleporter room sends the entity on to a random room
     * of its world, which is returned, and marks the entity teleported.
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
            setCurrentRoom(nextRoom);
            if (nextRoom.isTeleporter()) {
                List<Map.Entry<String, Room>> rooms = new ArrayList<>(world.roomsEntrySet());
                setCurrentRoom(rooms.get(Game.RANDOM.nextInt(rooms.size())).getValue());
                teleported = true;
            }
            return currentRoom;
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
