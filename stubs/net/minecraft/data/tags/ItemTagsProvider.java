// Stand-in of the item tags provider: writes data/<ns>/tags/item/<path>.json.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class ItemTagsProvider extends TagsProvider<Item> {
    /**
     * The blockTags future is ignored here, while Minecraft uses it to copy block tags into item
     * tags.
     */
    protected ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagLookup<Block>> blockTags, String modId) {
        super(output, "item", BuiltInRegistries.ITEM::getKey, lookupProvider, modId);
    }
}
