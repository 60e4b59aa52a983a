package src.main.java.command;

import src.main.java.entity.PlayerEntity;
import src.main.java.inventory.Inventory;
import src.main.java.text.TranslationUtil;
import src.main.java.world.Direction;
import src.main.java.world.Room;

/**
 * Static class containing methods to process commands
 */
public final class CommandActions {

    private CommandActions() {
    }

    /**
     * Given a command, process (that is: execute) the command.
     *
     * @param command The command to be processed.
     */
    public static boolean processCommand(Command command, Parser parser, PlayerEntity player) {
        boolean wantToQuit = false;

        // Unknown commands return early, so no room description is printed after them.
        if (command.isUnknown()) {
            TranslationUtil.print("command.unknown.first");
            return false;
        }

        // handle command
        if (command.isOfCommandType("help")) {
            printHelp(parser);
        } else if (command.isOfCommandType("go")) {
            goRoom(command, player);
        } else if (command.isOfCommandType("quit")) {
            wantToQuit = quit(command, player);
        } else if (command.isOfCommandType("inspect")) {
            inspect(command, player);
        } else if (command.isOfCommandType("pickup")) {
            pickUp(command, player);
        } else if (command.isOfCommandType("drop")) {
            drop(command, player);
        } else if (command.isOfCommandType("back")) {
            player.goBack();
        }

        // print new location when player does something
        if (!wantToQuit) {
            System.out.println();
            TranslationUtil.print(player.getCurrentRoom().getLongDescription());
        }

        return wantToQuit;
    }

    /**
     * Print out some help information and a list of the valid commands
     */
    private static void printHelp(Parser parser) {
        TranslationUtil.print("world.help");
        System.out.println();
        TranslationUtil.print("command.list");
        parser.showCommands();
    }

    /**
     * Try to move to the given direction. If there is an exit, enter the new room.
     * If successful, print room description. Otherwise, print error message.
     *
     */
    private static void goRoom(Command command, PlayerEntity player) {
        if (!command.hasSecondWord()) {
            // if there is no second word, we don't know where to go - invalid command
            TranslationUtil.print("command.unknown.direction");
        } else {
            String stringDirection = command.getSecondWord();

            Direction direction = null;
            if (stringDirection != null) {
                // if second word is command for back, try going back and return
                if (stringDirection.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.go.back"))) {
                    player.goBack();
                    return;
                }
                direction = Direction.getDirectionFromString(stringDirection);
            }

            // valid direction
            if (direction != null) {
                // Starts true so a missing exit still reaches travel, which then returns null and
                // prints nothing more. Only a failed unlock skips travel.
                boolean unlocked = true;
                Room lookRoom = player.getCurrentRoom().getExitRoom(direction);
                if (lookRoom != null) {
                    if (lookRoom.isLocked()) {
                        // exit should exist and is locked - try unlocking
                        unlocked = lookRoom.unlock(player.getInventory());
                    }
                } else {
                    // no exit in given direction
                    TranslationUtil.print("travel.no_door");
                }
                if (unlocked) {
                    // door unlocked or was already unlocked - travel
                    Room nextRoom = player.travel(direction);
                    // travel returns null when there is no exit, so the arrival message appears
                    // only after a real move.
                    if (nextRoom != null) {
                        // The key is built from the lowercased toString of the direction, e.g.
                        // NORTH gives direction.north.
                        TranslationUtil.print("travel.direction",
                                TranslationUtil.getTranslationFromKey("direction." + direction.toString().toLowerCase()));
                    }
                }
            } else {
                // invalid direction
                TranslationUtil.print("travel.direction.invalid");
            }
        }
    }

    /**
     * "Quit" was entered. Check for the rest of the command to see whether we really want to quit the game.
     * Return true if this command quits the game, false otherwise.
     */
    private static boolean quit(Command command, PlayerEntity player) {
        // Any extra word cancels the quit; only a bare quit returns true and ends the play loop.
        if (command.hasSecondWord()) {
            // if there is a second word, we don't know what to perform - invalid command
            TranslationUtil.print("command.unknown.quit");
            return false;
        } else {
            return true;  // signal that we want to quit
        }
    }

    /**
     * Print the contents of the current room's inventory or the player's inventory depending on the target passed as a second word.
     */
    private static void inspect(Command command, PlayerEntity player) {
        if (!command.hasSecondWord()) {
            // if there is no second word, we don't know what we want to inspect - invalid command
            TranslationUtil.print("command.unknown.inspect");
        } else {
            String toInspect = command.getSecondWord();
            // A second word matching neither translated target prints nothing beyond the room
            // description.
            if (toInspect.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.inspect.room"))) {
                player.getCurrentRoom().getInventory().listItems();
            } else if (toInspect.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.inspect.inventory"))) {
                player.getInventory().listItems();
            }
        }
    }

    /**
     * Pick up an item from the current room and add it to the player's inventory
     */
    private static void pickUp(Command command, PlayerEntity player) {
        // Expects a count and then an item, e.g. pickup 2 apple, or the translated all word in
        // place of the number.
        if (!command.hasSecondWord()) {
            // if there is no second word, we don't know how many we want to pick up - invalid command
            TranslationUtil.print("command.unknown.count");
        } else {
            String secondWord = command.getSecondWord();
            int count;
            // A count of 0 stands for all items; it also selects the translated all word in the
            // message below.
            if (secondWord.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.count.all"))) {
                // pick up all
                count = 0;
            } else {
                // pick up a number
                // must be integer
                try {
                    // Non-positive numbers become 1, so -3 or 0 pick up one item. Non-numeric
                    // text, or a value beyond int range such as 99999999999, throws and prints the
                    // invalid count message.
                    count = Integer.parseInt(secondWord);
                    // can't pick up negative number or 0
                    if (count <= 0) {
                        // this will be interpreted the same as typing "1"
                        count = 1;
                    }
                } catch (NumberFormatException e) {
                    TranslationUtil.print("command.invalid.count");
                    return;
                }
            }
            // if there is no third word, we don't know which item we want to pick up - invalid command
            if (command.hasThirdWord()) {
                String itemName = command.getThirdWord();
                Inventory roomInventory = player.getCurrentRoom().getInventory();
                Inventory playerInventory = player.getInventory();
                // The item name is resolved against the room's inventory, since that is where the
                // items come from.
                String itemId = roomInventory.getItemId(itemName);
                if (itemId != null) {
                    boolean transferred = playerInventory.transferItemsToThis(roomInventory, itemId, count, false);
                    if (transferred) {
                        if (count != 0) {
                            TranslationUtil.print("player.picked_up", count, itemName);
                        } else {
                            TranslationUtil.print("player.picked_up", TranslationUtil.getTranslationFromKey("command.count.all"), itemName);
                        }
                    }
                } else {
                    // the room's inventory does not contain the item
                    TranslationUtil.print("room.inventory.does_not_contain", itemName, roomInventory.getHolderName());
                }
            } else {
                // no item name after the count
                TranslationUtil.print("command.unknown.pickup");
            }
        }
    }

    /**
     * Remove an item from the player's inventory and place it into the current room inventory, making it visible in its description
     */
    private static void drop(Command command, PlayerEntity player) {
        if (!command.hasSecondWord()) {
            // if there is no second word, we don't know how many we want to drop - invalid command
            TranslationUtil.print("command.unknown.count");
        } else {
            String secondWord = command.getSecondWord();
            int count;
            if (secondWord.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.count.all"))) {
                // drop all
                count = 0;
            } else {
                // drop a number
                // must be integer
                try {
                    // Same rules as pickup: 0 means all, non-positive numbers become 1, and text
                    // or out-of-range numbers abort.
                    count = Integer.parseInt(secondWord);
                    // can't drop negative number or 0
                    if (count <= 0) {
                        // this will be interpreted the same as typing "1"
                        count = 1;
                    }
                } catch (NumberFormatException e) {
                    TranslationUtil.print("command.invalid.count");
                    return;
                }
            }
            // if there is no third word, we don't know which item we want to drop - invalid command
            if (command.hasThirdWord()) {
                String itemName = command.getThirdWord();
                Inventory roomInventory = player.getCurrentRoom().getInventory();
                Inventory playerInventory = player.getInventory();
                // Here the name is looked up in the player's inventory, the source of the drop.
                // The transfer flag is true here and false in pickup.
                String itemId = playerInventory.getItemId(itemName);
                if (itemId != null) {
                    boolean transferred = roomInventory.transferItemsToThis(playerInventory, itemId, count, true);
                    if (transferred) {
                        if (count != 0) {
                            TranslationUtil.print("player.dropped", count, itemName);
                        } else {
                            TranslationUtil.print("player.dropped", TranslationUtil.getTranslationFromKey("command.count.all"), itemName);
                        }
                    }
                } else {
                    TranslationUtil.print("player.inventory.does_not_contain", itemName);
                }
            } else {
                // no item name after the count
                TranslationUtil.print("command.unknown.drop");
            }
        }
    }
}
