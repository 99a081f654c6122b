// Stand-in of Minecraft's BlockItem: an item that places its block on the clicked face's top.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    public void registerBlocks(Map<Block, Item> map, Item item) {
        map.put(block, item);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Always places above the clicked block; Minecraft uses the clicked face and can replace
        // plants or other replaceable blocks.
        BlockPos pos = context.getClickedPos().above();
        if (level.getBlockState(pos) != null) {
            return InteractionResult.FAIL;
        }
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        if (!context.getPlayer().isCreative()) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
