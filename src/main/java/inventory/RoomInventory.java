/*
 * Names a room's inventory and words its missing-item message. Both texts come from
 * TranslationUtil keys built from the room ID, so an unloaded key prints as the key itself.
 */
package src.main.java.inventory;

import src.main.java.text.TranslationUtil;

/**
 * The inventory of a room, named by the room's room.<id>.name text.
 */
public class RoomInventory extends Inventory {
    private final String ROOM_ID;

    public RoomInventory(String roomId) {
        this.ROOM_ID = roomId;
    }

    @Override
    protected String holderType() {
        return "room";
    }

    @Override
    public String getHolderName() {
        return TranslationUtil.getTranslationFromKey("room." + ROOM_ID + ".name");
    }

    @Override
    public void printDoesNotContain(String itemId) {
        // The item's name is the first format argument and the room's name the second.
        TranslationUtil.print("room.inventory.does_not_contain",
                TranslationUtil.getTranslationFromKey("item." + itemId + ".name"), getHolderName());
    }
}
