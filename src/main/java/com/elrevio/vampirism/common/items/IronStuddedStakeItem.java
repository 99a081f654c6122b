/*
 * A stake that fights as a sword and deals 8 extra damage to a struck player whose vampire data
 * marks them as a vampire; every other target takes only the base hit.
 */
package com.elrevio.vampirism.common.items;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class IronStuddedStakeItem extends Item {
    public IronStuddedStakeItem(Properties properties) {
        // Uses the wooden tool material with an attack damage bonus of 1.0 and an attack speed
        // modifier of -2.4.
        super(properties.sword(ToolMaterial.WOOD, 1.0F, -2.4F));
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (target instanceof Player player) {
            // Vampire status is read from the player's data attachment, not from any effect on
            // them.
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            
            // The bonus is a separate hurt call on top of the normal hit; its source is a player
            // attack when a player holds the stake and a mob attack otherwise.
            if (vampireData.isVampire()) {
                // Devastating against vampires
                player.hurt(attacker instanceof Player attackingPlayer
                        ? attacker.damageSources().playerAttack(attackingPlayer)
                        : attacker.damageSources().mobAttack(attacker), 8.0F);
            }
            // Nearly useless against non-vampires (use base sword damage)
        }
        // super runs for every target, so the base item's post-hit handling still follows any
        // bonus damage.
        super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("Devastating against vampires"));
        tooltipAdder.accept(Component.literal("Nearly useless against anything else"));
    }
}
