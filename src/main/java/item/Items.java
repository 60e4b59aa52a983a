package src.main.java.item;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The registry of item types, by ID. A type added again under the same ID replaces the earlier one.
 */
public final class Items {

	private static final Map<String, ItemType> itemTypes = new HashMap<>();

	private Items() {
	}

	public static void addItemType(String id, int weight) {
		itemTypes.put(id, new ItemType(id, weight));
	}

	@Nullable
	public static ItemType getItemType(String id) {
		return itemTypes.get(id);
	}

	/**
	 * @return a new stack of the type, or null for an unknown ID.
	 */
	@Nullable
	public static ItemStack createItemStack(String id, int count) {
		ItemType itemType = getItemType(id);
		return itemType != null ? new ItemStack(itemType, count) : null;
	}
}
