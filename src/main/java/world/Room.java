/*
 * Models one place in the world: its translated name and description, a map of exits to
 * neighbouring rooms, an inventory of items, and the entities present, including the player. A
 * room built with a required key type starts locked, and unlock opens it only when the given
 * inventory holds that type. Win and teleporter flags are stored here for other code to read.
 */
package src.main.java.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import src.main.java.entity.Entity;
import src.main.java.entity.PlayerEntity;
import src.main.java.inventory.Inventory;
import src.main.java.inventory.InventoryHolder;
import src.main.java.inventory.RoomInventory;
import src.main.java.item.ItemType;
import src.main.java.text.TranslationUtil;

public class Room implements InventoryHolder {
	
	public final String ID;
	public final String NAME_KEY;
	private final String DESCRIPTION_KEY;
	private boolean locked = false;
	@Nullable
	private final ItemType REQUIRED_KEY;
	/**
	 * A HashMap, so the order in which getExitString lists exits is not fixed.
	 */
	public final Map<Direction, Room> exits = new HashMap<>();
	private final Inventory inventory;
	/**
	 * Keyed by entity ID in insertion order, so listing follows arrival order, and adding an
	 * entity with an existing ID replaces the earlier one.
	 */
	private final Map<String, Entity> entities = new LinkedHashMap<>();
	private boolean winRoom = false;
	private boolean teleporter = false;
	
	
	public Room(String id, String nameKey, String descriptionKey, @Nullable ItemType requiredKey) {
		this.ID = id;
		this.NAME_KEY = nameKey;
		this.DESCRIPTION_KEY = descriptionKey;
		// Only a room given a key type starts locked; a null key leaves it open.
		if (requiredKey != null) {
			locked = true;
		}
		this.REQUIRED_KEY = requiredKey;
		inventory = new RoomInventory(id);
	}
	
	public void setExit(Direction direction, Room neighbor) {
		exits.put(direction, neighbor);
	}
	
	public String getShortDescription() {
		return TranslationUtil.getTranslationFromKey(DESCRIPTION_KEY);
	}
	
	public String getLongDescription() {
		return TranslationUtil.getTranslationFromKey("room.desc.prefix") + " " + getShortDescription() + "\n" + getExitString();
	}
	
	public String getExitString() {
		StringBuilder returnString = new StringBuilder(TranslationUtil.getTranslationFromKey("room.exits"));
		Set<Direction> directions = exits.keySet();
		for (Direction direction : directions) {
			returnString.append(" ").append(TranslationUtil.getTranslationFromKey("direction." + direction.toString().toLowerCase()));
		}
		return returnString.toString();
	}
	
	@Nullable
	public Room getExitRoom(String stringDirection) {
		// An unrecognised direction string becomes null, and the map lookup then finds no exit, so
		// bad text yields null rather than an exception.
		Direction direction = Direction.getDirectionFromString(stringDirection);
		return getExitRoom(direction);
	}
	
	@Nullable
	public Room getExitRoom(Direction direction) {
		return exits.get(direction);
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean unlock(Inventory inventory) {
		// The given inventory is checked first; on success the lock clears and the message names
		// the room through room.<ID>.name rather than NAME_KEY.
		if (inventory.containsItemType(REQUIRED_KEY)) {
			TranslationUtil.print("room.unlocked", TranslationUtil.getTranslationFromKey("room." + ID + ".name"));
			locked = false;
			return true;
		} else if (REQUIRED_KEY != null) {
			TranslationUtil.print("player.inventory.does_not_contain",
					TranslationUtil.getTranslationFromKey("item." + REQUIRED_KEY.ID + ".name"),
					TranslationUtil.getTranslationFromKey("room." + ID + ".name"));
		} else {
			// No key required
			return true;
		}
		return false;
	}
	
	/**
	 * Null for a room that never needed a key.
	 */
	public ItemType getRequiredKey() {
		return REQUIRED_KEY;
	}

	public boolean isWinRoom() {
		return winRoom;
	}

	public void setWinRoom(boolean winRoom) {
		this.winRoom = winRoom;
	}

	public boolean isTeleporter() {
		return teleporter;
	}

	public void setTeleporter(boolean teleporter) {
		this.teleporter = teleporter;
	}

	public void addEntity(Entity entity) {
		entities.put(entity.ID, entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity.ID);
	}

	@Nullable
	public Entity getEntity(String entityId) {
		return entities.get(entityId);
	}

	/**
	 * The entities here other than the player.
	 */
	private List<Entity> otherEntities() {
		return entities.values().stream().filter(entity -> !(entity instanceof PlayerEntity)).toList();
	}

	/**
	 * Matches the translated entity name ignoring case, as Inventory.getItemId does for items.
	 * @return the ID of the other entity here with that name, or null if there is none.
	 */
	@Nullable
	public String getEntityId(String entityName) {
		for (Entity entity : otherEntities()) {
			// The first match in arrival order wins, so two entities with the same translated name
			// resolve to the earlier one.
			if (entityName.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("entity." + entity.ID + ".name"))) return entity.ID;
		}
		return null;
	}

	/**
	 * Prints the names of the entities here other than the player.
	 */
	public void listEntities() {
		List<Entity> others = otherEntities();
		if (others.isEmpty()) {
			TranslationUtil.print("room.entities.empty", inventory.getHolderName());
		} else {
			TranslationUtil.print("room.entities.list", inventory.getHolderName());
			others.forEach(entity -> System.out.println(TranslationUtil.getTranslationFromKey("entity." + entity.ID + ".name")));
		}
	}

	@Override
	public String toString() {
		return TranslationUtil.getTranslationFromKey(NAME_KEY);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
