package com.elrevio.vampirism.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

/**
 * Client-only subscriber with static handlers. Dist.CLIENT keeps it from loading on a dedicated
 * server.
 */
@EventBusSubscriber(modid = Vampirism.MOD_ID, value = Dist.CLIENT)
public class VampirePlayerRenderer {
    
    /**
     * Plain RGB value, the same red used for the vampire name tag.
     */
    private static final int VAMPIRE_EYE_COLOR = 0xFF4444;
    
    /**
     * Marks the name tag of undisguised vampire players with a red heart and red name.
     */
    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent.CanRender event) {
        // Name tags of non-player entities are left unchanged.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Get vampire capability data directly
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        
        // Only modify name display if player is vampire and not disguised
        if (vampireData.isVampire() && !vampireData.isDisguised()) {
            // Get the original name as a component
            Component originalName = event.getContent();
            
            // Create red name: heart symbol + original name (without section signs)
            Component redName = Component.literal("\u2764 ")
                .append(originalName.copy())
                .withColor(VAMPIRE_EYE_COLOR);
            
            // Set the modified name
            event.setContent(redName);
        }
    }
    
    
    /**
     * Renders glowing red eye dots on vampire players.
     */
    private static void renderVampireEyes(PoseStack poseStack, MultiBufferSource buffer, int packedLight, 
                                         Player player, EntityRenderDispatcher renderDispatcher) {
        // Save the current pose state
        poseStack.pushPose();
        
        // Position the eyes relative to the player's head
        poseStack.translate(0, player.getEyeHeight() - 0.1, 0);
        
        // Rotate to face the camera always
        poseStack.mulPose(renderDispatcher.cameraOrientation());
        
        // Scale for the dots
        poseStack.scale(-0.025F, -0.025F, 0.025F);
        
        // Get the font for rendering text (which we'll use for the dots)
        Font font = Minecraft.getInstance().font;
        
        // Render two red dots for eyes
        String dots = "\u25CF\u25CF"; // Two bullet points
        // These offsets are in font units and are applied after the 0.025 scale. For example, -3
        // moves the dots about 0.075 blocks. The negative x/y scale flips the glyphs so they read
        // upright toward the camera.
        float width = -3.0F; // Approximate centering
        // Shifts the dots about 0.1 blocks, on top of the eye-height translate above.
        float height = -4.0F; // Eye level offset
        
        // Draw the eyes with red color
        font.drawInBatch(dots, width, height, VAMPIRE_EYE_COLOR, false, 
                        poseStack.last().pose(), buffer, Font.DisplayMode.NORMAL, 
                        0, packedLight);
        
        // Restore the pose state
        poseStack.popPose();
    }
}
