// Stand-in of Minecraft's Level: entities, blocks and block entities by position, day time and sky per position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final Set<BlockPos> noSky = new HashSet<>();
    public final Map<BlockPos, Integer> skyLight = new HashMap<>();
    public long dayTime = 6000;

    protected Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    /**
     * Always null here, even on a server-side level, unlike Minecraft.
     */
    public MinecraftServer getServer() {
        return null;
    }

    /**
     * Darkness comes from day time alone (13000 to 22999 of each 24000); Minecraft uses sky
     * darkening, which rain and thunder also raise.
     */
    public boolean isDarkOutside() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    public boolean canSeeSky(BlockPos pos) {
        return !noSky.contains(pos);
    }

    /**
     * Block light is always 0, and sky light is a set value or else 15 or 0 by sky view; Minecraft
     * reads its light engine.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? skyLight.getOrDefault(pos, canSeeSky(pos) ? 15 : 0) : 0;
    }

    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> players() {
        return getEntitiesOfClass(Player.class, null, p -> true);
    }

    public Player getPlayerByUUID(UUID uuid) {
        return players().stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && (area == null || area.intersects(entity.getBoundingBox())) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Always reports success, even when nothing changed; Minecraft can return false.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state == null) {
            blocks.remove(pos);
            blockEntities.remove(pos);
            return true;
        }
        BlockState old = blocks.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (old == null || old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        } else if (blockEntity != null) {
            blockEntity.setBlockState(state);
        }
        return true;
    }

    // Host side: breaks the block; on the server its loot drops as items at the block.
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state == null) {
            return false;
        }
        if (dropBlock && !isClientSide) {
            Block.getDrops(state, random).forEach(drop -> addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop)));
        }
        return setBlock(pos, null, Block.UPDATE_ALL);
    }

    /**
     * Plays nothing, unlike Minecraft.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.INSTANCE;
    }

    public <T> HolderLookup.RegistryLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) {
        return RegistryAccess.INSTANCE.lookupOrThrow(key);
    }
}
