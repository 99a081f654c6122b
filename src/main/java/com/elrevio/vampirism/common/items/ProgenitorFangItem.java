/*
 * Defines an item whose use on the server turns a player who is neither a vampire nor a ghoul into
 * a level 1, generation 0 vampire with no master. The player's blood is filled to the maximum, and
 * health is raised to the data's maximum. Afterwards the data is stored back, synced to the
 * player's own client, and one item is consumed outside creative mode.
 */
package com.elrevio.vampirism.common.items;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Makes its user the first of a bloodline: a generation 0 vampire with no master.
 */
public class ProgenitorFangItem extends Item {
    public ProgenitorFangItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide) {
            return InteractionResult.PASS;
        }
        // The player's vampire attachment. It is changed in place below and written back with
        // setData at the end.
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        // Existing vampires and ghouls are left as they are
        if (vampireData.isVampire() || vampireData.isGhoul()) {
            return InteractionResult.PASS;
        }

        // Same conversion as /vampire resurrect true: level 1, full blood, then max health
        vampireData.setVampire(true);
        vampireData.setLevel(1);
        vampireData.setBlood(vampireData.getMaxBlood());
        vampireData.setGeneration(0);
        vampireData.setMaster(Optional.empty());
        // The maximum health is read only after the level and other fields are set, so it comes
        // from the changed data.
        float newMaxHealth = vampireData.getMaxHealth();
        // The base value is raised before setHealth, because setHealth clamps to the current
        // maximum; in the other order the new health could be cut to the old maximum.
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(newMaxHealth);
        player.setHealth(newMaxHealth);
        player.displayClientMessage(Component.literal("You rise as a creature of the night..."), false);

        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        // The sync runs after setData, so what it sends is the final state.
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        if (!player.isCreative()) {
            // The hand that triggered use decides which stack shrinks.
            player.getItemInHand(hand).shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("The fang of the first vampire"));
        tooltipAdder.accept(Component.literal("Creative only - creates a generation 0 vampire"));
        tooltipAdder.accept(Component.literal("Use to become the progenitor of a new bloodline"));
    }
}
