package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.client.gui.VampireDeathScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * An empty clientbound signal to open the vampire death screen.
 */
public record OpenDeathScreenPacket() implements CustomPacketPayload {
    
    public static final Type<OpenDeathScreenPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("vampirism", "open_death_screen")
    );
    
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenDeathScreenPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            // No data to encode
        },
        buf -> new OpenDeathScreenPacket()
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    public static void handle(OpenDeathScreenPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The message text is fixed on the client, not sent by the server. An open death screen
            // stays, so its 20-tick delay is not restarted while the server repeats this packet.
            if (Minecraft.getInstance().screen instanceof VampireDeathScreen) return;
            Minecraft.getInstance().setScreen(new VampireDeathScreen(
                Component.literal("You feel death's grip... Choose your fate!")
            ));
        });
    }
}
