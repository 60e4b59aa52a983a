/*
 * Describes a kind of item by its ID and weight, and can name another item type that must be held
 * before this one can be picked up.
 */
package src.main.java.item;

import org.jetbrains.annotations.Nullable;

public class ItemType {

	public final String ID;
	@Nullable
	private ItemType requiredItemTypeToPickup;
	private final int WEIGHT;
	
	public ItemType(String id, int weight) {
		this.ID = id;
		this.WEIGHT = weight;
	}
	
	public void requireItemTypeToPickup(String requiredItemId) {
		ItemType itemType = Items.getItemType(requiredItemId);
		// An ID that Items.getItemType cannot resolve prints a message and leaves any earlier
		// requirement unchanged.
		if (itemType != null) {
			this.requiredItemTypeToPickup = itemType;
		} else {
			System.out.println("An item type with ID " + requiredItemId + " doesn't exist!");
		}
	}
	
	@Nullable
	public ItemType getRequiredItemTypeToPickup() {
		return this.requiredItemTypeToPickup;
	}
	
	@Override
	public String toString() {
		String string = "Item ID: " + ID + ", " + "weight: " + WEIGHT;
		// The pickup requirement is shown only when one is set.
		if (this.requiredItemTypeToPickup != null) {
			string += ", item needed to pickup: " + this.requiredItemTypeToPickup.ID;
		}
		return string;
	}
	
	public int getWeight() {
		return WEIGHT;
	}
}
