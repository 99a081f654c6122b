/*
 * Defines a block that owns one LightCollectorBlockEntity and carries a COLLECTING flag in its
 * block state, false when placed. On the server, getTicker hands every tick of that block entity
 * to its own tick method, and the client gets no ticker. A right-click on the server takes the
 * stored essence out of the block entity and gives it to the player, dropping whatever the
 * inventory cannot take.
 */
package com.elrevio.vampirism.common.blocks;

import com.elrevio.vampirism.common.blockentities.LightCollectorBlockEntity;
import com.elrevio.vampirism.common.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Gathers light essence in its block entity. COLLECTING shows whether it is gathering right now.
 */
public class LightCollectorBlock extends Block implements EntityBlock {
    public static final BooleanProperty COLLECTING = BooleanProperty.create("collecting");

    public LightCollectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The property exists by now because the Block constructor has already built the state
        // definition through createBlockStateDefinition. Setting it to false here makes every
        // newly placed collector start as not collecting.
        registerDefaultState(defaultBlockState().setValue(COLLECTING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this registration the block's states would have no COLLECTING value, and the
        // setValue call in the constructor would throw.
        builder.add(COLLECTING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LightCollectorBlockEntity(pos, state);
    }

    /**
     * A null ticker means the block entity is never ticked. That happens on the client and for any
     * block entity type other than the registered light collector.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server collects light
        if (level.isClientSide || type != ModBlockEntities.LIGHT_COLLECTOR.get()) {
            return null;
        }
        // The cast holds because the type check above let only the light collector type through.
        return (tickLevel, pos, tickState, blockEntity) -> ((LightCollectorBlockEntity) blockEntity).tick(tickLevel, pos, tickState);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // PASS covers three cases: the client side, a missing or foreign block entity, and a
        // collector with nothing stored. In each case nothing is taken out.
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof LightCollectorBlockEntity collector)
                || !collector.hasCollectedLight()) {
            return InteractionResult.PASS;
        }
        // Up to 16 essence go to the inventory, or drop at the player when it is full
        ItemStack essence = collector.extractLightEssence();
        // Inventory.add shrinks the stack by whatever it manages to store and returns false if
        // anything is left. Only that remainder is dropped, so a full inventory gets the whole
        // stack dropped.
        if (!player.getInventory().add(essence)) {
            // The cast to ServerLevel holds because the client side already returned PASS above.
            player.spawnAtLocation((ServerLevel) level, essence);
        }
        return InteractionResult.SUCCESS;
    }
}
