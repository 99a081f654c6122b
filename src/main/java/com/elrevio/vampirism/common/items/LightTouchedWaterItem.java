/*
 * Defines an item used on a living entity. On the server it gives that entity the LIGHT_ESSENCE
 * effect at amplifier 0 for 200 ticks and uses up one item unless the player is in creative mode.
 * Its tooltip adds two fixed lines.
 */
package com.elrevio.vampirism.common.items;

import com.elrevio.vampirism.common.init.ModEffects;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Used on a living entity it gives Light Essence for 200 ticks; LightEssenceEffect fires when
 * exactly 200 remain, so the hit lands on the next effect tick.
 */
public class LightTouchedWaterItem extends Item {
    public LightTouchedWaterItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // On the client nothing is applied, so the effect and the shrink happen once, on the
        // server.
        if (player.level().isClientSide) {
            return InteractionResult.PASS;
        }
        target.addEffect(new MobEffectInstance(ModEffects.LIGHT_ESSENCE, 200, 0));
        if (!player.isCreative()) {
            // In creative mode the stack stays the same size, so the item can be used again
            // without limit.
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("Water blessed by sunlight"));
        tooltipAdder.accept(Component.literal("Harmful to vampires"));
    }
}
