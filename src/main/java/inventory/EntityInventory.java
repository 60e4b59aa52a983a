/*
 * Names an entity's inventory and words its missing-item message. Both texts come from
 * TranslationUtil keys built from the entity ID, so an unloaded key prints as the key itself.
 */
package src.main.java.inventory;

import src.main.java.text.TranslationUtil;

/**
 * The inventory of an entity, named by the entity's entity.<id>.name text.
 */
public class EntityInventory extends Inventory {
    private final String ENTITY_ID;

    public EntityInventory(String entityId) {
        this.ENTITY_ID = entityId;
    }

    @Override
    protected String holderType() {
        return "entity";
    }

    @Override
    public String getHolderName() {
        return TranslationUtil.getTranslationFromKey("entity." + ENTITY_ID + ".name");
    }

    @Override
    public void printDoesNotContain(String itemId) {
        // The item's name is the first format argument and the entity's name the second.
        TranslationUtil.print("entity.inventory.does_not_contain",
                TranslationUtil.getTranslationFromKey("item." + itemId + ".name"), getHolderName());
    }
}
