// Stand-in of NeoForge's PacketDistributor: encodes each payload with its registered codec, decodes it and hands it to the other side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    // Where payloads to the server run: the in-process client's player on the server; null without a client.
    public static IPayloadContext toServer;
    // A wire tap: sees each decoded payload and the player it goes to (null for the server).
    public static BiConsumer<ServerPlayer, CustomPacketPayload> tap = (player, payload) -> {
    };

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, null, toServer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, player, player.client);
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        for (Player player : entity.level().players()) {
            if (player != entity && player instanceof ServerPlayer serverPlayer) {
                sendToPlayer(serverPlayer, payload);
            }
        }
    }

    // A payload whose receiver is not in this process is still encoded and decoded, then dropped.
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> flow, CustomPacketPayload payload, ServerPlayer to, IPayloadContext receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) flow.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, (T) payload);
        T decoded = registration.codec().decode(buffer);
        tap.accept(to, decoded);
        if (receiver != null) {
            registration.handler().handle(decoded, receiver);
        }
    }
}
