/*
 * Defines an item with no behaviour of its own, whose tooltip adds three fixed lines after the
 * base item's lines.
 */
package com.elrevio.vampirism.common.items;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Gathered by the Light Collector; crafts Light-Touched Water.
 */
public class LightEssenceItem extends Item {
    public LightEssenceItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        // The superclass call runs first, so the three lines below follow the base tooltip in this
        // order.
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("Pure concentrated sunlight"));
        tooltipAdder.accept(Component.literal("Used to craft Light-Touched Water"));
        tooltipAdder.accept(Component.literal("Collected from Light Collectors"));
    }
}
