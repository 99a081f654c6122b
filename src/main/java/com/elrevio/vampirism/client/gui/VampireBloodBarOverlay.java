package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.capability.IVampireCapability;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * GUI overlay for displaying vampire blood levels
 * Replaces the normal hunger bar with a blood bar for vampires
 */
@OnlyIn(Dist.CLIENT)
public class VampireBloodBarOverlay implements LayeredDraw.Layer {
    // Blood meter textures
    private static final ResourceLocation BLOOD_DROP = ResourceLocation.fromNamespaceAndPath(Vampirism.MOD_ID, "textures/gui/blood_drop.png");
    private static final ResourceLocation HALF_BLOOD_DROP = ResourceLocation.fromNamespaceAndPath(Vampirism.MOD_ID, "textures/gui/half_blood_drop.png");
    private static final ResourceLocation EMPTY_BLOOD_DROP = ResourceLocation.fromNamespaceAndPath(Vampirism.MOD_ID, "textures/gui/empty_blood_drop.png");
    /**
     * One shared generator for the low-blood jitter.
     */
    private static final RandomSource random = RandomSource.create();
    
    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        
        // Only render if player exists and we're not hiding GUI
        if (mc.player == null || mc.options.hideGui || !mc.gameMode.canHurtPlayer()) {
            // canHurtPlayer is false in creative and spectator, so the bar is hidden there, as the
            // vanilla food bar is.
            return;
        }
        
        // Only render for vampires
        VampireCapabilityImpl vampireData = mc.player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        if (!vampireData.isVampire()) {
            return;
        }
        
        renderBloodBar(graphics, vampireData);
    }
    
    private void renderBloodBar(GuiGraphics graphics, IVampireCapability vampireData) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();

        // Get current and max blood levels
        int maxBlood = vampireData.getMaxBlood();
        // Rows are ceil(maxBlood / 20), e.g. a maxBlood of 30 gives (30+19)/20 = 2 rows. A
        // maxBlood of 0 draws no rows.
        int currentBlood = vampireData.getBlood();
        
        // Calculate number of rows needed (10 drops, i.e. 20 blood, per row)
        int totalRows = (maxBlood + 19) / 20; // Ceiling division
        
        // Position for the first row of blood drops
        for (int row = 0; row < totalRows; row++) {
            // 91 is half the 182-pixel hotbar, so the row starts at the hotbar's right edge.
            int x = screenWidth / 2 + 91; // Right side of hotbar
            // Each extra row stacks 10 pixels higher.
            int y = screenHeight - 39 - (row * 10); // 10 pixels above each previous row
            
            // Calculate blood range for this row
            int bloodStartForRow = row * 20;
            int bloodEndForRow = Math.min(maxBlood, (row + 1) * 20);
            // The last row may be partial. With a maxBlood of 30, row 1 holds 10 points, so only
            // its 5 rightmost drops exist.
            int bloodInThisRow = bloodEndForRow - bloodStartForRow;
            
            // Calculate current blood in this row
            int currentBloodInRow = Math.max(0, Math.min(bloodInThisRow, currentBlood - bloodStartForRow));
            
            // Draw blood drops for this row
            for (int i = 0; i < 10; i++) { // Each blood drop represents 2 blood points
                // Drops are 9 pixels wide but 8 apart, so they overlap by one pixel. i = 0 is the
                // rightmost drop.
                int iconX = x - (i * 8) - 9; // Position from right to left
                int iconY = y;

                // Add a subtle "shake" effect when low on blood (only for first row)
                if (row == 0 && currentBlood <= 6 && mc.gui.getGuiTicks() % (currentBlood * 3 + 1) == 0) {
                    // Jitters by -1..1 pixels. With 6 blood the check passes every 19th GUI tick,
                    // and with 0 blood every tick.
                    iconY += random.nextInt(3) - 1;
                }
                
                // Each blood drop represents 2 blood points
                int bloodForThisIcon = (i + 1) * 2;
                
                // Drop i is full at 2i+2 points and half at 2i+1. For example, 7 points give three
                // full drops, one half drop, and the rest empty up to the row's capacity.
                if (currentBloodInRow >= bloodForThisIcon) {
                    // Full blood drop
                    graphics.blit(RenderType::guiTextured, BLOOD_DROP, iconX, iconY, 0, 0, 9, 9, 9, 9);
                } else if (currentBloodInRow >= bloodForThisIcon - 1) {
                    // Half blood drop (1 point)
                    graphics.blit(RenderType::guiTextured, HALF_BLOOD_DROP, iconX, iconY, 0, 0, 9, 9, 9, 9);
                } else if (i * 2 < bloodInThisRow) {
                    // Empty blood drop - only render if this slot is within the row's maximum capacity
                    graphics.blit(RenderType::guiTextured, EMPTY_BLOOD_DROP, iconX, iconY, 0, 0, 9, 9, 9, 9);
                }
            }
        }
    }

}
