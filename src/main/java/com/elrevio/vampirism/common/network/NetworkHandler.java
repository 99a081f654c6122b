/*
 * Registers every custom network payload of the mod with NeoForge when the payload registration
 * event fires. Each registration ties a payload's TYPE id to its STREAM_CODEC, which writes and
 * reads it, and to the static handle method that runs on receipt. Eight payloads go from client to
 * server and three go from server to client. A payload not registered here can't be sent or
 * received.
 */
package com.elrevio.vampirism.common.network;

import com.elrevio.vampirism.common.network.packets.CheckVampireChoicesPacket;
import com.elrevio.vampirism.common.network.packets.CreateGhoulPacket;
import com.elrevio.vampirism.common.network.packets.DrainBloodPacket;
import com.elrevio.vampirism.common.network.packets.InfectPlayerPacket;
import com.elrevio.vampirism.common.network.packets.OpenDeathScreenPacket;
import com.elrevio.vampirism.common.network.packets.StopDrainPacket;
import com.elrevio.vampirism.common.network.packets.ToggleDisguisePacket;
import com.elrevio.vampirism.common.network.packets.VampireChoicePacket;
import com.elrevio.vampirism.common.network.packets.VampireDataSyncPacket;
import com.elrevio.vampirism.common.network.packets.VampireRegenerationPacket;
import com.elrevio.vampirism.common.network.packets.VampireResurrectionPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "vampirism")
public class NetworkHandler {
    
    
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Each TYPE id registered under this namespace must be unique.
        final PayloadRegistrar registrar = event.registrar("vampirism");
        
        // Register server-side packet handlers (serverbound)
        registrar.playToServer(
            CreateGhoulPacket.TYPE,
            CreateGhoulPacket.STREAM_CODEC,
            (packet, context) -> CreateGhoulPacket.handle(packet, context)
        );
        
        // Drain and infect requests carry no data: the server picks the target itself from
        // entities within three blocks of the sender.
        registrar.playToServer(
            DrainBloodPacket.TYPE,
            DrainBloodPacket.STREAM_CODEC,
            (packet, context) -> DrainBloodPacket.handle(packet, context)
        );
        
        registrar.playToServer(
            InfectPlayerPacket.TYPE,
            InfectPlayerPacket.STREAM_CODEC,
            (packet, context) -> InfectPlayerPacket.handle(packet, context)
        );
        
        registrar.playToServer(
            ToggleDisguisePacket.TYPE,
            ToggleDisguisePacket.STREAM_CODEC,
            (packet, context) -> ToggleDisguisePacket.handle(packet, context)
        );
        
        registrar.playToServer(
            VampireRegenerationPacket.TYPE,
            VampireRegenerationPacket.STREAM_CODEC,
            (packet, context) -> VampireRegenerationPacket.handle(packet, context)
        );
        
        registrar.playToServer(
            VampireResurrectionPacket.TYPE,
            VampireResurrectionPacket.STREAM_CODEC,
            (packet, context) -> VampireResurrectionPacket.handle(packet, context)
        );
        
        registrar.playToServer(
            StopDrainPacket.TYPE,
            StopDrainPacket.STREAM_CODEC,
            (packet, context) -> StopDrainPacket.handle(packet, context)
        );
        
        registrar.playToServer(
            VampireChoicePacket.TYPE,
            VampireChoicePacket.STREAM_CODEC,
            (packet, context) -> VampireChoicePacket.handle(packet, context)
        );
        
        // Register client-side packet handlers (clientbound). They are registered on every side
        // so a dedicated server can send them; the handlers only run on the client.
        registrar.playToClient(
            VampireDataSyncPacket.TYPE,
            VampireDataSyncPacket.STREAM_CODEC,
            (packet, context) -> VampireDataSyncPacket.handle(packet, context)
        );
        
        // Carries no data. The client decides which choice screen, if any, to open from its own
        // copy of the vampire data, so that copy has to be current when this arrives.
        registrar.playToClient(
            CheckVampireChoicesPacket.TYPE,
            CheckVampireChoicesPacket.STREAM_CODEC,
            (packet, context) -> CheckVampireChoicesPacket.handle(packet, context)
        );
        
        // Also empty; the client ignores repeats while a death screen is already open.
        registrar.playToClient(
            OpenDeathScreenPacket.TYPE,
            OpenDeathScreenPacket.STREAM_CODEC,
            (packet, context) -> OpenDeathScreenPacket.handle(packet, context)
        );
    }
}
