// Stand-in of Minecraft's ServerLevel: the server's one level, ticking block entities and random ticks.
package net.minecraft.server.level;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    // As the randomTickSpeed game rule: the chance in 4096 that a block gets a random tick each tick.
    public int randomTickSpeed = 3;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @SuppressWarnings("unchecked")
    public void tickBlocks() {
        for (Map.Entry<BlockPos, BlockEntity> entry : Map.copyOf(blockEntities).entrySet()) {
            BlockState state = getBlockState(entry.getKey());
            if (state != null && state.getBlock() instanceof EntityBlock block) {
                // The ticker is looked up again each tick, while Minecraft keeps it from when the
                // block entity is set.
                BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) block.getTicker(this, state, entry.getValue().getType());
                if (ticker != null) {
                    ticker.tick(this, entry.getKey(), state, entry.getValue());
                }
            }
        }
        for (Map.Entry<BlockPos, BlockState> entry : Map.copyOf(blocks).entrySet()) {
            if (entry.getValue().isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed) {
                entry.getValue().randomTick(this, entry.getKey(), random);
            }
        }
    }
}
