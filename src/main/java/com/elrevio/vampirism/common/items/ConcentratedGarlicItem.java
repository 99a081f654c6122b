/*
 * Defines an item that does nothing when used and only adds two lines of tooltip text after the
 * base item's tooltip lines.
 */
package com.elrevio.vampirism.common.items;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * A garlic ingredient with no use of its own.
 */
public class ConcentratedGarlicItem extends Item {
    public ConcentratedGarlicItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        // The base lines come first, so the two literal lines always appear below whatever the
        // base item adds.
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("Concentrated essence of garlic"));
        tooltipAdder.accept(Component.literal("Craft with water to make garlic potion"));
    }
}
