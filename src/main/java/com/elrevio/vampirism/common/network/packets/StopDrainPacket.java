/*
 * Server side of a client request to end blood draining; the payload has no fields, so the codec
 * writes nothing and decodes a new instance. handle moves the work onto the game thread. For a
 * vampire, it then calls stopDraining, stores the data back on the player and pushes it to that
 * player's own client, so the client's drain state matches the server's.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Packet sent from client to server to stop blood draining
 */
public record StopDrainPacket() implements CustomPacketPayload {

    /**
     * Registry id under the "vampirism" namespace; both sides must use the same id for the payload
     * to reach this handler.
     */
    public static final Type<StopDrainPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("vampirism", "stop_drain"));

    public static final StreamCodec<RegistryFriendlyByteBuf, StopDrainPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {},
            buf -> new StopDrainPacket()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(StopDrainPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                // A non-vampire request changes nothing, and nothing is synced or logged.
                if (vampireData.isVampire()) {
                    // Stop draining
                    vampireData.stopDraining();
                    player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                    // Only the owning client is synced here; the tracking sync that the disguise
                    // toggle uses is not called.
                    VampireAttachmentEvents.syncVampireDataToSelf(player);

                    Vampirism.LOGGER.info("Player {} stopped draining", player.getName().getString());
                }
            }
        });
    }
}
