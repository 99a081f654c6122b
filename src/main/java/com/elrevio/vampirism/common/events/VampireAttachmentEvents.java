/*
 * Keeps each client's copy of a player's vampire attachment in step with the server by sending it
 * a VampireDataSyncPacket snapshot. Joining a level, logging in, changing dimension, dying and
 * being cloned after death send the snapshot to that player. When another player starts tracking
 * them, it goes to everyone tracking them. Login also drops a master bond whose master is not
 * found in the player's level, and a death clone gives the old attachment to the new player before
 * syncing.
 */
package com.elrevio.vampirism.common.events;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "vampirism")
public class VampireAttachmentEvents {

    @SubscribeEvent
    public static void entityJoinLevel(net.neoforged.neoforge.event.entity.EntityJoinLevelEvent event) {
        // This event fires for every entity, so only server-side players go on.
        if (event.getEntity() instanceof Player player && !player.level().isClientSide) {
            syncVampireDataToSelf(player);
        }
    }

    @SubscribeEvent
    public static void playerJoinWorld(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide) {
            // Sync and validate master reference
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            if (vampireData.getMaster().isPresent()) {
                // getPlayerByUUID searches only this level, so a master who is online in another
                // dimension also counts as absent. For example, if the master is in the Nether and
                // the player logs into the Overworld, the bond is cleared.
                Player master = player.level().getPlayerByUUID(vampireData.getMaster().get());
                if (master == null) {
                    // Master is not in this level, clear the reference
                    vampireData.setMaster(null);
                    player.displayClientMessage(Component.literal("The blood bond has severed"), false);
                    // The changed object is written back through setData so the attachment holds
                    // the cleared master.
                    player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                }
            }
            // Syncing after the check lets the client see the master already cleared.
            syncVampireDataToSelf(player);
        }
    }

    @SubscribeEvent
    public static void playerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide) {
            syncVampireDataToSelf(player);
        }
    }

    @SubscribeEvent
    public static void playerDeath(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide) {
            syncVampireDataToSelf(player);
        }
    }

    @SubscribeEvent
    public static void playerClone(PlayerEvent.Clone event) {
        // Clones not caused by death return here, so this handler copies nothing for them.
        if (!event.isWasDeath()) {
            return;
        }

        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // Clone capability to ensure data is copied
        VampireCapabilityImpl oldVampireData = oldPlayer.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        // The new player receives the old player's attachment object through setData, before the
        // sync below.
        newPlayer.setData(VampireCapabilityProvider.VAMPIRE_DATA, oldVampireData);

        // Sync the copied data to the client
        if (!newPlayer.level().isClientSide) {
            syncVampireDataToSelf(newPlayer);
        }
    }

    @SubscribeEvent
    public static void playerStartTracking(PlayerEvent.StartTracking event) {
        // event.getEntity() is the player who starts tracking; the tracked player's data goes to
        // its trackers.
        if (event.getTarget() instanceof Player target && !target.level().isClientSide) {
            // Sends to every tracker of the target, so players who were already tracking also get
            // a fresh copy.
            syncVampireDataToTracking(target);
        }
    }

    /**
     * Syncs vampire data to the player themselves
     */
    public static void syncVampireDataToSelf(Player player) {
        // Only a ServerPlayer can be sent to; any other Player passes through with no effect.
        if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

            // Get draining information if available
            java.util.Optional<java.util.UUID> drainingTargetUUID = java.util.Optional.empty();
            int drainTicks = vampireData.drainTicks;

            // The draining target field may be null, so it is wrapped as an empty Optional for the
            // packet; drainTicks is sent as it is.
            if (vampireData.drainingTargetUUID != null) {
                drainingTargetUUID = java.util.Optional.of(vampireData.drainingTargetUUID);
            }

            // The arguments follow the packet's field order, and the player's own UUID tells the
            // receiver whose data this is.
            com.elrevio.vampirism.common.network.packets.VampireDataSyncPacket packet = new com.elrevio.vampirism.common.network.packets.VampireDataSyncPacket(
                    player.getUUID(),
                    vampireData.isVampire(),
                    vampireData.isGhoul(),
                    vampireData.getLevel(),
                    vampireData.getBlood(),
                    vampireData.getMaxBlood(),
                    vampireData.getMaster(),
                    vampireData.getGeneration(),
                    vampireData.isDisguised(),
                    vampireData.getCapstone(),
                    vampireData.getStrengthLevel(),
                    vampireData.getSpeedLevel(),
                    vampireData.isDraining(),
                    drainingTargetUUID,
                    drainTicks
            );

            // Goes to this player's client only.
            PacketDistributor.sendToPlayer(serverPlayer, packet);
        }
    }

    /**
     * Syncs vampire data to all players tracking this player
     */
    public static void syncVampireDataToTracking(Player player) {
        // Builds the same snapshot as syncVampireDataToSelf, so a field added to the packet has to
        // be added in both methods.
        if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

            // Get draining information if available
            java.util.Optional<java.util.UUID> drainingTargetUUID = java.util.Optional.empty();
            int drainTicks = vampireData.drainTicks;

            if (vampireData.drainingTargetUUID != null) {
                drainingTargetUUID = java.util.Optional.of(vampireData.drainingTargetUUID);
            }

            com.elrevio.vampirism.common.network.packets.VampireDataSyncPacket packet = new com.elrevio.vampirism.common.network.packets.VampireDataSyncPacket(
                    player.getUUID(),
                    vampireData.isVampire(),
                    vampireData.isGhoul(),
                    vampireData.getLevel(),
                    vampireData.getBlood(),
                    vampireData.getMaxBlood(),
                    vampireData.getMaster(),
                    vampireData.getGeneration(),
                    vampireData.isDisguised(),
                    vampireData.getCapstone(),
                    vampireData.getStrengthLevel(),
                    vampireData.getSpeedLevel(),
                    vampireData.isDraining(),
                    drainingTargetUUID,
                    drainTicks
            );

            // sendToPlayersTrackingEntity reaches the players tracking this one, not the player
            // themselves.
            PacketDistributor.sendToPlayersTrackingEntity(serverPlayer, packet);
        }
    }
}
