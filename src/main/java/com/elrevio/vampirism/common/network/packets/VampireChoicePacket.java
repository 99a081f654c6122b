/*
 * Applies a pick from the client's choice screen to the server copy of the player's vampire data.
 * The packet carries two strings: a choice type, parsed through
 * VampireChoiceScreen.VampireChoiceType.fromString, and the chosen option. A strength or speed
 * pick raises one stat by a step, and a capstone pick records one of three names. Each pick is
 * checked against level and current stats on the server, so a request the screen would not offer
 * leaves the data as it was. After any branch, the data is written back and synced to the player.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.client.gui.VampireChoiceScreen;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;

import java.util.List;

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

    /**
     * Both strings are written as UTF-8 in field order, choiceType then choice, and the decoder
     * reads them back in the same order into the record constructor.
     */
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

                // Any type other than the two handled here falls to the empty default and only
                // reaches the write-back and sync below.
                switch (type) {
                    case STRENGTH_OR_SPEED -> {
                        // Only while the client would offer it: the first pick from level 3, a
                        // second one from level 5, none once a stat is at 2
                        int strength = vampireData.getStrengthLevel();
                        int speed = vampireData.getSpeedLevel();
                        // Example: level 5 with strength 1 and speed 0 is offered, since both are
                        // below 2. Level 4 with strength 1 is not, because below 5 both stats must
                        // still be 0. Level 2 is never offered.
                        boolean offered = vampireData.isVampire() && (vampireData.getLevel() >= 5 ? strength < 2 && speed < 2
                                : vampireData.getLevel() >= 3 && strength == 0 && speed == 0);
                        // An offered request whose choice is neither "strength" nor "speed"
                        // matches no branch and changes nothing.
                        if (offered && "strength".equals(packet.choice())) {
                            // Strength path - first level
                            if (vampireData.getStrengthLevel() == 0) {
                                // Only the first pick sets the chosen-strength flag; the step from
                                // 1 to 2 leaves the flag as it is.
                                vampireData.setStrengthLevel(1);
                                vampireData.setChosenStrength(true);
                                player.displayClientMessage(Component.literal("You have enhanced your Strength!"), false);
                            } else if (vampireData.getStrengthLevel() == 1) {
                                // Second and final level
                                vampireData.setStrengthLevel(2);
                                player.displayClientMessage(Component.literal("Your Strength enhancement reaches its peak! (Level 2)"), false);
                            }
                        } else if (offered && "speed".equals(packet.choice())) {
                            // Speed path - first level
                            if (vampireData.getSpeedLevel() == 0) {
                                // Mirrors the strength path: the first pick sets the chosen-speed
                                // flag, and a pick at speed 1 raises speed to 2.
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
                        // Only accept one of the three capstones, at level 7, if none has been chosen yet
                        if (vampireData.isVampire() && vampireData.getLevel() == 7 && vampireData.getCapstone().isEmpty()
                                && List.of("perfect_disguise", "supreme_predator", "sovereign_of_blood").contains(packet.choice())) {
                            // Because the capstone must be empty to get here, the first accepted
                            // name sticks; any later capstone request fails the isEmpty check.
                            vampireData.setCapstone(packet.choice());
                            // Apply immediate effects for certain capstones
                            if ("supreme_predator".equals(packet.choice())) {
                                // Supreme predator grants strength level 1 only when strength is
                                // still 0; a player already at 1 or 2 keeps that level.
                                if (vampireData.getStrengthLevel() == 0) {
                                    vampireData.setStrengthLevel(1);
                                    vampireData.setChosenStrength(true);
                                    player.displayClientMessage(Component.literal("Supreme Predator grants you Strength!"), false);
                                }
                            }
                            // Underscores become spaces for the message, so "sovereign_of_blood"
                            // is shown as "sovereign of blood".
                            player.displayClientMessage(Component.literal("You have chosen the " + packet.choice().replace("_", " ") + " capstone!"), false);
                        }
                    }
                    default -> {
                    }
                }

                // Written back and synced even when no branch changed anything, so a rejected pick
                // still sends the server's current values to the client.
                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                VampireAttachmentEvents.syncVampireDataToSelf(player);
            }
        });
    }
}
