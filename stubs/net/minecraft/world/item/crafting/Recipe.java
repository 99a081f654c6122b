// Stand-in of Minecraft's Recipe: a recipe as its shipped JSON text.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
    String json();
}
