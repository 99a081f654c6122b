/*
 * Declares the mod's two blocks in a deferred register for the vampirism namespace, and register
 * hooks that register to the event bus so the suppliers run at block registration. Each block's
 * properties carry a resource key whose path matches the name it is registered under. Other
 * registers depend on these entries: the light collector item and block entity type, and the
 * garlic seeds item.
 */
package com.elrevio.vampirism.common.init;

import com.elrevio.vampirism.common.blocks.GarlicCropBlock;
import com.elrevio.vampirism.common.blocks.LightCollectorBlock;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "vampirism");

    /**
     * Hardness 3 and blast resistance 6. The light level lambda returns 8 for every block state,
     * and noOcclusion stops the block from hiding its neighbours' faces.
     */
    public static final Supplier<Block> LIGHT_COLLECTOR = BLOCKS.register("light_collector",
            () -> new LightCollectorBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.GOLD)
                    .strength(3.0F, 6.0F)
                    .sound(SoundType.METAL)
                    .lightLevel(state -> 8)
                    .noOcclusion()
                    .setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("vampirism", "light_collector")))));

    /**
     * No collision lets entities pass through, random ticks are enabled so the block receives
     * randomTick calls, and strength 0 makes it break instantly.
     */
    public static final Supplier<Block> GARLIC_CROP = BLOCKS.register("garlic_crop",
            () -> new GarlicCropBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.PLANT)
                    .noCollission()
                    .randomTicks()
                    .strength(0.0F)
                    .sound(SoundType.CROP)
                    .noOcclusion()
                    .setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("vampirism", "garlic_crop")))));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
