/*
 * Defines an item with no use of its own, whose tooltip adds two fixed lines after the base item's
 * lines.
 */
package com.elrevio.vampirism.common.items;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Dropped by a vampire's real death; crafts the Hunter's Almanac.
 */
public class VampireFangItem extends Item {
    public VampireFangItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        // The superclass runs first, so the two lines here follow the base tooltip.
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("A fang from a slain vampire"));
        tooltipAdder.accept(Component.literal("Can be used to craft a Hunter's Almanac"));
    }
}
