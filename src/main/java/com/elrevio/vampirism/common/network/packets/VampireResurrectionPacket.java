/*
 * Resolves the choice of a player held in the resurrection state, which the server marks by
 * invulnerability. Both paths clear blindness, slowness, weakness and invulnerability and remove
 * the vampirism effect. On true, the player becomes a level 1 vampire with full blood and with max
 * health set from the vampire data; on false, the player takes 1000 magic damage. Afterwards the
 * pending choice is cleared, the data is stored and it is synced to the player.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;
import com.elrevio.vampirism.common.init.ModEffects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record VampireResurrectionPacket(boolean embraceVampirism) implements CustomPacketPayload {

    public static final Type<VampireResurrectionPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("vampirism", "vampire_resurrection"));

    public static final StreamCodec<RegistryFriendlyByteBuf, VampireResurrectionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            VampireResurrectionPacket::embraceVampirism,
            VampireResurrectionPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(VampireResurrectionPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // A player who is not invulnerable returns before any change, so a repeat packet after
            // the state has been cleared does nothing.
            if (player == null || !player.isInvulnerable()) {
                // Only a player held in the resurrection state can make this choice
                return;
            }
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

            Vampirism.LOGGER.info("Processing vampire choice for critically injured player: " + packet.embraceVampirism());

            // Remove resurrection state
            player.removeEffect(MobEffects.BLINDNESS);
            player.removeEffect(MobEffects.SLOWNESS);
            player.removeEffect(MobEffects.WEAKNESS);
            // Invulnerability must be off before the stay-human branch deals its damage, because
            // hurt has no effect on an invulnerable player.
            player.setInvulnerable(false);

            if (packet.embraceVampirism()) {
                // Choice made: Become vampire, remove debuff
                vampireData.setPendingVampireChoice(true);
                player.removeEffect(ModEffects.VAMPIRISM);

                // Set as vampire
                vampireData.setVampire(true);
                vampireData.setLevel(1);
                vampireData.setBlood(vampireData.getMaxBlood());

                // Both the base max-health attribute and current health are set to getMaxHealth
                // from the vampire data, so the player returns at full health under the new cap.
                int targetMaxHealth = vampireData.getMaxHealth();
                player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(targetMaxHealth);
                player.setHealth(targetMaxHealth);

                Vampirism.LOGGER.info("Player " + player.getName().getString() + " chose to embrace vampirism");
            } else {
                // Choice made: Stay human, kill player
                vampireData.setPendingVampireChoice(false);

                // Remove debuff and kill player
                player.removeEffect(ModEffects.VAMPIRISM);

                // Kill the player
                player.hurt(player.damageSources().magic(), 1000.0F);

                Vampirism.LOGGER.info("Player " + player.getName().getString() + " resisted vampirism");
            }

            // Runs on both paths, after the pending flag was set to true or false; the data is
            // then stored and synced only to the player's own client.
            vampireData.clearPendingChoice();

            player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
            VampireAttachmentEvents.syncVampireDataToSelf(player);
        });
    }
}
