package com.elrevio.vampirism.common.network;

import com.elrevio.vampirism.common.network.packets.CheckVampireChoicesPacket;
import com.elrevio.vampirism.common.network.packets.OpenDeathScreenPacket;
import com.elrevio.vampirism.common.network.packets.VampireDataSyncPacket;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Subscribed only on the client dist, so these handlers, which touch Minecraft client classes, are
 * never loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "vampirism", value = Dist.CLIENT)
public class ClientNetworkHandler {
    
    
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The namespace must match the one used in NetworkHandler and in every packet TYPE id.
        final PayloadRegistrar registrar = event.registrar("vampirism");
        
        // Register client-side packet handlers (clientbound)
        registrar.playToClient(
            VampireDataSyncPacket.TYPE,
            VampireDataSyncPacket.STREAM_CODEC,
            (packet, context) -> VampireDataSyncPacket.handle(packet, context)
        );
        
        registrar.playToClient(
            CheckVampireChoicesPacket.TYPE,
            CheckVampireChoicesPacket.STREAM_CODEC,
            (packet, context) -> CheckVampireChoicesPacket.handle(packet, context)
        );
        
        registrar.playToClient(
            OpenDeathScreenPacket.TYPE,
            OpenDeathScreenPacket.STREAM_CODEC,
            (packet, context) -> OpenDeathScreenPacket.handle(packet, context)
        );
    }
}
