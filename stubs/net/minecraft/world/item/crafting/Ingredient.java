// Stand-in of a recipe ingredient: the items that satisfy one recipe slot.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class Ingredient {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    /**
     * One id gives a string and several give a list; Minecraft uses a codec.
     */
    public Object toJson() {
        List<String> ids = items.stream().map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).toList();
        return ids.size() == 1 ? ids.get(0) : ids;
    }
}
