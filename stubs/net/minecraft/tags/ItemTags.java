// Stand-in of the vanilla item tag keys the mod adds to.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS = create("villager_plantable_seeds");
    public static final TagKey<Item> CHICKEN_FOOD = create("chicken_food");
    public static final TagKey<Item> PARROT_FOOD = create("parrot_food");
    public static final TagKey<Item> SWORDS = create("swords");
    public static final TagKey<Item> SWORD_ENCHANTABLE = create("enchantable/sword");

    private static TagKey<Item> create(String path) {
        // Keys here hold only the id; Minecraft's also name the item registry.
        return new TagKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
