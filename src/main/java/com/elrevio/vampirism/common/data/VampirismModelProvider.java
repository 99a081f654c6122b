/*
 * Client-only data generator that writes item models for the mod's items, plus a cube model and
 * blockstate for the light collector. ModelProvider checks that every known block in the namespace
 * received a blockstate and fails the run otherwise, so getKnownBlocks narrows that set.
 */
package com.elrevio.vampirism.common.data;

import com.elrevio.vampirism.common.blocks.GarlicCropBlock;
import com.elrevio.vampirism.common.init.ModBlocks;
import com.elrevio.vampirism.common.init.ModItems;

import java.util.stream.Stream;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.core.Holder;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class VampirismModelProvider extends ModelProvider {
    
    public VampirismModelProvider(PackOutput output) {
        super(output, "vampirism");
    }
    
    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Item models - using flat item template
        itemModels.generateFlatItem(ModItems.PROGENITOR_FANG.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.VAMPIRE_FANG.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.HUNTERS_ALMANAC.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.VAMPIRE_BLOOD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.LIGHT_TOUCHED_WATER.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.CONCENTRATED_GARLIC.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.GARLIC_CLOVE_NECKLACE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.GARLIC_SEEDS.get(), ModelTemplates.FLAT_ITEM);
        // Only the stake uses the handheld template, so it is held angled like a tool rather than
        // as a flat item.
        itemModels.generateFlatItem(ModItems.IRON_STUDDED_STAKE.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ModItems.GARLIC.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.LIGHT_ESSENCE.get(), ModelTemplates.FLAT_ITEM);

        // One cube with the same texture on all six faces and a blockstate with a single variant,
        // so both COLLECTING values show the same model.
        blockModels.createTrivialCube(ModBlocks.LIGHT_COLLECTOR.get());
    }

    @Override
    protected Stream<? extends Holder<Block>> getKnownBlocks() {
        // Removes every GarlicCropBlock from the validation set, so the crop can lack a generated
        // blockstate without failing the run.
        return super.getKnownBlocks().filter(blockHolder -> !(blockHolder.value() instanceof GarlicCropBlock));
    }
}
