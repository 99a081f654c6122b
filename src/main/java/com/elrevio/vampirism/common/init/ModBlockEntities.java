/*
 * Registers the light collector block entity type in the vampirism namespace through a deferred
 * register. The type's supplier builds the entity with LightCollectorBlockEntity's constructor and
 * binds it to the light collector block. ModBlocks.LIGHT_COLLECTOR.get() is called only when the
 * registry fires, so that block must already be registered by then.
 */
package com.elrevio.vampirism.common.init;

import com.elrevio.vampirism.common.blockentities.LightCollectorBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "vampirism");

    // Light Collector block entity
    public static final Supplier<BlockEntityType<LightCollectorBlockEntity>> LIGHT_COLLECTOR =
            BLOCK_ENTITIES.register("light_collector", () -> new BlockEntityType<>(
                    LightCollectorBlockEntity::new,
                    ModBlocks.LIGHT_COLLECTOR.get()
            ));

    // Registers the deferred register with the event bus
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
