/*
 * Lets the server ask a client to open any pending vampire path choice. The payload is empty. On
 * receipt, handle passes the local player to checkAndShowPendingChoices, which reads that player's
 * vampire data and opens at most one VampireChoiceScreen. It tries the level 7 capstone first,
 * then the stage-two strength or speed choice, then the first choice.
 */
package com.elrevio.vampirism.common.network.packets;

import com.elrevio.vampirism.client.gui.VampireChoiceScreen;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CheckVampireChoicesPacket() implements CustomPacketPayload {
    
    public static final Type<CheckVampireChoicesPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("vampirism", "check_vampire_choices")
    );
    
    public static final StreamCodec<RegistryFriendlyByteBuf, CheckVampireChoicesPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            // No data to encode
        },
        buf -> new CheckVampireChoicesPacket()
    );
    
    /**
     * Only acts for a client-side player, since it opens client screens; each screen is set
     * through Minecraft.execute.
     */
    public static void checkAndShowPendingChoices(Player player) {
        if (!player.level().isClientSide) return;
        
        VampireCapabilityImpl data = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        // Checks run in priority order and each returns after opening its screen, so level 7 with
        // no capstone gets only the capstone screen. The capstone test needs level exactly 7, so a
        // player at 7 whose capstone is set falls through to the checks below.
        int level = data.getLevel();
        
        // Check for capstone choice at level 7
        if (level == 7 && data.getCapstone().isEmpty()) {
            Minecraft.getInstance().execute(() -> {
                Minecraft.getInstance().setScreen(new VampireChoiceScreen(VampireChoiceScreen.VampireChoiceType.CAPSTONE, 7));
            });
            return;
        }
        
        // Check for strength/speed choices from level 5 on
        if (level >= 5) {
            // Check if player can upgrade to stage 2 for any path
            boolean canUpgradeStrength = data.getStrengthLevel() == 1 && data.getSpeedLevel() == 0;
            boolean canUpgradeSpeed = data.getSpeedLevel() == 1 && data.getStrengthLevel() == 0;
            // Traces: strength 1 and speed 0 make all three flags true; strength 1 and speed 1
            // make only this one true; strength 2 makes all false. With strength and speed both 0
            // all are false too, and the level 3 check below opens the first choice instead.
            boolean canChooseSecondType = (data.getStrengthLevel() == 1 || data.getSpeedLevel() == 1) && 
                                        data.getStrengthLevel() < 2 && data.getSpeedLevel() < 2;
            
            if (canUpgradeStrength || canUpgradeSpeed || canChooseSecondType) {
                Minecraft.getInstance().execute(() -> {
                    Minecraft.getInstance().setScreen(new VampireChoiceScreen(VampireChoiceScreen.VampireChoiceType.STRENGTH_OR_SPEED, 5));
                });
                return;
            }
        }
        
        // Check for level 3 choice if needed
        if (level >= 3 && data.getStrengthLevel() == 0 && data.getSpeedLevel() == 0) {
            Minecraft.getInstance().execute(() -> {
                Minecraft.getInstance().setScreen(new VampireChoiceScreen(VampireChoiceScreen.VampireChoiceType.STRENGTH_OR_SPEED, 3));
            });
            return;
        }
    }
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    /**
     * Runs the check through enqueueWork and skips it while no local player exists.
     */
    public static void handle(CheckVampireChoicesPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (Minecraft.getInstance().player != null) {
                CheckVampireChoicesPacket.checkAndShowPendingChoices(Minecraft.getInstance().player);
            }
        });
    }
}
