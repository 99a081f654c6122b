/*
 * Data generator that writes the mod's block tag files. It gives the light collector its mining
 * rules and adds the garlic crop to vanilla plant tags.
 */
package com.elrevio.vampirism.common.data;

import com.elrevio.vampirism.common.init.ModBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;

public class VampirismBlockTagsProvider extends BlockTagsProvider {
    
    public VampirismBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        super(output, lookupProvider, modId);
    }
    
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Minable tags
        tag(BlockTags.MINEABLE_WITH_PICKAXE)
            .add(ModBlocks.LIGHT_COLLECTOR.get());

        // Together with the pickaxe tag, this makes an iron or better pickaxe the correct tool
        // wherever the block requires the correct tool for drops.
        tag(BlockTags.NEEDS_IRON_TOOL)
            .add(ModBlocks.LIGHT_COLLECTOR.get());
        
        // Garlic crop tags
        tag(BlockTags.CROPS)
            .add(ModBlocks.GARLIC_CROP.get());
            
        // Lets growing trees overwrite the crop instead of being blocked by it.
        tag(BlockTags.REPLACEABLE_BY_TREES)
            .add(ModBlocks.GARLIC_CROP.get());
            
        tag(BlockTags.SMALL_FLOWERS);
            
        // Lets pollinating bees advance the crop's growth.
        tag(BlockTags.BEE_GROWABLES)
            .add(ModBlocks.GARLIC_CROP.get());
    }
}
