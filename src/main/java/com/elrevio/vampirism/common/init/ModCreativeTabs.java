/*
 * Registers one creative tab for the mod, titled by the translation key key.categories.vampirism,
 * with a vampire fang as its icon. The icon and item list are lambdas, so the ModItems suppliers
 * are resolved only when the tab is built or displayed, after item registration. An item shows in
 * the tab only if it is accepted in displayItems.
 */
package com.elrevio.vampirism.common.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "vampirism");
    
    public static final Supplier<CreativeModeTab> VAMPIRISM = CREATIVE_TABS.register("vampirism_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("key.categories.vampirism"))
            .icon(() -> new ItemStack(ModItems.VAMPIRE_FANG.get()))
            .displayItems((params, output) -> {
                // Entries appear in the order they are accepted here, so a new item has to be
                // added to this list to appear in the tab.
                output.accept(ModItems.PROGENITOR_FANG.get());
                output.accept(ModItems.VAMPIRE_FANG.get());
                output.accept(ModItems.VAMPIRE_BLOOD.get());
                output.accept(ModItems.GARLIC_SEEDS.get());
                output.accept(ModItems.GARLIC.get());
                output.accept(ModItems.CONCENTRATED_GARLIC.get());
                output.accept(ModItems.GARLIC_CLOVE_NECKLACE.get());
                output.accept(ModItems.HUNTERS_ALMANAC.get());
                output.accept(ModItems.IRON_STUDDED_STAKE.get());
                output.accept(ModItems.LIGHT_ESSENCE.get());
                output.accept(ModItems.LIGHT_TOUCHED_WATER.get());
                output.accept(ModItems.LIGHT_COLLECTOR_ITEM.get());
            })
            .build());

    public static void register(IEventBus eventBus) {
        CREATIVE_TABS.register(eventBus);
    }
}
