/*
 * Holds a game world: rooms and entities, each keyed by a unique ID, the room the player starts
 * in, and the translation key of the help text. createWorld reads one from a file through FileUtil
 * or falls back to a built-in layout of five linked rooms. Rooms must be added before exits or the
 * start room refer to them by ID, since those setters look rooms up and refuse unknown IDs.
 */
package src.main.java.world;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import src.main.java.entity.Entity;
import src.main.java.file.FileUtil;
import src.main.java.item.ItemType;
import src.main.java.text.TranslationUtil;

public class World {
	
	private final Map<String, Room> rooms = new HashMap<>();
	private final Map<String, Entity> entities = new HashMap<>();
	/**
	 * Set to the first room added unless changed later, so a world with any rooms has a start
	 * room.
	 */
	private Room playerInitialRoom;
	private String helpLangKey;
	
	/**
	 * The file name, without its extension, is used only in the success message. If no file was
	 * chosen (a null path) or the file cannot be read, the default world is returned instead.
	 */
	public static World createWorld(@Nullable Path path) {
		World world = path != null ? FileUtil.readWorldFile(path) : null;
		if (world != null) {
			// File was read properly
			TranslationUtil.print("world.create", FileUtil.removeFileExtension(path.getFileName().toString()));
		} else {
			// Error reading file
			System.out.println();
			// The built-in world needs no file, so a usable world is returned even when the chosen
			// file fails.
			world = createDefaultWorld();
			System.out.println("Creating default world!");
		}
		return world;
	}
	
	public static World createDefaultWorld() {
		World world = new World();
		world.setHelpLangKey("default.world.help");
		world.addRoom("uni_main_entrance", "default.world.room.uni_main_entrance.name", "default.world.room.uni_main_entrance.desc", null);
		world.addRoom("lecture_theatre", "default.world.room.lecture_theatre.name", "default.world.room.lecture_theatre.desc", null);
		world.addRoom("campus_pub", "default.world.room.campus_pub.name", "default.world.room.campus_pub.desc", null);
		world.addRoom("computing_lab", "default.world.room.computing_lab.name", "default.world.room.computing_lab.desc", null);
		world.addRoom("computing_admin_office", "default.world.room.computing_admin_office.name", "default.world.room.computing_admin_office.desc", null);
		// Each exit is one-way, so every passage is set from both ends: the entrance links east,
		// south and west, and the lab also links east to the admin office.
		world.setRoomExit("uni_main_entrance", "lecture_theatre", Direction.EAST);
		world.setRoomExit("uni_main_entrance", "computing_lab", Direction.SOUTH);
		world.setRoomExit("uni_main_entrance", "campus_pub", Direction.WEST);
		world.setRoomExit("lecture_theatre", "uni_main_entrance", Direction.WEST);
		world.setRoomExit("computing_lab", "uni_main_entrance", Direction.NORTH);
		world.setRoomExit("campus_pub", "uni_main_entrance", Direction.EAST);
		world.setRoomExit("computing_lab", "computing_admin_office", Direction.EAST);
		world.setRoomExit("computing_admin_office", "computing_lab", Direction.WEST);
		world.setPlayerInitialRoom("uni_main_entrance");
		
		return world;
	}
	
	public boolean setRoomExit(String roomId, String directionRoomId, Direction direction) {
		Room room = getRoom(roomId);
		Room directionRoom = getRoom(directionRoomId);
		// Both rooms are looked up first; a missing source is reported before a missing
		// destination, and either case returns false with no exit added.
		if (room != null) {
			if (directionRoom != null) {
				room.setExit(direction, directionRoom);
			} else {
				System.out.println("Room ID " + directionRoomId + " doesn't exist!");
				return false;
			}
		} else {
			System.out.println("Room ID " + roomId + " doesn't exist!");
			return false;
		}
		return true;
	}
	
	@Nullable
	public Room getRoom(String roomId) {
		return rooms.get(roomId);
	}
	
	public void addRoom(Room room) {
		String roomId = room.ID;
		// A second room with the same ID is rejected with a message, keeping the first.
		if (!rooms.containsKey(roomId)) {
			rooms.put(room.ID, room);
			if (playerInitialRoom == null) {
				this.playerInitialRoom = room;
			}
		} else {
			System.out.println("Room ID already exists!");
		}
	}
	
	public void addRoom(String roomId, String nameKey, String roomDescriptionKey, @Nullable ItemType requiredKey) {
		Room room = new Room(roomId, nameKey, roomDescriptionKey, requiredKey);
		addRoom(room);
	}
	
	@Nullable
	public Entity getEntity(String entityId) {
		return entities.get(entityId);
	}
	
	public void addEntity(Entity entity) {
		String entityId = entity.ID;
		// As with rooms, a duplicate entity ID keeps the first entity and only prints a message.
		if (!entities.containsKey(entityId)) {
			entities.put(entity.ID, entity);
		} else {
			System.out.println("Entity ID already exists!");
		}
	}
	
	/**
	 * Lets every entity of the world act once.
	 */
	public void updateEntities() {
		// Only entities registered with the world are updated, in HashMap order, which is not
		// fixed.
		entities.values().forEach(Entity::update);
	}
	
	@Nullable
	public Room getPlayerInitialRoom() {
		return this.playerInitialRoom;
	}
	
	public void setPlayerInitialRoom(Room playerInitialRoom) {
		// Takes the room as given, without checking that it is one of this world's rooms.
		this.playerInitialRoom = playerInitialRoom;
	}
	
	public boolean setPlayerInitialRoom(String playerInitialRoomString) {
		Room playerInitialRoom = getRoom(playerInitialRoomString);
		if (playerInitialRoom != null) {
			setPlayerInitialRoom(playerInitialRoom);
		} else {
			System.out.println("Invalid initial room ID!");
			return false;
		}
		return true;
	}
	
	public Set<Map.Entry<String, Room>> roomsEntrySet() {
		// The returned set is backed by the map, so changes made through it affect the world's
		// rooms.
		return rooms.entrySet();
	}

	public Set<Map.Entry<String, Entity>> entitiesEntrySet() {
		return entities.entrySet();
	}
	
	public String getHelp() {
		// Without a world-specific key the shared world.help text is used; the default world sets
		// its own.
		if (helpLangKey != null) {
			return TranslationUtil.getTranslationFromKey(helpLangKey);
		}
		return TranslationUtil.getTranslationFromKey("world.help");
	}
	
	public void setHelpLangKey(String helpLangKey) {
		this.helpLangKey = helpLangKey;
	}
}
