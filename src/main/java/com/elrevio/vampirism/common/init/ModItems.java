/*
 * Declares the mod's items in a deferred register for the vampirism namespace. Each entry is a
 * supplier whose item is created only when registration fires, with properties carrying a resource
 * key that matches the name passed to register. Two entries are BlockItems that place blocks from
 * ModBlocks, so those blocks must be registered first. The two private helpers work differently:
 * they build an item at call time and link block items into Item.BY_BLOCK before handing a fixed
 * instance to the register.
 */
package com.elrevio.vampirism.common.init;

import com.elrevio.vampirism.common.items.ConcentratedGarlicItem;
import com.elrevio.vampirism.common.items.GarlicCloveNecklaceItem;
import com.elrevio.vampirism.common.items.HuntersAlmanacItem;
import com.elrevio.vampirism.common.items.IronStuddedStakeItem;
import com.elrevio.vampirism.common.items.LightEssenceItem;
import com.elrevio.vampirism.common.items.LightTouchedWaterItem;
import com.elrevio.vampirism.common.items.ProgenitorFangItem;
import com.elrevio.vampirism.common.items.VampireBloodItem;
import com.elrevio.vampirism.common.items.VampireFangItem;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "vampirism");

    /**
     * Epic rarity only changes the colour of the stack's name.
     */
    public static final Supplier<Item> PROGENITOR_FANG = ITEMS.register("progenitor_fang", 
            () -> new ProgenitorFangItem(new Item.Properties()
                    .rarity(Rarity.EPIC)
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "progenitor_fang")))
            ));

    /**
     * The registry path is vampire_fangs, plural, and the resource key in the properties uses the
     * same path.
     */
    public static final Supplier<Item> VAMPIRE_FANG = ITEMS.register("vampire_fangs", 
            () -> new VampireFangItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "vampire_fangs")))
            ));
    
    public static final Supplier<Item> HUNTERS_ALMANAC = ITEMS.register("hunters_almanac", 
            () -> new HuntersAlmanacItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "hunters_almanac")))
            ));

    public static final Supplier<Item> VAMPIRE_BLOOD = ITEMS.register("vampire_blood",
            () -> new VampireBloodItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "vampire_blood")))
            ));
    
    public static final Supplier<Item> LIGHT_TOUCHED_WATER = ITEMS.register("light_touched_water",
            () -> new LightTouchedWaterItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "light_touched_water")))
            ));
    
    public static final Supplier<Item> LIGHT_ESSENCE = ITEMS.register("light_essence",
            () -> new LightEssenceItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "light_essence")))
            ));

    public static final Supplier<Item> CONCENTRATED_GARLIC = ITEMS.register("concentrated_garlic",
            () -> new ConcentratedGarlicItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "concentrated_garlic")))
            ));

    public static final Supplier<Item> IRON_STUDDED_STAKE = ITEMS.register("iron_studded_stake",
            () -> new IronStuddedStakeItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "iron_studded_stake")))
            ));

    public static final Supplier<Item> GARLIC_CLOVE_NECKLACE = ITEMS.register("garlic_clove_necklace",
            () -> new GarlicCloveNecklaceItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "garlic_clove_necklace")))
            ));

    /**
     * Using the seeds places the garlic crop block, which this supplier fetches from ModBlocks
     * when the item is created.
     */
    public static final Supplier<Item> GARLIC_SEEDS = ITEMS.register("garlic_seeds",
            () -> new BlockItem(ModBlocks.GARLIC_CROP.get(), new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "garlic_seeds")))
            ));

    /**
     * A plain item with default properties and no custom class.
     */
    public static final Supplier<Item> GARLIC = ITEMS.register("garlic",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "garlic")))));

    /**
     * Shares the path light_collector with the block; items and blocks live in separate
     * registries, so the names do not clash.
     */
    public static final Supplier<Item> LIGHT_COLLECTOR_ITEM = ITEMS.register("light_collector",
            () -> new BlockItem(ModBlocks.LIGHT_COLLECTOR.get(), new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", "light_collector")))
            ));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    private static Function<Item.Properties, Item> createBlockItemWithCustomItemName(Block block) {
        // useItemDescriptionPrefix gives the BlockItem the item's translation key rather than the
        // block's.
        return itemProperties -> new BlockItem(block, itemProperties.useItemDescriptionPrefix());
    }

    private static Supplier<Item> registerItem(String keyName, Function<Item.Properties, Item> itemFactory) {
        ResourceKey<Item> resourcekey = ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("vampirism", keyName));
        // The item is constructed here, when the method is called, not when the register fires;
        // the registered supplier hands back this single instance.
        Item item = itemFactory.apply(new Item.Properties().setId(resourcekey));
        if (item instanceof BlockItem blockItem) {
			// Adds the block-to-item link to Item.BY_BLOCK, so lookups from the block find this
			// item.
			blockItem.registerBlocks(Item.BY_BLOCK, item);
        }
		return ITEMS.register(keyName, () -> item);
    }
}
