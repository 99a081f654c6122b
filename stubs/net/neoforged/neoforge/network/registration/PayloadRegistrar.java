// Stand-in of NeoForge's PayloadRegistrar: the codec and handler of each payload type, per direction.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Ignores the version argument, unlike NeoForge, and puts every registration into two static maps
 * shared by all registrars, which PacketDistributor reads.
 */
public class PayloadRegistrar {
    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();
    public static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new HashMap<>();

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_SERVER, type, new Registration<>(codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_CLIENT, type, new Registration<>(codec, handler));
    }

    private PayloadRegistrar add(Map<ResourceLocation, Registration<?>> flow, CustomPacketPayload.Type<?> type, Registration<?> registration) {
        if (TO_SERVER.containsKey(type.id()) || TO_CLIENT.containsKey(type.id())) {
            throw new IllegalStateException("Duplicate payload registration: " + type.id());
        }
        flow.put(type.id(), registration);
        return this;
    }
}
