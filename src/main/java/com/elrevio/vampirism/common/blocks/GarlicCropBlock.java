/*
 * Garlic crop that reuses vanilla crop growth, sets its own maximum age, and names GARLIC_SEEDS as
 * the crop's seed item, the item vanilla returns when the crop is picked with middle click.
 */
package com.elrevio.vampirism.common.blocks;

import com.elrevio.vampirism.common.init.ModItems;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class GarlicCropBlock extends CropBlock {
    
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    
    public GarlicCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    @Override
    public int getMaxAge() {
        // CropBlock treats an age at or above this value as mature, which stops further growth and
        // bonemeal.
        return 5;
    }
    
    @Override
    protected ItemLike getBaseSeedId() {
        return ModItems.GARLIC_SEEDS.get();
    }
}
