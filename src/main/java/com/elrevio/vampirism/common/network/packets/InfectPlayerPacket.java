/*
 * Serverbound request, with no data, to infect another player. If the sender is a vampire who can
 * use abilities at level 2 or above, the server takes the first other player within three blocks.
 * It calls infectTarget on them and writes the sender's data back.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record InfectPlayerPacket() implements CustomPacketPayload {
    
    public static final Type<InfectPlayerPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("vampirism", "infect_player")
    );
    
    public static final StreamCodec<RegistryFriendlyByteBuf, InfectPlayerPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            // No data to encode
        },
        buf -> new InfectPlayerPacket()
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    public static void handle(InfectPlayerPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                
                if (vampireData.isVampire() && vampireData.canUseAbilities() && vampireData.getLevel() >= 2) {
                    // Find nearby players to infect
                    AABB searchArea = new AABB(player.blockPosition()).inflate(3.0);
                    // Only Player entities are searched, first inside a box three blocks around
                    // the sender's block and then by a true distance of at most 3.0. The sender is
                    // excluded.
                    List<Player> players = player.level().getEntitiesOfClass(
                        Player.class, 
                        searchArea,
                        p -> p != player && p.distanceTo(player) <= 3.0
                    );
                    
                    // With nobody in range the request does nothing and no data is written.
                    if (!players.isEmpty()) {
                        // Infect the first player found
                        Player target = players.get(0);
                        
                        // The result of infectTarget isn't checked; the sender's data is written
                        // back whatever it did.
                        vampireData.infectTarget(player, target);
                        
                        // Store the updated data
                        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                    }
                }
            }
        });
    }
}
