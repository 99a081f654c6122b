/*
 * Server handler for a client request to use regeneration, with an empty payload. On the game
 * thread it checks that the player is a vampire, that canUseAbilities is true and that the level
 * is at least 3. If all hold, it calls useRegeneration with the player and stores the data back.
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

/**
 * Packet to handle vampire regeneration ability
 */
public record VampireRegenerationPacket() implements CustomPacketPayload {

    public static final Type<VampireRegenerationPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("vampirism", "vampire_regeneration"));

    public static final StreamCodec<RegistryFriendlyByteBuf, VampireRegenerationPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {}, // Encoder - no data needed
            buf -> new VampireRegenerationPacket() // Decoder
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(VampireRegenerationPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                // All three conditions must hold; a level 2 vampire, or one for whom
                // canUseAbilities returns false, gets no effect and no reply.
                if (vampireData.isVampire() && vampireData.canUseAbilities() && vampireData.getLevel() >= 3) {
                    vampireData.useRegeneration(player);
                    // No sync call follows in this handler, so any client update depends on what
                    // useRegeneration itself does.
                    player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                }
            }
        });
    }
}
