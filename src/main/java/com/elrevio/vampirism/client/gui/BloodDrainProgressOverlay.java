package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * HUD layer, registered in ClientGuiHandler, that shows a fill bar and the target's name and
 * health while the local player drains.
 */
@OnlyIn(Dist.CLIENT)
public class BloodDrainProgressOverlay implements LayeredDraw.Layer {
    // Drain progress bar textures
    private static final ResourceLocation DRAIN_BAR_BG = ResourceLocation.fromNamespaceAndPath(Vampirism.MOD_ID, "textures/gui/vampire_drain_bar_bg.png");
    private static final ResourceLocation DRAIN_BAR_FILL = ResourceLocation.fromNamespaceAndPath(Vampirism.MOD_ID, "textures/gui/vampire_drain_bar.png");
    
    // Bar dimensions
    private static final int OUTER_BAR_WIDTH = 134;
    private static final int OUTER_BAR_HEIGHT = 10;
    /**
     * The inner bar sits inside the outer frame with equal margins: 120 + 2*7 = 134 wide and 6 +
     * 2*2 = 10 high.
     */
    private static final int INNER_BAR_WIDTH = 120;
    private static final int INNER_BAR_HEIGHT = 6;
    
    // Offset for the inner bar (to center it inside the outer bar)
    private static final int INNER_BAR_OFFSET_X = 7;
    private static final int INNER_BAR_OFFSET_Y = 2;
    
    // Track the current draining target
    private static LivingEntity currentTarget = null;

    /**
     * Static, so every instance of this layer shares this state.
     */
    private static float drainProgress = 0.0f; // Progress from 0.0 to 1.0
    private static float targetMaxHealth = 0.0f;
    private static int drainStartTicks = 0;
    private static boolean isDraining = false;
    
    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        
        // Only render if player exists and we're not hiding GUI
        if (mc.player == null || mc.options.hideGui) {
            return;
        }
        
        // Only render for vampires
        VampireCapabilityImpl vampireData = mc.player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        // Both flags come from the client's copy of the attachment. Nothing is drawn unless both
        // are set.
        if (!vampireData.isVampire() || !vampireData.isDraining()) {
            return;
        }
        
        // Get screen dimensions
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();
        
        // Try to find the target entity for display purposes
        LivingEntity target = findDrainingTarget(mc, vampireData.getDrainingTargetUUID());
        // If the target is not loaded nearby on the client, nothing is drawn, even while draining.
        if (target == null) {
            return;
        }
        
        // Calculate position for progress bar (centered horizontally)
        int barX = screenWidth / 2 - OUTER_BAR_WIDTH / 2;
        // A GUI height of 240 gives y = 170.
        int barY = screenHeight - 70; // Higher up - above vampire blood bar area
        
        // Render progress bar with target info
        renderDrainProgressBar(graphics, barX, barY);
        renderTargetInfo(graphics, screenWidth, screenHeight, target);
    }
    
    /**
     * Only searches an 11x11x11 box (the player's block inflated by 5), so a target farther away
     * yields null.
     */
    private LivingEntity findDrainingTarget(Minecraft mc, UUID targetUUID) {
        // Try to find the entity by UUID in the current level
        if (targetUUID == null) {
            return null;
        }
        
        // Search for entities near the player
        AABB searchArea = new AABB(mc.player.blockPosition()).inflate(5.0);
        List<LivingEntity> entities = mc.level.getEntitiesOfClass(LivingEntity.class, searchArea);
        
        return entities.stream()
            .filter(entity -> entity.getUUID().equals(targetUUID))
            .findFirst()
            .orElse(null);
    }
    
    /**
     * Needs mc.player to be non-null for the start tick.
     */
    private void startDraining(LivingEntity target) {
        currentTarget = target;
        targetMaxHealth = target.getMaxHealth();
        drainProgress = 0.0f;
        drainStartTicks = Minecraft.getInstance().player.tickCount;
        isDraining = true;
    }
    
    private void stopDraining() {
        currentTarget = null;
        drainProgress = 0.0f;
        targetMaxHealth = 0.0f;
        isDraining = false;
    }
    
    
    /**
     * The fill comes from the attachment's getDrainProgress, not from the static fields above.
     */
    private void renderDrainProgressBar(GuiGraphics graphics, int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        VampireCapabilityImpl vampireData = mc.player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        
        // Draw the outer frame (dark background with border)
        graphics.blit(RenderType::guiTextured, DRAIN_BAR_BG, x, y, 0, 0, OUTER_BAR_WIDTH, OUTER_BAR_HEIGHT, OUTER_BAR_WIDTH, OUTER_BAR_HEIGHT);
        
        // Get progress from server
        float serverProgress = vampireData.getDrainProgress();
        
        // Scale the fill width by the progress
        int fillWidth = (int)(INNER_BAR_WIDTH * serverProgress);
        
        // Draw the filled portion
        if (fillWidth > 0) {
            // Calculate the position to center the inner bar within the outer bar
            int innerBarX = x + INNER_BAR_OFFSET_X;
            int innerBarY = y + INNER_BAR_OFFSET_Y;
            
            // The source width is fillWidth and the texture width stays 120, so the fill crops the
            // texture from the left instead of stretching it. Progress 0.5 shows 60 pixels.
            // Progress is expected to be 0..1 and the width is not clamped; a value of 0 or below
            // draws nothing.
            graphics.blit(RenderType::guiTextured, DRAIN_BAR_FILL, innerBarX, innerBarY, 0, 0, fillWidth, INNER_BAR_HEIGHT, INNER_BAR_WIDTH, INNER_BAR_HEIGHT);
            
            // Add a subtle pulse effect to the filled portion
            if (serverProgress > 0.0f && serverProgress < 1.0f) {
                // Sine with a period of about 628 ms. The pulse ranges 0.6..1.0, so the alpha
                // ranges about 38..64.
                float pulse = (float)(Math.sin(System.currentTimeMillis() * 0.01) * 0.2 + 0.8);
                int pulseAlpha = (int)(64 * pulse);
                // The alpha goes into the top byte over the low 24 RGB bits.
                int pulseColor = (pulseAlpha << 24) | 0xFF4444; // Red pulse
                // The overlay reaches one pixel above and below the inner bar.
                graphics.fill(innerBarX, innerBarY - 1, innerBarX + fillWidth, innerBarY + INNER_BAR_HEIGHT + 1, pulseColor);
            }
        }
    }
    
    private void renderTargetInfo(GuiGraphics graphics, int screenWidth, int screenHeight, LivingEntity target) {
        if (target == null) {
            return;
        }
        
        // Target name
        String targetName = target.getDisplayName().getString();
        int nameWidth = Minecraft.getInstance().font.width(targetName);
        int nameX = (screenWidth - nameWidth) / 2;
        // Text layout around the screen centre: name 35 px above, drain text 8 px above, health 10
        // px below.
        int nameY = screenHeight / 2 - 35;
        
        graphics.drawString(Minecraft.getInstance().font, targetName, nameX, nameY, 0xFFFFFFFF);
        
        // Target health
        float currentHealth = target.getHealth();
        float maxHealth = target.getMaxHealth();
        String healthText = String.format("%.1f/%.1f", currentHealth, maxHealth);
        int healthWidth = Minecraft.getInstance().font.width(healthText);
        int healthX = (screenWidth - healthWidth) / 2;
        int healthY = screenHeight / 2 + 10;
        
        // Color based on health percentage
        float healthPercent = currentHealth / maxHealth;
        // Above 50% is green, above 25% yellow, otherwise red. If maxHealth is 0, 0/0 is NaN and
        // shows red, while a positive health over 0 is Infinity and shows green.
        int healthColor = healthPercent > 0.5f ? 0xFF00FF00 : healthPercent > 0.25f ? 0xFFFFFF00 : 0xFFFF0000;
        
        graphics.drawString(Minecraft.getInstance().font, healthText, healthX, healthY, healthColor);
        
        // Drain indicator text
        String drainText = "Draining Blood...";
        int drainWidth = Minecraft.getInstance().font.width(drainText);
        int drainX = (screenWidth - drainWidth) / 2;
        int drainY = screenHeight / 2 - 8;
        
        // Opaque grey-to-white with pulsing brightness
        float pulse = (float)(Math.sin(System.currentTimeMillis() * 0.008) * 0.3 + 0.7);
        // The pulse ranges 0.4..1.0, so the channel ranges 102..255 with a period of about 785 ms.
        int shade = (int)(255 * pulse);
        // The same value in R, G and B gives grey to white at full alpha.
        int drainColor = 0xFF000000 | (shade << 16) | (shade << 8) | shade;
        
        graphics.drawString(Minecraft.getInstance().font, drainText, drainX, drainY, drainColor);
    }
}
