/*
 * Exercises the light collector and the garlic crop in a dedicated-server level, with a player
 * named Van who places blocks by using block items on the ground. The collector tests cover the
 * COLLECTING state, the essence count after a number of ticks, how sky access and sky light affect
 * collection, the cap, a save and load round trip, and extraction through right-clicks. The crop
 * tests cover growth under fast random ticks and which loot a block drops at each age.
 */
package com.elrevio.vampirism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.blockentities.LightCollectorBlockEntity;
import com.elrevio.vampirism.common.blocks.LightCollectorBlock;
import com.elrevio.vampirism.common.init.ModBlocks;
import com.elrevio.vampirism.common.init.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

// The light collector and the garlic crop placed, ticked, used and broken in the level.
class BlocksTest {
    /**
     * JUnit creates a new instance for every test method by default, so each test builds its own
     * server, level and player.
     */
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerLevel level = server.overworld();
    private final ServerPlayer van = TestHost.join(server, "Van");

    // The player uses the block item on the ground at x, 63, z; the block goes on top.
    private BlockPos place(Item item, int x) {
        // The item goes into the main hand first, because useOn takes the stack from the player's
        // hand; a seed placement then empties it.
        van.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos ground = new BlockPos(x, 63, 0);
        // The ground is at (x, 63, 0). A placement that does not return SUCCESS fails the test at
        // this point, before any further checks.
        assertEquals(InteractionResult.SUCCESS, item.useOn(new UseOnContext(van, InteractionHand.MAIN_HAND, ground)));
        return ground.above();
    }

    private InteractionResult rightClick(BlockPos pos) {
        // The state's useWithoutItem reaches LightCollectorBlock.useWithoutItem for a collector,
        // so its PASS or SUCCESS comes back here.
        return level.getBlockState(pos).useWithoutItem(level, van, new BlockHitResult(pos));
    }

    private LightCollectorBlockEntity collector(BlockPos pos) {
        return (LightCollectorBlockEntity) level.getBlockEntity(pos);
    }

    private boolean collecting(BlockPos pos) {
        return level.getBlockState(pos).getValue(LightCollectorBlock.COLLECTING);
    }

    private List<String> drops(BlockPos pos) {
        // Item entities left from earlier steps are removed first, so only what this break drops
        // is counted.
        level.getEntitiesOfClass(ItemEntity.class, null).forEach(level::removeEntity);
        level.destroyBlock(pos, true);
        // Each drop becomes a "count id" string such as "1 vampirism:garlic_seeds". Sorting makes
        // the list independent of spawn order.
        return level.getEntitiesOfClass(ItemEntity.class, null).stream().map(e -> e.getItem().toString()).sorted().toList();
    }

    @Test
    void lightCollectorGathersByDayAndGivesItsEssence() {
        BlockPos pos = place(ModItems.LIGHT_COLLECTOR_ITEM.get(), 0);
        assertFalse(collecting(pos));
        // One hundred ticks in daylight both set COLLECTING and produce one essence.
        TestHost.tick(server, 100);
        assertTrue(collecting(pos));
        assertEquals(1, collector(pos).getLightEssence());
        // Saved with the chunk and loaded into a fresh block entity
        CompoundTag saved = collector(pos).saveWithoutMetadata(level.registryAccess());
        // Clearing and re-placing the block gives a new block entity, so the 1 read afterwards can
        // only come from the loaded tag.
        level.setBlock(pos, null, 3);
        level.setBlock(pos, ModBlocks.LIGHT_COLLECTOR.get().defaultBlockState(), 3);
        collector(pos).loadWithComponents(saved, level.registryAccess());
        assertEquals(1, collector(pos).getLightEssence());
        assertEquals(InteractionResult.SUCCESS, rightClick(pos));
        assertEquals(1, van.getInventory().countItem(ModItems.LIGHT_ESSENCE.get()));
        // In vanilla time of day, 18000 is midnight. After 100 more ticks the flag is cleared and
        // the count stays 0, since the earlier click took the one essence.
        level.dayTime = 18000;
        TestHost.tick(server, 100);
        assertFalse(collecting(pos));
        assertEquals(0, collector(pos).getLightEssence());
    }

    @Test
    void collectorNeedsOpenBrightSkyCapsAt64AndGives16AtATime() {
        // The collectors stand 4 blocks apart in x, so their blocks above do not overlap.
        BlockPos open = place(ModItems.LIGHT_COLLECTOR_ITEM.get(), 0);
        BlockPos roofed = place(ModItems.LIGHT_COLLECTOR_ITEM.get(), 4);
        BlockPos dim = place(ModItems.LIGHT_COLLECTOR_ITEM.get(), 8);
        BlockPos bright = place(ModItems.LIGHT_COLLECTOR_ITEM.get(), 12);
        level.noSky.add(roofed.above());
        // Sky light 11 fails and 12 succeeds, which puts the threshold for collecting between
        // them; the roofed collector fails for lack of open sky.
        level.skyLight.put(dim.above(), 11);
        level.skyLight.put(bright.above(), 12);
        TestHost.tick(server, 100);
        assertFalse(collecting(roofed));
        assertFalse(collecting(dim));
        assertTrue(collecting(bright));
        assertEquals(List.of(1, 0, 0, 1), List.of(collector(open).getLightEssence(), collector(roofed).getLightEssence(),
                collector(dim).getLightEssence(), collector(bright).getLightEssence()));
        // With the first 100 ticks this makes 6500 ticks, which would give 65 essence at one per
        // 100, so the 64 shows the cap.
        TestHost.tick(server, 6400);
        assertEquals(64, collector(open).getLightEssence());
        // Four clicks at 16 each empty the 64. A fifth click finds nothing stored and passes.
        for (int click = 0; click < 4; click++) {
            rightClick(open);
        }
        assertEquals(64, van.getInventory().countItem(ModItems.LIGHT_ESSENCE.get()));
        assertEquals(InteractionResult.PASS, rightClick(open));
        // With 40 stored: 16, 16, then 8; a full inventory gets them dropped at the player
        CompoundTag tag = new CompoundTag();
        tag.putInt("lightEssence", 40);
        tag.putInt("tickCounter", 0);
        collector(bright).loadWithComponents(tag, level.registryAccess());
        rightClick(bright);
        rightClick(bright);
        // The 36 main inventory slots are filled with full garlic stacks, so nothing can take the
        // third extraction.
        for (int slot = 0; slot < 36; slot++) {
            van.getInventory().setItem(slot, new ItemStack(ModItems.GARLIC.get(), 64));
        }
        rightClick(bright);
        assertEquals(List.of("8 vampirism:light_essence"), level.getEntitiesOfClass(ItemEntity.class, null).stream()
                .map(e -> e.getItem().toString()).toList());
    }

    @Test
    void garlicSeedsGrowToAge5() {
        // The seed is consumed by placement, and the crop starts at age 0.
        level.randomTickSpeed = 4096; // every block gets a random tick each tick
        BlockPos pos = place(ModItems.GARLIC_SEEDS.get(), 0);
        assertTrue(van.getMainHandItem().isEmpty());
        CropBlock crop = (CropBlock) ModBlocks.GARLIC_CROP.get();
        assertEquals(0, crop.getAge(level.getBlockState(pos)));
        TestHost.tick(server, 4);
        // Four ticks give age 4, or one age per tick. Three more ticks would give 7, but the age
        // reads 5, so growth stops there.
        assertEquals(4, crop.getAge(level.getBlockState(pos)));
        TestHost.tick(server, 3);
        assertEquals(5, crop.getAge(level.getBlockState(pos)));
        // At age 5 the crop drops garlic and seeds.
        assertEquals(List.of("1 vampirism:garlic", "1 vampirism:garlic_seeds"), drops(pos));
    }

    @Test
    void blockLootByAge() {
        BlockPos young = place(ModItems.GARLIC_SEEDS.get(), 0);
        // A crop set to age 4 drops only seeds. The collector drops its own block item.
        level.setBlock(young, ((CropBlock) ModBlocks.GARLIC_CROP.get()).getStateForAge(4), 3);
        assertEquals(List.of("1 vampirism:garlic_seeds"), drops(young));
        BlockPos collector = place(ModItems.LIGHT_COLLECTOR_ITEM.get(), 4);
        assertEquals(List.of("1 vampirism:light_collector"), drops(collector));
    }
}
