/*
 * Serverbound request, with no data, to create a ghoul. On receipt the server reads the sending
 * player's vampire data. It calls createGhoul only if the player is a vampire who can use
 * abilities at level 4 or above, then writes the data back to the player.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CreateGhoulPacket() implements CustomPacketPayload {
    
    public static final Type<CreateGhoulPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("vampirism", "create_ghoul")
    );
    
    public static final StreamCodec<RegistryFriendlyByteBuf, CreateGhoulPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            // No data to encode
        },
        buf -> new CreateGhoulPacket()
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    public static void handle(CreateGhoulPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // In a serverbound handler the context player is the sender, which is why the cast to
            // ServerPlayer holds.
            ServerPlayer player = (ServerPlayer) context.player();
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                
                // A request that fails any of these gates is dropped with no reply to the client.
                if (vampireData.isVampire() && vampireData.canUseAbilities() && vampireData.getLevel() >= 4) {
                    vampireData.createGhoul(player, null);
                    
                    // Store the updated data
                    player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                }
            }
        });
    }
}
