/*
 * Server-side block entity that builds up a capped count of light essence while the space above
 * the block has open, bright daytime sky, and hands it out as item stacks. tick drives collection
 * and copies the current result into the block's COLLECTING state property. extractLightEssence
 * drains the count. Both paths call setChanged so the world saves the new value. The count and the
 * tick timer are written to NBT and are also put into the tag sent to clients.
 */
package com.elrevio.vampirism.common.blockentities;

import com.elrevio.vampirism.common.blocks.LightCollectorBlock;
import com.elrevio.vampirism.common.init.ModBlockEntities;
import com.elrevio.vampirism.common.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LightCollectorBlockEntity extends BlockEntity {
    
    private int lightEssence = 0;
    /**
     * Counts ticks since the last collection. It is reset only when an essence is added, so while
     * the block is full or shaded it keeps rising, and the next eligible tick collects at once.
     */
    private int tickCounter = 0;
    private static final int MAX_LIGHT_ESSENCE = 64;
    /**
     * Checked with >= against tickCounter, so each collection needs at least this many ticks since
     * the one before.
     */
    private static final int COLLECTION_RATE = 100; // 1 light essence every 5 seconds
    
    public LightCollectorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.LIGHT_COLLECTOR.get(), pos, blockState);
    }

    public void tick(Level level, BlockPos pos, BlockState state) {
        // All collection runs on the logical server. Clients see the results only through the
        // block state and the update tag.
        if (level.isClientSide)
            return;

        tickCounter++;

        // Compare the stored collecting status with the current one
        boolean wasCollecting = state.getValue(LightCollectorBlock.COLLECTING);
        boolean isCollecting = canCollectLight(level, pos);

        // Collect light when exposed, up to the cap, once per collection interval
        if (isCollecting && lightEssence < MAX_LIGHT_ESSENCE && tickCounter >= COLLECTION_RATE) {
            lightEssence++;
            tickCounter = 0;
            setChanged();
        }

        // Update block state if collecting status changed
        if (wasCollecting != isCollecting) {
            // Writing only when the status changes keeps the UPDATE_ALL notification to neighbours
            // and clients from being sent every tick.
            level.setBlock(pos, state.setValue(LightCollectorBlock.COLLECTING, isCollecting), Block.UPDATE_ALL);
        }
    }
    
    /**
     * Samples the position above, so the collector's own block does not fail the sky check. Sky
     * brightness runs from 0 to 15, and 12 is the lowest value accepted.
     */
    private boolean canCollectLight(Level level, BlockPos pos) {
        // Must be daytime with open, bright sky above
        return !level.isDarkOutside() && level.canSeeSky(pos.above()) && 
               level.getBrightness(LightLayer.SKY, pos.above()) >= 12;
    }
    
    public boolean hasCollectedLight() {
        return lightEssence > 0;
    }
    
    public ItemStack extractLightEssence() {
        if (lightEssence <= 0) {
            return ItemStack.EMPTY;
        }
        
        // At most 16 per call. With 40 stored it returns 16 and leaves 24. With 10 stored it
        // returns all 10 and leaves 0.
        int extractAmount = Math.min(lightEssence, 16);
        lightEssence -= extractAmount;
        setChanged();
        
        return new ItemStack(ModItems.LIGHT_ESSENCE.get(), extractAmount);
    }
    
    public int getLightEssence() {
        return lightEssence;
    }
    
    public float getLightEssencePercentage() {
        // Fill fraction from 0.0 to 1.0, for example 32 / 64 = 0.5. The float cast stops integer
        // division from giving 0.
        return (float) lightEssence / MAX_LIGHT_ESSENCE;
    }
    
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("lightEssence", lightEssence);
        tag.putInt("tickCounter", tickCounter);
    }
    
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.lightEssence = tag.getInt("lightEssence").get();
        this.tickCounter = tag.getInt("tickCounter").get();
    }
    
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Reuses the save logic so the client copy receives the count and the timer.
        saveAdditional(tag, registries);
        return tag;
    }
    
    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
