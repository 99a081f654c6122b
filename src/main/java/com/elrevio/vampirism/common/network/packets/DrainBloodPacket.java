/*
 * Serverbound request, with no data, to drain blood. The server, not the client, chooses the
 * target: it takes the first living entity within three blocks of the sender and calls
 * drainFromTarget. The data is stored only when that succeeds. With no entity in range, an ongoing
 * drain is stopped, stored and synced back to the sender.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DrainBloodPacket() implements CustomPacketPayload {
    
    public static final Type<DrainBloodPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("vampirism", "drain_blood")
    );
    
    public static final StreamCodec<RegistryFriendlyByteBuf, DrainBloodPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            // No data to encode
        },
        buf -> new DrainBloodPacket()
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    public static void handle(DrainBloodPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                
                // Unlike ghoul creation and infection, draining has no level requirement.
                if (vampireData.isVampire() && vampireData.canUseAbilities()) {
                    // Find nearby targets
                    AABB searchArea = new AABB(player.blockPosition()).inflate(3.0);
                    // The box is the sender's block cube grown by three blocks on each side, a
                    // cheap first cut. The predicate then keeps entities whose distance from the
                    // sender is at most 3.0 and drops the sender itself.
                    List<LivingEntity> entities = player.level().getEntitiesOfClass(
                        LivingEntity.class, 
                        searchArea,
                        entity -> entity != player && entity.distanceTo(player) <= 3.0
                    );
                    
                    // The returned list isn't ordered by distance, so the first entry is not
                    // necessarily the nearest.
                    if (!entities.isEmpty()) {
                        // Drain from the first target found
                        LivingEntity target = entities.get(0);
                        
                        boolean success = vampireData.drainFromTarget(player, target);
                        
                        if (success) {
                            player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                        }
                    } else if (vampireData.isDraining()) {
                        // No targets in range: stop the current drain
                        vampireData.stopDraining();
                        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                        // The stopped state is stored before syncVampireDataToSelf runs, so the
                        // player it is passed already carries it.
                        VampireAttachmentEvents.syncVampireDataToSelf(player);
                    }
                }
            }
        });
    }
}
