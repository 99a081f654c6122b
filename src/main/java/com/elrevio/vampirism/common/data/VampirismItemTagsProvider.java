/*
 * Data generator for item tags. It adds garlic seeds to vanilla seed and animal feed tags, and the
 * stake to the sword tags.
 */
package com.elrevio.vampirism.common.data;

import com.elrevio.vampirism.common.init.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;

public class VampirismItemTagsProvider extends ItemTagsProvider {
    
    public VampirismItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                                   CompletableFuture<TagsProvider.TagLookup<Block>> blockTags) {
        // The block tag lookup lets the parent copy block tags into item tags. The namespace is
        // fixed here rather than passed in.
        super(output, lookupProvider, blockTags, "vampirism");
    }
    
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Garlic seeds tags
        tag(ItemTags.VILLAGER_PLANTABLE_SEEDS).add(ModItems.GARLIC_SEEDS.get());
        // Chickens can then be bred and lured with the seeds.
        tag(ItemTags.CHICKEN_FOOD).add(ModItems.GARLIC_SEEDS.get());
        // Parrots accept the seeds as food, for taming among other uses.
        tag(ItemTags.PARROT_FOOD).add(ModItems.GARLIC_SEEDS.get());

        // Iron studded stake tags for enchantment
        tag(ItemTags.SWORDS).add(ModItems.IRON_STUDDED_STAKE.get());
        tag(ItemTags.SWORD_ENCHANTABLE).add(ModItems.IRON_STUDDED_STAKE.get());
    }
}
