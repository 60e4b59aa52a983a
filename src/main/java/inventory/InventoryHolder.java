package src.main.java.inventory;

/**
 * Anything that holds an inventory: rooms and entities.
 */
public interface InventoryHolder {
    Inventory getInventory();
}
