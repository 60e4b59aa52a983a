package src.main.java.command;

import src.main.java.entity.Entity;
import src.main.java.entity.NpcEntity;
import src.main.java.entity.PlayerEntity;
import src.main.java.inventory.Inventory;
import src.main.java.item.ItemStack;
import src.main.java.text.TranslationUtil;
import src.main.java.world.Direction;
import src.main.java.world.Room;

/**
 * Execute game commands transmitted as {@code Command} objects
 */
public final class CommandActions
{
    // Constructor ============================================================================================================================================ 
    /**
     * The constructor is private as this class should not be instantiated from elsewhere.
     */
    private CommandActions() {}

    // Public Methods ==========================================================================================================================================
    /**
     * Given a command, processes (that is: executes) the command.
     * If this command ends the game then a true is returned, otherwise false is returned.
     * @param command The command to be processed.
     * @return true If the command ends the game, false otherwise.
     */
    public static boolean processCommand(Command command, Parser parser, PlayerEntity player) 
    {
        // Only a valid "quit" sets this; every other command keeps the game running.
        boolean wantToQuit = false;

        // Unknown commands return before the room description is printed.
        if (command.isUnknown()) {
            TranslationUtil.print("command.unknown.first");
            return false;
        }

        if (command.isOfCommandType("help")) {
            printHelp(parser, player);
        } else if (command.isOfCommandType("go")) {
            goRoom(command, player);
        } else if (command.isOfCommandType("quit")) {
            wantToQuit = quit(command);
        } else if (command.isOfCommandType("inspect")) {
            inspect(command, player);
        } else if (command.isOfCommandType("pickup")) {
            pickUp(command, player);
        } else if (command.isOfCommandType("drop")) {
            drop(command, player);
        } else if (command.isOfCommandType("talk")) {
            talk(command, player);
        } else if (command.isOfCommandType("give")) {
            trade(command, player);
        }

        // The room description is printed after every recognised command. It is skipped on quit
        // and in the win room, where Game prints the ending instead.
        if (! wantToQuit && ! player.getCurrentRoom().isWinRoom()) {
            System.out.println();
            TranslationUtil.print(player.getCurrentRoom().getLongDescription());
        }
        
        return wantToQuit;
    }

    // Private Command Implementations =================================================================================================================================--
    /**
     * Try to go in one direction. If there is an exit, enter the new room,
     * otherwise print an error message.
     */
    private static void goRoom(Command command, PlayerEntity player) 
    {
        if(! command.hasSecondWord()) {
            TranslationUtil.print("command.unknown.direction");
        } else {
            final String stringDirection = command.getSecondWord();
            Direction direction = null;

            if (stringDirection != null) {
                // The translated "back" word is checked before direction parsing, and its early
                // return skips the travel messages.
                if (stringDirection.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.go.back"))) {
                    player.goBack();
                    return;
                } 

                direction = Direction.getDirectionFromString(stringDirection);
            }

            if (direction != null) {
                // Starts true, so open rooms and missing exits both reach player.travel. Only a
                // failed unlock stops travel.
                boolean unlocked = true;

                Room lookRoom = player.getCurrentRoom().getExitRoom(direction);

                if (lookRoom != null) {
                    // Unlocking uses the player's inventory; if it fails, unlocked becomes false
                    // and the player stays put.
                    if (lookRoom.isLocked()) unlocked = lookRoom.unlock(player.getInventory()); // We first check if the room is locked, then try to unlock it.
                } else {
                    TranslationUtil.print("travel.no_door");
                }

                if (unlocked) { // Attempt to travel through the new door.
                    // Try to leave current room.
                    Room nextRoom = player.travel(direction);

                    // The travel message prints only when travel returns a room.
                    if (nextRoom != null) {
                        TranslationUtil.print("travel.direction", TranslationUtil.getTranslationFromKey("direction." + direction.toString().toLowerCase()));
                        if (player.isTeleported()) {
                            TranslationUtil.print("room.teleporter");
                            TranslationUtil.print("player.teleported");
                            // The flag is cleared after the message, so each teleport is announced
                            // once.
                            player.setTeleported(false);
                        }
                    }
                }

            } else {
                TranslationUtil.print("travel.direction.invalid");
            }
        }
    }

    private static void inspect(Command command, PlayerEntity player) 
    {
        if (! command.hasSecondWord()) {
            TranslationUtil.print("command.unknown.inspect");
            return;
        }
        
        final String toInspect = command.getSecondWord();

        // The target word is compared with its translation, ignoring case.
        if (toInspect.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.inspect.room"))) {
            player.getCurrentRoom().getInventory().listItems();
            System.out.println();
            player.getCurrentRoom().listEntities();
        } else if (toInspect.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.inspect.inventory"))) {
            player.getInventory().listItems();
        } else {
            TranslationUtil.print("command.invalid.inspect");
        }
    }
    
    /**
     * Lets the player pickup an item.
     * @param command The command holding the count and the item name.
     * @param player The player picking up the item.
     */
    private static void pickUp(Command command, PlayerEntity player) 
    {
        if (! command.hasSecondWord()) {
            TranslationUtil.print("command.unknown.count");
            return;
        }

        final String secondWord = command.getSecondWord();

        int count;

        // A count of 0 means "all". Typed numbers of zero or less become 1, so 0 only comes from
        // the "all" word: "-3" gives 1. Non-numbers and values too large for an int, such as
        // "99999999999", print the invalid-count message.
        if (secondWord.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.count.all"))) {
            count = 0;
        } else {
            try {
                count = Integer.parseInt(secondWord);
                
                if (count <= 0)
                    count = 1;
            } catch (NumberFormatException e) {
                TranslationUtil.print("command.invalid.count");
                return;
            }
        }

        if (command.hasThirdWord()) {
            String itemName = command.getThirdWord();

            Inventory roomInventory = player.getCurrentRoom().getInventory();
            Inventory playerInventory = player.getInventory();

            // The typed name is looked up in the room's inventory; null means the room does not
            // hold it.
            String itemId = roomInventory.getItemId(itemName);
            if (itemId != null) {
                boolean transferred = playerInventory.transferItemsToThis(roomInventory, itemId, count, false);
                if (transferred) {
                    // A count of 0 shows the translated "all" word rather than the number.
                    if (count != 0)
                        TranslationUtil.print("player.picked_up", count, itemName);
                    else TranslationUtil.print("player.picked_up", TranslationUtil.getTranslationFromKey("command.count.all"), itemName);
                }
            } else {
                TranslationUtil.print("room.inventory.does_not_contain", itemName, roomInventory.getHolderName());
            }
        } else {
            TranslationUtil.print("command.unknown.pickup");
        }
    }

    /**
     * Lets the player drop an item into the current room.
     * @param command The command holding the count and the item name.
     * @param player The player dropping the item.
     */
    private static void drop(Command command, PlayerEntity player) 
    {
        if (! command.hasSecondWord()) {
            TranslationUtil.print("command.unknown.count");
            return;
        }

        final String secondWord = command.getSecondWord();

        int count;

        // Same count rules as pickUp: the "all" word gives 0, and a typed count of zero or less
        // becomes 1.
        if (secondWord.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("command.count.all"))) {
            count = 0;
        } else {
            try {
                count = Integer.parseInt(secondWord);
                
                if (count <= 0)
                    count = 1;
            } catch (NumberFormatException e) {
                TranslationUtil.print("command.invalid.count");
                return;
            }
        }

        if (command.hasThirdWord()) {
            String itemName = command.getThirdWord();

            Inventory roomInventory = player.getCurrentRoom().getInventory();
            Inventory playerInventory = player.getInventory();

            // The typed name is looked up in the player's inventory; null means the player does
            // not carry it.
            String itemId = playerInventory.getItemId(itemName);
            if (itemId != null) {
                boolean transferred = roomInventory.transferItemsToThis(playerInventory, itemId, count, true);
                if (transferred) {
                    if (count != 0)
                        TranslationUtil.print("player.dropped", count, itemName);
                    else TranslationUtil.print("player.dropped", TranslationUtil.getTranslationFromKey("command.count.all"), itemName);
                }
            } else {
                TranslationUtil.print("player.inventory.does_not_contain", itemName);
            }
        } else {
            TranslationUtil.print("command.unknown.drop");
        }
    }

    /**
     * Prints an NPC's dialog, if the npc is in the same room as the player.
     * @param command The command holding the entity name.
     * @param player The player talking.
     */
    public static void talk(Command command, PlayerEntity player) {
        if (! command.hasSecondWord()) {
            TranslationUtil.print("command.unknown.talk.entity");
            return;
        }

        Room currentRoom = player.getCurrentRoom();
        // Only entities in the player's current room can be matched.
        String entityId = currentRoom.getEntityId(command.getSecondWord());

        if (entityId != null) {
            // Prints the name and the dialogue, both looked up by entity ID.
            System.out.println(TranslationUtil.getTranslationFromKey("entity." + entityId + ".name") + ": " + TranslationUtil.getTranslationFromKey("entity." + entityId + ".dialogue"));
        } else {
            TranslationUtil.print("command.invalid.entity");
        }
    }

    /**
     * Gives an item from the player to an NPC.
     * @param command The command holding the entity name and the item name.
     * @param player The player giving the item.
     */
    private static void trade(Command command, PlayerEntity player) {
        if (! command.hasSecondWord()) {
            TranslationUtil.print("command.unknown.give.entity");
            return;
        }

        Room currentRoom = player.getCurrentRoom();
        String entityId = currentRoom.getEntityId(command.getSecondWord());

        if (entityId != null) {
            Entity entity = currentRoom.getEntity(entityId);
            // Entities that are not an NpcEntity get nothing, and no message is printed.
            if (entity instanceof NpcEntity npc) {
                if (command.hasThirdWord()) {
                    Inventory playerInventory = player.getInventory();
                    String itemId = playerInventory.getItemId(command.getThirdWord());

                    if (itemId != null) {
                        // Exactly one item is split off the player's stack to offer.
                        ItemStack toGive = playerInventory.splitStack(itemId, 1);
                        if (toGive != null) {
                            // A null result means the NPC refused. The offered item is then
                            // returned below; otherwise the NPC keeps it.
                            ItemStack toReceive = npc.trade(toGive);

                            if (toReceive != null) {
                                if (playerInventory.hasSpaceFor(toReceive)) {
                                    playerInventory.addStack(toReceive);
                                    TranslationUtil.print("player.given.item", entity, toReceive);
                                } else {
                                    currentRoom.getInventory().addStack(toReceive); // Prevents items from vanishing if the player cannot carry them - they are put into the room instead.
                                    TranslationUtil.print("player.item.to_heavy", toReceive);
                                }
                                
                                System.out.println(entity + ": " + TranslationUtil.getTranslationFromKey("entity." + entityId + ".given"));
                            } else {
                                playerInventory.addStack(toGive); // Gives the player their stuff back if the entity does not want to give them an item in return.
                            }
                        }

                    } else {
                        TranslationUtil.print("player.inventory.no_item");
                    }
                } else {
                    TranslationUtil.print("command.give.unknown");
                }
            }
        } else {
            TranslationUtil.print("command.invalid.entity");
        }
    }

    /**
     * Print out some help information and a list of the command words.
     */
    private static void printHelp(Parser parser, PlayerEntity player) 
    {
        TranslationUtil.print(player.getWorld().getHelp());
        System.out.println();
        TranslationUtil.print("command.list");
        parser.showCommands();
    }

    /**
     * "Quit" was entered. Check the rest of the command to see whether we really  quit the game.
     * @param command The command to be processed.
     * @return true, if this command quits the game, false otherwise.
     */
    private static boolean quit(Command command) 
    {
        // Any second word cancels quitting, so "quit now" keeps the game running.
        if(command.hasSecondWord()) {
            TranslationUtil.print("command.unknown.quit");
            return false;
        } 
        
        return true;
    }
}
