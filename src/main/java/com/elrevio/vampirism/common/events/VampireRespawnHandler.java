/*
 * A static respawn handler, registered through the annotation, that completes or reverts a pending
 * vampire conversion on the server. When the stored choice is to convert, the player becomes a
 * level 1 vampire with full blood, age 0 and the max health the attachment reports. When the
 * player declines, the master is cleared and the generation is reset to 1. Either way, the pending
 * flag is cleared, and the data is written back and synced to the player's client.
 */
package com.elrevio.vampirism.common.events;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "vampirism")
public class VampireRespawnHandler {
    
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        
        // Only handle server-side
        if (!(player instanceof ServerPlayer serverPlayer)) {
            // Client-side respawn events stop here, so attribute and data changes happen only on
            // the server.
            return;
        }
        
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        
        if (vampireData.hasPendingVampireChoice()) {
            boolean shouldBecomeVampire = vampireData.getPendingVampireChoice();
            
            if (shouldBecomeVampire) {
                // Complete the vampire conversion
                vampireData.setVampire(true);
                vampireData.setLevel(1);
                vampireData.setBlood(vampireData.getMaxBlood());
                vampireData.setAge(0);

                float newMaxHealth = vampireData.getMaxHealth();
                // The base max health is set before health because setHealth clamps to the current
                // maximum.
                player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(newMaxHealth);
                player.setHealth(newMaxHealth);

                
                // Passing false sends the line to chat rather than the action bar.
                player.displayClientMessage(Component.literal("You rise from death as a creature of the night..."), false);
            } else {
                // Revert to mortal state
                vampireData.setMaster(Optional.empty());
                vampireData.setGeneration(1);
                
                player.displayClientMessage(Component.literal("You resist the curse and return to life as mortal"), false);
            }
            
            // The pending flag is cleared after either branch, before the data is written back.
            vampireData.clearPendingChoice();
            // Update the capability
            player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
            // Send update to client

            VampireAttachmentEvents.syncVampireDataToSelf(player);
        }
        
    }
}
