package src.main.java.entity;

import org.jetbrains.annotations.Nullable;

import src.main.java.Game;
import src.main.java.item.ItemStack;
import src.main.java.item.ItemType;
import src.main.java.text.TranslationUtil;
import src.main.java.world.Direction;
import src.main.java.world.Room;
import src.main.java.world.World;

/**
 * An entity that wanders between rooms and trades one item type for another.
 */
public class NpcEntity extends Entity {
    private final ItemType WANTED_ITEM_TYPE;
    private final ItemType GIVEN_ITEM_TYPE;

    /**
     * @param wantedItemType the item type the NPC takes in a trade.
     * @param givenItemType the item type the NPC gives in return.
     */
    public NpcEntity(String id, World world, Room initialRoom, ItemType wantedItemType, ItemType givenItemType) {
        super(id, world, initialRoom);
        this.WANTED_ITEM_TYPE = wantedItemType;
        this.GIVEN_ITEM_TYPE = givenItemType;
    }

    /**
     * Tries to travel in a random direction; travel refuses a missing exit or a locked room.
     */
    @Override
    public void update() {
        Direction[] directions = Direction.values();
        travel(directions[Game.RANDOM.nextInt(directions.length)]);
    }

    /**
     * Keeps an offer of the wanted item type and returns one item of the given type.
     * @return the item given in return, or null if the offer was refused.
     */
    @Nullable
    public ItemStack trade(ItemStack offer) {
        if (offer.ITEM_TYPE.equals(WANTED_ITEM_TYPE)) {
            getInventory().addStack(offer);
            return new ItemStack(GIVEN_ITEM_TYPE, 1);
        }
        return null;
    }

    @Override
    public String toString() {
        return TranslationUtil.getTranslationFromKey("entity." + ID + ".name");
    }
}
