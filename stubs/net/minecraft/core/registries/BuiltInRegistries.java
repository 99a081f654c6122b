// Stand-in of Minecraft's BuiltInRegistries: the registries the mod registers into.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /**
     * Each of these registries starts empty here and holds only what the mod registers, whereas
     * Minecraft's come filled with vanilla entries.
     */
    public static final Registry<Block> BLOCK = RegistryAccess.INSTANCE.add(new Registry<>(Registries.BLOCK));
    public static final Registry<Item> ITEM = RegistryAccess.INSTANCE.add(new Registry<>(Registries.ITEM));
    public static final Registry<MobEffect> MOB_EFFECT = RegistryAccess.INSTANCE.add(new Registry<>(Registries.MOB_EFFECT));
    public static final Registry<Potion> POTION = RegistryAccess.INSTANCE.add(new Registry<>(Registries.POTION));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = RegistryAccess.INSTANCE.add(new Registry<>(Registries.BLOCK_ENTITY_TYPE));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = RegistryAccess.INSTANCE.add(new Registry<>(Registries.CREATIVE_MODE_TAB));
}
