// Stand-in of Minecraft's CraftingMenu: the result slot first, as in the game.
package net.minecraft.world.inventory;

import java.util.List;

public class CraftingMenu {
    public final List<Slot> slots = List.of(new ResultSlot());
}
