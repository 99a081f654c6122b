// Stand-in of Minecraft's Items: the vanilla items the mod and its recipes name, as plain items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item STICK = register("stick");
    public static final Item STRING = register("string");
    public static final Item WATER_BUCKET = register("water_bucket");
    public static final Item BOOK = register("book");
    public static final Item INK_SAC = register("ink_sac");
    public static final Item FEATHER = register("feather");
    public static final Item GLASS = register("glass");
    public static final Item DIAMOND = register("diamond");
    public static final Item QUARTZ = register("quartz");

    private static Item register(String name) {
        // Each item is a plain Item with default properties, so glass is no block item here,
        // unlike Minecraft.
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
