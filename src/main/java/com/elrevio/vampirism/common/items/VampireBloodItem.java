/*
 * A bottle of vampire blood that binds its drinker as a ghoul to the player whose UUID
 * createVampireBlood stored under "creator" in the stack's custom data. On the server, vampires
 * and ghouls are turned away and the stored UUID is parsed and looked up among the level's
 * players. A match sets ghoul status and master on the drinker's data attachment, syncs it to
 * their client, and may grant lasting buffs based on the creator's capstone.
 */
package com.elrevio.vampirism.common.items;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;
import com.elrevio.vampirism.common.init.ModItems;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class VampireBloodItem extends Item {
    public VampireBloodItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Every server path returns SUCCESS; on the client the method returns PASS and changes
        // nothing.
        if (!level.isClientSide) {
            ItemStack stack = player.getItemInHand(hand);
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            
            // Check if player is already a vampire or ghoul
            if (vampireData.isVampire() || vampireData.isGhoul()) {
                // The bottle is kept here, since the method returns before the consume step.
                player.displayClientMessage(Component.literal("The blood has no effect on you"), false);
                return InteractionResult.SUCCESS;
            }
            
            // Get the creator from the item's custom data
            if (stack.has(DataComponents.CUSTOM_DATA)) {
                CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
                // A missing or empty creator value falls through to the consume step with no
                // message, as does a creator who cannot be found.
                if (customData != null && customData.contains("creator")) {
                    String creatorUUIDString = customData.getUnsafe().getString("creator").orElse("");
                    if (!creatorUUIDString.isEmpty()) {
                        try {
                            // fromString throws IllegalArgumentException on a malformed string,
                            // which the catch turns into a "corrupted" message; the bottle is
                            // still consumed afterwards.
                            UUID creatorUUID = UUID.fromString(creatorUUIDString);
                            // getPlayerByUUID searches only this level's players, so a creator who
                            // is offline or in another dimension leaves the drinker unchanged
                            // while the bottle is still used up.
                            Player creator = level.getPlayerByUUID(creatorUUID);
                            
                            if (creator != null) {
                                // Convert player to ghoul
                                vampireData.setGhoul(true);
                                vampireData.setMaster(Optional.of(creatorUUID));
                                // setData writes the changed instance back before
                                // syncVampireDataToSelf pushes it to the drinker's client.
                                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                                VampireAttachmentEvents.syncVampireDataToSelf(player);
                                
                                // Send messages
                                player.displayClientMessage(Component.literal("You feel bound to " + creator.getName().getString()), false);
                                creator.displayClientMessage(Component.literal(player.getName().getString() + " has become your ghoul"), false);
                                
                                // Apply capstone effects to ghoul
                                VampireCapabilityImpl creatorVampireData = creator.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                                // Calling equals on the constant keeps a null capstone from
                                // throwing.
                                if ("sovereign_of_blood".equals(creatorVampireData.getCapstone())) {
                                    // Sovereign of Blood: improved strength and speed
                                    player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, Integer.MAX_VALUE, 0, false, false));
                                    player.addEffect(new MobEffectInstance(MobEffects.SPEED, Integer.MAX_VALUE, 0, false, false));
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            player.displayClientMessage(Component.literal("The blood appears corrupted"), false);
                        }
                    }
                }
                
                // Consume the item and return glass bottle
                if (!player.isCreative()) {
                    // Runs whenever custom data is present, whatever the inner checks did; the
                    // empty bottle takes the emptied stack's place in the hand, or otherwise goes
                    // into the inventory.
                    stack.shrink(1);
                    ItemStack glassBottle = new ItemStack(Items.GLASS_BOTTLE);
                    if (stack.isEmpty()) {
                        player.setItemInHand(hand, glassBottle);
                    } else {
                        player.getInventory().add(glassBottle);
                    }
                }
            } else {
                // Without creator data the blood does nothing and is kept
                player.displayClientMessage(Component.literal("The blood has no effect on you"), false);
            }
            
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, flag);
        tooltipAdder.accept(Component.literal("Blood of a vampire"));
        tooltipAdder.accept(Component.literal("Drinking this will bind you to the vampire who created it"));
    }
    
    /**
     * Creates a vampire blood bottle with the vampire's UUID
     */
    public static ItemStack createVampireBlood(Player vampire) {
        // The "creator" key and the UUID's toString form must match what use reads back with
        // UUID.fromString.
        ItemStack stack = new ItemStack(ModItems.VAMPIRE_BLOOD.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("creator", vampire.getUUID().toString());
        CustomData customData = CustomData.of(tag);
        stack.set(DataComponents.CUSTOM_DATA, customData);
        return stack;
    }
}
