package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.client.gui.VampireChoiceScreen;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Packet to handle vampire choice screen selections
 */
public record VampireChoicePacket(String choiceType, String choice) implements CustomPacketPayload {

    public static final Type<VampireChoicePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("vampirism", "vampire_choice"));

    public static final StreamCodec<RegistryFriendlyByteBuf, VampireChoicePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            VampireChoicePacket::choiceType,
            ByteBufCodecs.STRING_UTF8,
            VampireChoicePacket::choice,
            VampireChoicePacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(VampireChoicePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player != null) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

                VampireChoiceScreen.VampireChoiceType type = VampireChoiceScreen.VampireChoiceType.fromString(packet.choiceType());

                switch (type) {
                    case STRENGTH_OR_SPEED -> {
                        if ("strength".equals(packet.choice())) {
                            // Strength path - first level
                            if (vampireData.getStrengthLevel() == 0) {
                                vampireData.setStrengthLevel(1);
                                vampireData.setChosenStrength(true);
                                player.displayClientMessage(Component.literal("You have enhanced your Strength!"), false);
                            } else if (vampireData.getStrengthLevel() == 1) {
                                // Second and final level
                                vampireData.setStrengthLevel(2);
                                player.displayClientMessage(Component.literal("Your Strength enhancement reaches its peak! (Level 2)"), false);
                            }
                        } else if ("speed".equals(packet.choice())) {
                            // Speed path - first level
                            if (vampireData.getSpeedLevel() == 0) {
                                vampireData.setSpeedLevel(1);
                                vampireData.setChosenSpeed(true);
                                player.displayClientMessage(Component.literal("You have enhanced your Speed!"), false);
                            } else if (vampireData.getSpeedLevel() == 1) {
                                // Second and final level
                                vampireData.setSpeedLevel(2);
                                player.displayClientMessage(Component.literal("Your Speed enhancement reaches its peak! (Level 2)"), false);
                            }
                        }
                    }
                    case CAPSTONE -> {
                        // Only accept a capstone if none has been chosen yet
                        if (vampireData.getCapstone().isEmpty()) {
                            vampireData.setCapstone(packet.choice());
                            // Apply immediate effects for certain capstones
                            if ("supreme_predator".equals(packet.choice())) {
                                if (vampireData.getStrengthLevel() == 0) {
                                    vampireData.setStrengthLevel(1);
                                    vampireData.setChosenStrength(true);
                                    player.displayClientMessage(Component.literal("Supreme Predator grants you Strength!"), false);
                                }
                            }
                            player.displayClientMessage(Component.literal("You have chosen the " + packet.choice().replace("_", " ") + " capstone!"), false);
                        }
                    }
                    default -> {
                    }
                }

                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                VampireAttachmentEvents.syncVampireDataToSelf(player);
            }
        });
    }
}
