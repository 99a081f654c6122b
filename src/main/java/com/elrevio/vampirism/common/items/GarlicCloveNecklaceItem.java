/*
 * A necklace that stacks to one and, while worn in a Curios slot, keeps refreshing the mod's
 * garlic effect on its wearer each tick; its tooltip changes with whether the Curios mod is
 * loaded.
 */
package com.elrevio.vampirism.common.items;

import com.elrevio.vampirism.common.init.ModEffects;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.neoforged.fml.ModList;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class GarlicCloveNecklaceItem extends Item implements ICurioItem {
    public GarlicCloveNecklaceItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("Prevents vampire infection and draining"));
        tooltipAdder.accept(Component.literal("Constantly applies garlic effect"));

        // Chooses the last tooltip line by whether a mod with the id "curios" is loaded at
        // runtime.
        if (ModList.get().isLoaded("curios")) {
            tooltipAdder.accept(Component.literal("Equip in neck slot"));
        } else {
            tooltipAdder.accept(Component.literal("Requires Curios API for neck slot"));
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // A 40-tick duration renewed every tick leaves the effect running for up to 2 seconds
        // after the necklace comes off; the two false flags make it non-ambient and hide its
        // particles.
        LivingEntity entity = slotContext.entity();
        // Apply garlic effect every tick (needs constant refreshing)
        entity.addEffect(new MobEffectInstance(ModEffects.GARLIC, 40, 0, false, false));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // Returning true lets the player equip the necklace into a Curios slot just by using it.
        return true;
    }
}
