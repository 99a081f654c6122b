// Stand-in of Minecraft's player Inventory: 36 main slots, 4 armor slots and the off hand at 40.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getSelectedSlot() {
        return selected;
    }

    // Merges into matching stacks first, then fills empty main slots; true when all of it fit.
    public boolean add(ItemStack stack) {
        // Skips Minecraft's first stops, the held slot and off hand, and reports an empty stack as
        // added, where Minecraft returns false.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack held = items[i];
            if (!held.isEmpty() && held.getItem() == stack.getItem() && held.getComponents().equals(stack.getComponents())) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    public int countItem(net.minecraft.world.item.Item item) {
        return Arrays.stream(items).filter(s -> s.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }
}
