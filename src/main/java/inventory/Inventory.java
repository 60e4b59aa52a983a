/*
 * Holds item stacks keyed by item type ID under a weight limit, and moves items between
 * inventories. transferItemsToThis checks the pick-up rules on the target: negative weight, a
 * required item, and remaining weight. It then splits the stack out of the source with splitStack
 * and merges it in with addStack. Subclasses supply the holder type and name used in message keys,
 * and the message printed when an item is missing.
 */
package src.main.java.inventory;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import src.main.java.item.ItemStack;
import src.main.java.item.ItemType;
import src.main.java.item.Items;
import src.main.java.text.TranslationUtil;

public abstract class Inventory {
    private final Map<String, ItemStack> itemStacks = new HashMap<>();
    /**
     * A negative value means no limit; see hasSpaceFor.
     */
    private int maxWeight = 10;

    /**
     * No weight check is made here. The given stack object itself is stored when the ID is new,
     * while for a known ID it is merged into the existing stack.
     */
    public void addStack(ItemStack stack) {
        String itemId = stack.ITEM_TYPE.ID;
        if (!this.itemStacks.containsKey(itemId)) {
            this.itemStacks.put(itemId, stack);
        } else {
            ItemStack toMerge = this.itemStacks.get(itemId);
            toMerge.merge(stack);
        }
    }

    @Nullable
    public ItemStack getStack(String itemId) {
        ItemStack stack = this.itemStacks.get(itemId);
        // Prints the holder's missing-item message, so splitStack on an absent ID prints it too.
        if (stack == null) this.printDoesNotContain(itemId);
        return stack;
    }

    @Nullable
    public ItemStack removeStack(String itemId) {
        ItemStack itemStack = this.itemStacks.remove(itemId);
        if (itemStack == null) this.printDoesNotContain(itemId);
        return itemStack;
    }

    @Nullable
    public ItemStack splitStack(String itemId, int count) {
        ItemStack itemStack = this.getStack(itemId);
        if (itemStack != null) {
            // A count of 0 means the whole stack, which is taken out of the map.
            if (count == 0) return this.removeStack(itemId);
            ItemStack newStack = itemStack.split(count);
            // If the split leaves a count of zero or less, the emptied stack is dropped; splitting
            // 3 from a stack of 3 removes it.
            if (itemStack.getCount() <= 0) this.removeStack(itemId);
            return newStack;
        }
        return null;
    }

    /**
     * ignoreWeight skips all three checks, not only the weight check. The checks do not stop
     * early, so one attempt can print several refusal messages.
     */
    public boolean transferItemsToThis(Inventory inventory, String itemId, int count, boolean ignoreWeight) {
        ItemType itemType = Items.getItemType(itemId);
        if (itemType != null) {
            boolean canPickUp = true;
            if (!ignoreWeight) {
                ItemType requiredType = itemType.getRequiredItemTypeToPickup();
                if (itemType.getWeight() < 0) {
                    canPickUp = false;
                    TranslationUtil.print("item.cannot_pick_up",
                            TranslationUtil.getTranslationFromKey("item." + itemId + ".name"));
                } else if (requiredType != null && !containsItemType(requiredType)) {
                    canPickUp = false;
                    TranslationUtil.print("item.need.pick_up",
                            TranslationUtil.getTranslationFromKey("item." + requiredType.ID + ".name"),
                            TranslationUtil.getTranslationFromKey("item." + itemId + ".name"));
                }
                // Example: maxWeight 10 and total 7 leave 3. Two items of weight 2 need 4, so the
                // transfer is refused. A count of 0 moves the whole source stack, which is weighed.
                ItemStack source = inventory.itemStacks.get(itemId);
                // When the source lacks the item, the requested count is weighed, and the later
                // splitStack prints the missing-item message.
                int moved = count == 0 && source != null ? source.getCount() : count;
                if (!this.hasSpaceFor(new ItemStack(itemType, moved))) {
                    canPickUp = false;
                    TranslationUtil.print("inventory.exceeded_max",
                            TranslationUtil.getTranslationFromKey("item." + itemId + ".name"));
                }
            }
            
            if (canPickUp) {
                ItemStack itemStack = inventory.splitStack(itemId, count);
                if (itemStack != null) {
                    this.addStack(itemStack);
                    return true;
                }
            }
        } else {
            TranslationUtil.print("item.no_id", itemId);
        }
        return false;
    }
    
    /**
     * A negative maxWeight means no limit; otherwise the stack's whole weight must fit in what is
     * left.
     */
    public boolean hasSpaceFor(ItemStack stack) {
        return this.getMaxWeight() < 0 || this.getMaxWeight() - this.getTotalWeight() >= stack.ITEM_TYPE.getWeight() * stack.getCount();
    }

    public boolean isEmpty() {
        return this.itemStacks.isEmpty();
    }

    public void listItems() {
        if (this.isEmpty()) {
            TranslationUtil.print(this.holderType() + ".inventory.empty", this.getHolderName());
        } else {
            TranslationUtil.print(this.holderType() + ".inventory.list", this.getHolderName());
            // Prints each stack through its toString in HashMap order, which is not fixed.
            this.itemStacks.forEach((itemId, itemStack) -> System.out.println(itemStack));
        }
    }

    public boolean containsItemType(ItemType itemType) {
        for (ItemStack itemStack : this.itemStacks.values()) {
            if (itemType.equals(itemStack.ITEM_TYPE)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public String getItemId(String itemName) {
        for (String itemId : this.itemStacks.keySet()) {
            // Matches the translated display name ignoring case; if two items share a name,
            // whichever the HashMap yields first wins.
            if (itemName.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("item." + itemId + ".name"))) return itemId;
        }
        return null;
    }

    public int getTotalWeight() {
        int totalWeight = 0;
        for (ItemStack itemStack : this.itemStacks.values()) {
            // Types with zero or negative weight add nothing, so items that cannot be picked up
            // never count toward the limit.
            if (itemStack.ITEM_TYPE.getWeight() > 0) totalWeight += itemStack.ITEM_TYPE.getWeight() * itemStack.getCount();
        }
        return totalWeight;
    }

    public int getMaxWeight() {
        return this.maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    protected abstract String holderType();

    public abstract String getHolderName();

    public abstract void printDoesNotContain(String itemId);
}
