/*
 * Carries a snapshot of one player's vampire state from server to client. The codec writes fifteen
 * fields in declaration order through CodecUtils.composite15. The client handler looks the player
 * up by UUID in the current client level, copies the values into that player's attachment through
 * its setters and stores it back. The drain target and tick count are applied only when draining
 * is on and a target is present; in every other case they are reset.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.util.CodecUtils;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

// Packet to sync vampire data from server to client
public record VampireDataSyncPacket(
        UUID playerUUID,
        boolean isVampire,
        boolean isGhoul,
        int level,
        int blood,
        int maxBlood,
        Optional<UUID> master,
        int generation,
        boolean disguised,
        String capstone,
        int strengthLevel,
        int speedLevel,
        // Blood draining data
        boolean isDraining,
        Optional<UUID> drainingTargetUUID,
        int drainTicks
) implements CustomPacketPayload {

    public static final Type<VampireDataSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("vampirism", "vampire_data_sync"));

    /**
     * The order of codec/getter pairs must match the record components and constructor; moving one
     * pair shifts every later field on the wire. Integers use VAR_INT, and each optional UUID
     * writes a presence flag before the value.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, VampireDataSyncPacket> STREAM_CODEC = CodecUtils.composite15(
            ByteBufCodecs.fromCodec(UUIDUtil.CODEC), VampireDataSyncPacket::playerUUID,
            ByteBufCodecs.BOOL, VampireDataSyncPacket::isVampire,
            ByteBufCodecs.BOOL, VampireDataSyncPacket::isGhoul,
            ByteBufCodecs.VAR_INT, VampireDataSyncPacket::level,
            ByteBufCodecs.VAR_INT, VampireDataSyncPacket::blood,
            ByteBufCodecs.VAR_INT, VampireDataSyncPacket::maxBlood,
            ByteBufCodecs.optional(ByteBufCodecs.fromCodec(UUIDUtil.CODEC)), VampireDataSyncPacket::master,
            ByteBufCodecs.VAR_INT, VampireDataSyncPacket::generation,
            ByteBufCodecs.BOOL, VampireDataSyncPacket::disguised,
            ByteBufCodecs.STRING_UTF8, VampireDataSyncPacket::capstone,
            ByteBufCodecs.VAR_INT, VampireDataSyncPacket::strengthLevel,
            ByteBufCodecs.VAR_INT, VampireDataSyncPacket::speedLevel,
            // Blood draining data
            ByteBufCodecs.BOOL, VampireDataSyncPacket::isDraining,
            ByteBufCodecs.optional(ByteBufCodecs.fromCodec(UUIDUtil.CODEC)), VampireDataSyncPacket::drainingTargetUUID,
            ByteBufCodecs.VAR_INT, VampireDataSyncPacket::drainTicks,
            VampireDataSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(VampireDataSyncPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Runs on the client. The UUID in the packet chooses whose attachment is updated, so
            // the update goes to whichever loaded player it names, not only the local one. If no
            // player with that UUID is in the client level, nothing is applied.
            Player player = Minecraft.getInstance().level.getPlayerByUUID(packet.playerUUID());
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

                // Update the client-side vampire data
                vampireData.setVampire(packet.isVampire());
                vampireData.setGhoul(packet.isGhoul());
                vampireData.setLevel(packet.level());
                vampireData.setBlood(packet.blood());
                vampireData.setMaster(packet.master());
                vampireData.setGeneration(packet.generation());
                vampireData.setDisguised(packet.disguised());
                vampireData.setCapstone(packet.capstone());
                vampireData.setStrengthLevel(packet.strengthLevel());
                vampireData.setSpeedLevel(packet.speedLevel());

                // Update draining data
                vampireData.setDraining(packet.isDraining());
                // Example: draining true with a target copies the target and ticks. Draining true
                // without a target, or draining false, sets the target to null and ticks to 0,
                // even when the packet's drainTicks is nonzero.
                if (packet.isDraining() && packet.drainingTargetUUID().isPresent()) {
                    // Set the target UUID and ticks
                    vampireData.drainingTargetUUID = packet.drainingTargetUUID().get();
                    vampireData.drainTicks = packet.drainTicks();
                } else {
                    // Clear draining target data
                    vampireData.drainingTargetUUID = null;
                    vampireData.drainTicks = 0;
                }

                // The updated object is stored back on the player as the attachment value.
                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
            }
        });
    }
}
