/*
 * Flips a vampire's disguise flag when the client asks, with no payload data. The handler runs on
 * the game thread, checks eligibility, inverts isDisguised and writes the attachment back. It then
 * syncs the data both to the player and to those tracking it, so other clients see the change too.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ToggleDisguisePacket() implements CustomPacketPayload {

    public static final Type<ToggleDisguisePacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("vampirism", "toggle_disguise"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ToggleDisguisePacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {}, // Encoder - no data needed
        buf -> new ToggleDisguisePacket() // Decoder
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleDisguisePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                // Eligible means a vampire whose level is at least 1 or whose capstone is
                // "perfect_disguise"; a non-vampire is rejected even with that capstone. An
                // ineligible request changes nothing and sends no sync.
                if (vampireData.isVampire() &&
                    (vampireData.getLevel() >= 1 || "perfect_disguise".equals(vampireData.getCapstone()))) {

                    // Toggle disguise state
                    vampireData.setDisguised(!vampireData.isDisguised());
                    player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                    VampireAttachmentEvents.syncVampireDataToSelf(player);
                    // The tracking sync follows the self sync so nearby clients also get the new
                    // disguise state, not just the player who toggled it.
                    VampireAttachmentEvents.syncVampireDataToTracking(player);
                }
            }
        });
    }
}
