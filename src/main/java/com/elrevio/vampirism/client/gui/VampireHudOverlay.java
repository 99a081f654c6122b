/*
 * Draws vampire or ghoul status text on the HUD for the local player. render stops early when
 * there is no player, when the GUI is hidden, or when the player's VAMPIRE_DATA marks neither
 * vampire nor ghoul. Otherwise it picks the vampire layout or the ghoul layout. The vampire layout
 * prints the level, a low generation, the disguise state, the master binding, the capstone name
 * and a flashing low-blood warning; the ghoul layout prints only its label and master binding.
 * renderBloodBar turns blood points into up to ten half-step droplet icons, which renderBloodIcon
 * draws from a 256x256 sprite sheet.
 */
package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.common.capability.IVampireCapability;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class VampireHudOverlay implements LayeredDraw.Layer {
    private static final ResourceLocation VAMPIRE_HUD_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("vampirism", "textures/gui/vampire_hud.png");

    // Blood bar textures
    private static final ResourceLocation BLOOD_ICONS_LOCATION =
            ResourceLocation.fromNamespaceAndPath("vampirism", "textures/gui/blood_icons.png");

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn before a player exists or while the HUD is hidden.
        if (mc.player == null || mc.options.hideGui) return;

        VampireCapabilityImpl vampireData = mc.player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        if (!vampireData.isVampire() && !vampireData.isGhoul()) return;

        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // A player flagged as both vampire and ghoul gets the vampire layout, since that check
        // comes first.
        if (vampireData.isVampire()) {
            renderVampireHud(graphics, screenWidth, screenHeight, vampireData);
        } else if (vampireData.isGhoul()) {
            renderGhoulHud(graphics, screenWidth, screenHeight, vampireData);
        }
    }

    private void renderBloodBar(GuiGraphics graphics, int screenWidth, int screenHeight, IVampireCapability vampireData) {
        // The bar's right edge is 91 pixels right of centre, and icons extend leftward from there.
        int left = screenWidth / 2 + 91;
        int top = screenHeight - 39; // Above health bar

        int maxBlood = vampireData.getMaxBlood();
        int currentBlood = vampireData.getBlood();

        // Calculate number of icons needed (each icon = 2 blood points)
        int maxBloodIcons = (maxBlood + 1) / 2; // Round up
        // With maxBlood 15, maxBloodIcons is (15+1)/2 = 8, so an odd last point still gets an
        // icon.
        int currentBloodIcons = currentBlood / 2; // Round down

        // Draw blood icons
        for (int i = 0; i < 10; i++) { // Max 10 icons (20 blood points)
            // Icons run right to left, 8 pixels apart: icon 0 is at left-9 and icon 9 at left-81.
            int x = left - i * 8 - 9;
            int y = top;

            // Icons at or beyond maxBloodIcons are not drawn, and the loop stops at ten, so any
            // max above 20 still shows ten icons.
            if (i < maxBloodIcons) {
                // Icon i covers points 2i+1 and 2i+2. With 5 blood, icons 0 and 1 are full (they
                // need 2 and 4), icon 2 is half (5 >= 6-1), and the rest are empty.
                int bloodForThisIcon = (i + 1) * 2;

                if (currentBlood >= bloodForThisIcon) {
                    // Full blood icon
                    renderBloodIcon(graphics, x, y, true, false);
                } else if (currentBlood >= bloodForThisIcon - 1) {
                    // Half blood icon
                    renderBloodIcon(graphics, x, y, false, true);
                } else {
                    // Empty icon
                    renderBloodIcon(graphics, x, y, false, false);
                }
            }
        }

        // Show blood amount as text when blood is low
        if (currentBlood <= 10) {
            // Drawn at 10 blood or less, 10 pixels above the bar, and right-aligned so the text
            // ends 40 pixels left of the bar's right edge.
            String bloodText = currentBlood + "/" + maxBlood;
            int textWidth = Minecraft.getInstance().font.width(bloodText);
            graphics.drawString(Minecraft.getInstance().font, bloodText,
                    left - 40 - textWidth,
                    top - 10, 0xFFCC0000);
        }
    }

    /**
     * Each icon is a 9x9 region in row 0 of the 256x256 sheet, at u 52 for full, 61 for half and
     * 16 for empty; full wins if both flags are set.
     */
    private void renderBloodIcon(GuiGraphics graphics, int x, int y, boolean full, boolean half) {
        // UV coordinates for blood icons in the texture sheet
        if (full) {
            // Full blood icon (blood droplet filled)
            graphics.blit(RenderType::guiTextured, BLOOD_ICONS_LOCATION, x, y, 52, 0, 9, 9, 256, 256);
        } else if (half) {
            // Half blood icon (blood droplet half)
            graphics.blit(RenderType::guiTextured, BLOOD_ICONS_LOCATION, x, y, 61, 0, 9, 9, 256, 256);
        } else {
            // Empty blood icon (droplet outline)
            graphics.blit(RenderType::guiTextured, BLOOD_ICONS_LOCATION, x, y, 16, 0, 9, 9, 256, 256);
        }
    }

    private void renderVampireHud(GuiGraphics graphics, int screenWidth, int screenHeight, IVampireCapability vampireData) {
        // Left side - vampire status
        int statusX = 10;
        int statusY = 10;

        // Vampire level
        String levelText = "Vampire Lvl " + vampireData.getLevel();
        graphics.drawString(Minecraft.getInstance().font, levelText, statusX, statusY, 0xFFCC0000);
        // Each line advances the y position by 12 pixels, so a skipped line leaves no gap.
        statusY += 12;

        // Generation (only for low generations)
        if (vampireData.getGeneration() <= 3) {
            String genText = "Gen " + vampireData.getGeneration();
            int genColor = vampireData.getGeneration() == 0 ? 0xFFFFD700 : 0xFFFFCC00; // Gold for Ancient
            graphics.drawString(Minecraft.getInstance().font, genText, statusX, statusY, genColor);
            statusY += 12;
        }

        // Right side - additional status
        int rightStatusX = screenWidth - 120;
        int rightStatusY = 10;

        // Disguise indicator
        if (vampireData.isDisguised()) {
            String disguiseText = "DISGUISED";
            graphics.drawString(Minecraft.getInstance().font, disguiseText, rightStatusX, rightStatusY, 0xFF00AA00);
            rightStatusY += 12;
        }

        // Master info
        if (vampireData.getMaster().isPresent()) {
            UUID masterUUID = vampireData.getMaster().get();
            // The name is looked up only among players in the client's current level; if the
            // master is not found there, the generic offline text is shown.
            Player masterPlayer = Minecraft.getInstance().level.getPlayerByUUID(masterUUID);
            String masterText;

            if (masterPlayer != null) {
                masterText = "Bound to: " + masterPlayer.getName().getString();
            } else {
                masterText = "Bound to Master (Offline)";
            }

            graphics.drawString(Minecraft.getInstance().font, masterText, rightStatusX, rightStatusY, 0xFFFF6600);
            rightStatusY += 12;
        }

        // Capstone ability indicator
        if (!vampireData.getCapstone().isEmpty()) {
            // Known capstone ids get display names; an unknown id is printed as stored.
            String capstoneText = getCapstoneDisplayName(vampireData.getCapstone());
            graphics.drawString(Minecraft.getInstance().font, capstoneText, rightStatusX, rightStatusY, 0xFFFFFF00);
        }

        // Blood warning indicator
        float bloodPercentage = (float) vampireData.getBlood() / vampireData.getMaxBlood();
        if (bloodPercentage < 0.2f) {
            String warningText = "LOW BLOOD";
            // Dividing the clock by 500 and taking the parity switches between the two reds every
            // half second.
            int warningColor = (int)(System.currentTimeMillis() / 500) % 2 == 0 ? 0xFFFF0000 : 0xFFAA0000; // Flashing red
            graphics.drawString(Minecraft.getInstance().font, warningText,
                    screenWidth / 2 - 30, screenHeight / 2 - 80, warningColor);
        }
    }

    private void renderGhoulHud(GuiGraphics graphics, int screenWidth, int screenHeight, IVampireCapability vampireData) {
        // Simple ghoul indicator
        String ghoulText = "GHOUL";
        // Ghoul lines use fixed positions at y 10 and 25 on the left, rather than stacking like
        // the vampire column.
        graphics.drawString(Minecraft.getInstance().font, ghoulText, 10, 10, 0xFF996600);

        // Show master binding
        if (vampireData.getMaster().isPresent()) {
            UUID masterUUID = vampireData.getMaster().get();
            Player masterPlayer = Minecraft.getInstance().level.getPlayerByUUID(masterUUID);
            String boundText;

            if (masterPlayer != null) {
                boundText = "Bound to: " + masterPlayer.getName().getString();
            } else {
                boundText = "Bound to Master (Offline)";
            }

            graphics.drawString(Minecraft.getInstance().font, boundText, 10, 25, 0xFFFF6600);
        }
    }

    private String getCapstoneDisplayName(String capstone) {
        return switch (capstone) {
            case "perfect_disguise" -> "Perfect Disguise";
            case "supreme_predator" -> "Supreme Predator";
            case "sovereign_of_blood" -> "Sovereign of Blood";
            // Any other id is returned unchanged.
            default -> capstone;
        };
    }
}
