/*
 * Holds a count of one item type; merge empties another stack into this one and split moves part
 * of this one into a new stack, each keeping the total the same.
 */
package src.main.java.item;

import org.jetbrains.annotations.Nullable;

import src.main.java.text.TranslationUtil;

public class ItemStack {

	public final ItemType ITEM_TYPE;
	private int count;
	
	public ItemStack(ItemType itemType, int count) {
		ITEM_TYPE = itemType;
		// A count of zero or less becomes 1, so a new stack starts non-empty.
		if (count > 0) {
			this.count = count;
		} else {
			this.count = 1;
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public void incrementCount(int toIncrementBy) {
		this.count += toIncrementBy;
	}
	
	public void merge(ItemStack stack) {
		this.incrementCount(stack.getCount());
		stack.setCount(0);
	}
	
	@Nullable
	public ItemStack split(int count) {
		// Splitting 3 from a stack of 5 leaves 2 here; asking for 0 or less, or for more than is
		// held, returns null and changes nothing.
		if (this.count >= count && count > 0) {
			this.incrementCount(-count);
			return new ItemStack(this.ITEM_TYPE, count);
		}
		return null;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof ItemStack stack) {
			return stack.ITEM_TYPE.equals(ITEM_TYPE) && stack.count == this.count;
		} else {
			return false;
		}
	}
	
	@Override
	public String toString() {
		return count + " " + TranslationUtil.getTranslationFromKey("item." + ITEM_TYPE.ID + ".name");
	}
}
