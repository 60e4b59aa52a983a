/*
 * Builds a World from a Gson tree and fills translation maps from language files. parseWorld runs
 * the steps in a fixed order: the optional player carry weight, then item types (registered
 * through Items), then rooms with their exits, then optional entities. Any step that returns false
 * or null ends the parse with null. Each parser prints a message to standard output for the first
 * bad entry it meets. Item types and rooms are each read in two passes, so required items and
 * exits can name entries that appear later in the file.
 */
package src.main.java.file;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

import src.main.java.Game;
import src.main.java.entity.NpcEntity;
import src.main.java.item.ItemStack;
import src.main.java.item.ItemType;
import src.main.java.item.Items;
import src.main.java.world.Direction;
import src.main.java.world.Room;
import src.main.java.world.World;

public final class JsonUtil {
    /**
     * Only static methods; the private constructor keeps the class from being instantiated.
     */
    private JsonUtil() {}

    /**
     * Expects a top-level object with a "world" object and returns null after printing a reason on
     * any failure. The World is created up front but is returned only once rooms and entities have
     * both succeeded.
     */
    @Nullable
    public static World parseWorld(JsonElement jsonElement, String filename) {
        World world = new World();
        if (jsonElement instanceof JsonObject) {
            JsonElement jsonElementWorld = jsonElement.getAsJsonObject().get("world");
            if (jsonElementWorld instanceof JsonObject) {
                JsonObject jsonWorld = jsonElementWorld.getAsJsonObject();
                JsonElement jsonElementMaxWeight = jsonWorld.get("player_max_carry_weight");
                if (jsonElementMaxWeight instanceof JsonPrimitive && jsonElementMaxWeight.getAsJsonPrimitive().isNumber()) {
                    // This global setting is applied before item types are read, so it stays set
                    // even when a later step fails.
                    Game.setPlayerMaxWeight(jsonElementMaxWeight.getAsInt());
                }
                // Item types must be registered before rooms, because parseRoom resolves
                // "required_key" and item counts through Items.
                boolean parsedItemTypes = JsonUtil.parseItemTypes(jsonWorld, filename);
                if (!parsedItemTypes) return null;
                JsonElement jsonElementRooms = jsonWorld.get("rooms");
                boolean parsedRooms = parseRooms(jsonElementRooms, jsonWorld, world);
                if (!parsedRooms) return null;
                // Entities come last because they look up both rooms in the world and registered
                // item types.
                boolean parsedEntities = parseEntities(jsonWorld.get("entities"), world);
                if (!parsedEntities) return null;
                return world;
            } else {
                System.out.println(filename + " has invalid world data, 'world' needs to be an object!");
            }
        } else {
            System.out.println(filename + " has invalid data!");
        }
        return null;
    }

    /**
     * The first pass registers every key, even one whose value is not an object; the second pass
     * then rejects such values. For example, {"sword": {"weight": 3}, "key": 5} registers sword
     * with weight 3 and key with weight 1, then returns false at "key".
     */
    public static boolean parseItemTypes(JsonObject jsonObject, String filename) {
        JsonElement jsonElementItemTypes = jsonObject.get("item_types");
        if (jsonElementItemTypes instanceof JsonObject) {
            JsonObject jsonItemTypes = jsonElementItemTypes.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonItemTypes.entrySet()) {
                JsonElement jsonElementItemType = entry.getValue();
                // The default weight is used when "weight" is absent or not numeric. A negative
                // weight makes the item impossible to pick up in Inventory.transferItemsToThis.
                int weight = 1;
                if (jsonElementItemType instanceof JsonObject) {
                    JsonObject jsonItemType = jsonElementItemType.getAsJsonObject();
                    JsonElement jsonElementWeight = jsonItemType.get("weight");
                    if (jsonElementWeight instanceof JsonPrimitive && jsonElementWeight.getAsJsonPrimitive().isNumber()) {
                        weight = jsonElementWeight.getAsInt();
                    }
                }
                Items.addItemType(entry.getKey(), weight);
            }
            // Parse required items for each item after every item has been added
            for (Map.Entry<String, JsonElement> entry : jsonItemTypes.entrySet()) {
                String itemId = entry.getKey();
                ItemType itemType = Items.getItemType(itemId);
                if (itemType != null) {
                    JsonElement jsonElementItemType = entry.getValue();
                    if (jsonElementItemType instanceof JsonObject) {
                        JsonElement jsonElementRequiredItemType = jsonElementItemType.getAsJsonObject().get("requiredItem");
                        if (jsonElementRequiredItemType instanceof  JsonPrimitive) {
                            // The required ID is passed on as a plain string; whether it names a
                            // registered type is not checked here.
                            String requiredItemId = jsonElementRequiredItemType.getAsString();
                            itemType.requireItemTypeToPickup(requiredItemId);
                        }
                    } else {
                        System.out.println("Invalid item type data, " + itemId +" needs to be an object!");
                        return false;
                    }
                } else {
                    System.out.println("An item type with ID " + itemId + " doesn't exist!");
                    return false;
                }
            }
            return true;
        } else {
            System.out.println(filename + " has invalid item types data!");
            return false;
        }
    }

    /**
     * The first pass builds and adds every room; the second adds exits once all rooms exist, so an
     * exit may point to a room defined later. Only after that is "player_initial_room" applied;
     * jsonWorld is needed only for that field.
     */
    private static boolean parseRooms(JsonElement jsonElementRooms, JsonObject jsonWorld, World world) {
        if (jsonElementRooms instanceof JsonObject) {
            JsonObject jsonRooms = jsonElementRooms.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonRooms.entrySet()) {
                String roomId = entry.getKey();
                JsonElement jsonElementRoom = entry.getValue();
                Room room = JsonUtil.parseRoom(roomId, jsonElementRoom);
                if (room != null) {
                    world.addRoom(room);
                } else {
                    // parseRoom has already printed the reason, so this returns without a message
                    // of its own.
                    return false;
                }
            }
            // Parse exits for each room once every room has been added
            for (Map.Entry<String, JsonElement> entry : jsonRooms.entrySet()) {
                String roomId = entry.getKey();
                JsonElement jsonElementRoom = entry.getValue();
                if (jsonElementRoom instanceof JsonObject) {
                    JsonObject jsonRoom = jsonElementRoom.getAsJsonObject();
                    boolean parsedExits = JsonUtil.parseExits(roomId, jsonRoom, world);
                    if (!parsedExits) return false;
                } else {
                    System.out.println("Invalid room data at " + roomId + "!");
                    return false;
                }
            }
            JsonElement jsonElementInitialRoom = jsonWorld.get("player_initial_room");
            if (jsonElementInitialRoom instanceof JsonPrimitive) {
                JsonPrimitive jsonInitialRoom = jsonElementInitialRoom.getAsJsonPrimitive();
                boolean setRoom = world.setPlayerInitialRoom(jsonInitialRoom.getAsString());
                // When the world refuses the initial room ID, nothing is printed here and the
                // method falls through to false.
                if (setRoom) {
                    return true;
                }
            } else {
                System.out.println("Invalid initial room!");
            }
        } else {
            System.out.println("Invalid rooms data!");
        }
        return false;
    }

    @Nullable
    private static Room parseRoom(String roomId, JsonElement jsonElementRoom) {
        if (jsonElementRoom instanceof JsonObject) {
            JsonObject jsonRoom = jsonElementRoom.getAsJsonObject();
            JsonElement jsonElementRoomKey = jsonRoom.get("required_key");
            ItemType itemType = null;
            if (jsonElementRoomKey instanceof JsonPrimitive) {
                String itemId = jsonElementRoomKey.getAsString();
                itemType = Items.getItemType(itemId);
                // An unknown key ID only prints a message. The room is still built with a null key
                // type and parsing goes on.
                if (itemType == null) {
                    System.out.println("An item type with ID " + itemId + " doesn't exist!");
                }
            }
            Room room = new Room(roomId, "room." + roomId + ".name", "room." + roomId + ".desc", itemType);
            // Both flags are read before either is checked, so a room with two bad flags prints
            // both messages.
            Boolean winRoom = parseRoomFlag(roomId, jsonRoom, "win_room");
            Boolean teleporter = parseRoomFlag(roomId, jsonRoom, "teleporter");
            if (winRoom == null || teleporter == null) return null;
            room.setWinRoom(winRoom);
            room.setTeleporter(teleporter);
            JsonElement jsonElementItemStacks = jsonRoom.get("items");
            // "items" is optional; a value that is not an object is ignored without a message.
            if (jsonElementItemStacks instanceof JsonObject) {
                JsonObject jsonItemStacks = jsonElementItemStacks.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : jsonItemStacks.entrySet()) {
                    JsonElement jsonElementItemStack = entry.getValue();
                    String itemId = entry.getKey();
                    // Each count must be numeric; its range is not checked here. An ID that
                    // Items.createItemStack cannot resolve rejects the whole room.
                    if (jsonElementItemStack instanceof JsonPrimitive && jsonElementItemStack.getAsJsonPrimitive().isNumber()) {
                        int count = jsonElementItemStack.getAsJsonPrimitive().getAsInt();
                        ItemStack itemStack = Items.createItemStack(itemId, count);
                        if (itemStack != null) {
                            room.getInventory().addStack(itemStack);
                        } else {
                            System.out.println("The item in room " + roomId + " with ID " + itemId + " doesn't have a valid item ID!");
                            return null;
                        }
                    } else {
                        System.out.println("Item count for " + itemId + " in " + roomId + " needs to be an integer!");
                        return null;
                    }
                }
            }
            return room;
        } else {
            System.out.println("Invalid room data at " + roomId + ", needs to be an object!");
        }
        return null;
    }

    /**
     * Reads an optional true or false field of a room: false when it is absent, and null, with a
     * message, when it is no boolean.
     */
    @Nullable
    private static Boolean parseRoomFlag(String roomId, JsonObject jsonRoom, String flag) {
        JsonElement jsonElementFlag = jsonRoom.get(flag);
        // An explicit JSON null arrives as JsonNull rather than Java null, so it takes the error
        // path below instead of defaulting to false.
        if (jsonElementFlag == null) return false;
        if (jsonElementFlag instanceof JsonPrimitive && jsonElementFlag.getAsJsonPrimitive().isBoolean()) {
            return jsonElementFlag.getAsBoolean();
        }
        System.out.println(flag + " in " + roomId + " needs to be true or false!");
        return null;
    }

    /**
     * "entities" is optional. Each entry becomes an NpcEntity in its room, joined through
     * Game.addEntity, which refuses an ID that is already registered. Returns false on the first
     * bad entry.
     */
    private static boolean parseEntities(@Nullable JsonElement jsonElementEntities, World world) {
        // A missing "entities" is accepted, but an explicit JSON null is not Java null and ends up
        // at the error message below.
        if (jsonElementEntities == null) return true;
        if (jsonElementEntities instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : jsonElementEntities.getAsJsonObject().entrySet()) {
                String entityId = entry.getKey();
                if (entry.getValue() instanceof JsonObject) {
                    JsonObject jsonEntity = entry.getValue().getAsJsonObject();
                    // A missing or non-primitive field reaches these lookups as null. All three
                    // lookups run before any check, and a failed room lookup is reported ahead of
                    // the item lookups.
                    Room room = world.getRoom(getString(jsonEntity, "room"));
                    ItemType wantedItemType = Items.getItemType(getString(jsonEntity, "wants"));
                    ItemType givenItemType = Items.getItemType(getString(jsonEntity, "gives"));
                    if (room == null) {
                        System.out.println("The entity " + entityId + " needs a valid room ID!");
                        return false;
                    } else if (wantedItemType == null || givenItemType == null) {
                        System.out.println("The entity " + entityId + " needs valid item IDs to want and give!");
                        return false;
                    } else if (!Game.addEntity(new NpcEntity(entityId, world, room, wantedItemType, givenItemType), world)) {
                        System.out.println("Entity ID " + entityId + " already exists!");
                        return false;
                    }
                } else {
                    System.out.println("Invalid entity data at " + entityId + ", needs to be an object!");
                    return false;
                }
            }
            return true;
        } else {
            System.out.println("Invalid entities data!");
            return false;
        }
    }

    @Nullable
    private static String getString(JsonObject jsonObject, String member) {
        JsonElement jsonElement = jsonObject.get(member);
        return jsonElement instanceof JsonPrimitive ? jsonElement.getAsString() : null;
    }

    /**
     * Every room must have an "exits" object, even an empty one; a room without it fails the whole
     * world.
     */
    private static boolean parseExits(String roomId, JsonObject jsonRoom, World world) {
        JsonElement jsonElementExits = jsonRoom.get("exits");
        if (jsonElementExits instanceof JsonObject) {
            JsonObject jsonExits = jsonElementExits.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonExits.entrySet()) {
                String stringDirection = entry.getKey();
                Direction direction = Direction.getDirectionFromString(stringDirection);
                if (direction != null) {
                    JsonElement jsonElementDirectionRoomId = entry.getValue();
                    if (jsonElementDirectionRoomId instanceof JsonPrimitive) {
                        String directionRoomId = jsonElementDirectionRoomId.getAsJsonPrimitive().getAsString();
                        boolean setRoomExit = world.setRoomExit(roomId, directionRoomId, direction);
                        // When the world refuses the exit, nothing is printed here and the parse
                        // stops.
                        if (!setRoomExit) return false;
                    } else {
                        System.out.println(roomId + " has invalid exit room data!");
                        return false;
                    }
                } else {
                    System.out.println("The direction " + stringDirection + " in " + roomId + " is an invalid room exit direction!");
                    return false;
                }
            }
            return true;
        } else {
            System.out.println(roomId + " has invalid room exits data!");
            return false;
        }
    }

    /**
     * With a null worldLanguage, every top-level primitive member is taken as a key and its text.
     * Otherwise only "languages" is read, under the lowercased language, so "EN" reads
     * languages.en. Non-primitive values are skipped, put overwrites earlier entries for the same
     * key, and a bad shape is ignored without a message.
     */
    public static void parseLanguageFile(JsonElement jsonElement, Map<String, String> translationEntries, @Nullable String worldLanguage) {
        if (jsonElement instanceof JsonObject) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonObject jsonKeys = null;
            if (worldLanguage == null) {
                jsonKeys = jsonObject;
            } else {
                JsonElement jsonElementLanguages = jsonObject.get("languages");
                if (jsonElementLanguages instanceof JsonObject) {
                    JsonElement jsonElementLanguage = jsonElementLanguages.getAsJsonObject().get(worldLanguage.toLowerCase());
                    if (jsonElementLanguage instanceof JsonObject) {
                        jsonKeys = jsonElementLanguage.getAsJsonObject();
                    }
                }
            }
            if (jsonKeys != null) {
                for (Map.Entry<String, JsonElement> entry : jsonKeys.entrySet()) {
                    String key = entry.getKey();
                    JsonElement jsonElementText = entry.getValue();
                    if (jsonElementText instanceof JsonPrimitive) {
                        String text = jsonElementText.getAsJsonPrimitive().getAsString();
                        translationEntries.put(key, text);
                    }
                }
            }
        }
    }
}
