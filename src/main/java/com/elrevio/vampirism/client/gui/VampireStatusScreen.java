/*
 * Draws a non-pausing client screen that reports the local player's vampire data, read each frame
 * from the VAMPIRE_DATA attachment. render paints a dark gradient and lets the base screen draw
 * the Close button added in init. It then picks one of three layouts: vampire, ghoul or mortal.
 * The vampire layout stacks its sections downward from a running y offset, so each optional line
 * shifts everything below it. formatAge, toRoman and getCapstoneDisplayName turn raw tick counts,
 * levels and capstone ids into readable labels.
 */
package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.common.capability.IVampireCapability;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class VampireStatusScreen extends Screen {
    
    private static final Component TITLE = Component.literal("Vampire Status");
    
    public VampireStatusScreen() {
        super(TITLE);
    }
    
    @Override
    protected void init() {
        // The button is centred, with its left edge half its 100-pixel width left of the middle,
        // and sits 30 pixels above the bottom, so a 480-high screen puts it at y 450.
        addRenderableWidget(Button.builder(Component.literal("Close"), (button) -> {
            this.onClose();
        }).bounds(this.width / 2 - 50, this.height - 30, 100, 20).build());
    }
    
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw gradient background instead of default
        graphics.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
        
        super.render(graphics, mouseX, mouseY, partialTick);
        
        // The data is read straight from the client player, so with no player only the background
        // and button are drawn.
        if (Minecraft.getInstance().player == null) return;
        
        VampireCapabilityImpl vampireData = Minecraft.getInstance().player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        
        // Title
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 20, 0xFFFFFF);
        
        int yPos = 50;
        // Two columns sit around the centre: with a width of 400, labels start at x 100 and the
        // right column at x 210.
        int leftCol = this.width / 2 - 100;
        int rightCol = this.width / 2 + 10;
        
        // Vampire is tested before ghoul, so data flagged as both shows the vampire layout.
        if (vampireData.isVampire()) {
            renderVampireStatus(graphics, vampireData, leftCol, rightCol, yPos);
        } else if (vampireData.isGhoul()) {
            renderGhoulStatus(graphics, vampireData, leftCol, rightCol, yPos);
        } else {
            graphics.drawCenteredString(this.font, Component.literal("You are mortal"), this.width / 2, yPos, 0xFFFFFF);
        }
    }
    
    /**
     * Each section adds its own spacing to yPos: 15 after a header, 12 per optional line and 10 or
     * 20 between sections. Abilities gained at higher levels therefore push the status and
     * weakness lists further down.
     */
    private void renderVampireStatus(GuiGraphics graphics, IVampireCapability vampireData, int leftCol, int rightCol, int startY) {
        int yPos = startY;
        
        // Basic Info
        graphics.drawString(this.font, "Status: Vampire", leftCol, yPos, 0xFF0000);
        yPos += 15;
        graphics.drawString(this.font, "Level: " + vampireData.getLevel(), leftCol, yPos, 0xFFFFFF);
        graphics.drawString(this.font, "Generation: " + vampireData.getGeneration(), rightCol, yPos, 0xFFCC00);
        yPos += 15;
        graphics.drawString(this.font, "Blood: " + vampireData.getBlood() + "/" + vampireData.getMaxBlood(), leftCol, yPos, 0xFF6666);
        graphics.drawString(this.font, "Age: " + formatAge(vampireData.getAge()), rightCol, yPos, 0xCCCCCC);
        yPos += 20;
        
        // Abilities Information
        graphics.drawString(this.font, "Abilities:", leftCol, yPos, 0xFFFF00);
        yPos += 15;
        // Ability rows are cumulative level thresholds, the same ones
        // VampireAbilityManager.canUseAbility applies, so a level 3 vampire gets the level 1, 2
        // and 3 rows.
        if (vampireData.getLevel() >= 1) {
            graphics.drawString(this.font, "✓ Night Vision", leftCol, yPos, 0x00FF00);
            // Disguise is available at level 1+ or with the Perfect Disguise capstone
            boolean canDisguise = vampireData.getLevel() >= 1 || "perfect_disguise".equals(vampireData.getCapstone());
            if (canDisguise) {
                graphics.drawString(this.font, "✓ Disguise", rightCol, yPos, 0x00FF00);
            }
            yPos += 12;
        }
        if (vampireData.getLevel() >= 2) {
            graphics.drawString(this.font, "✓ Infect Players", leftCol, yPos, 0x00FF00);
            yPos += 12;
        }
        if (vampireData.getLevel() >= 3) {
            graphics.drawString(this.font, "✓ Enhanced Regeneration", leftCol, yPos, 0x00FF00);
            String enhancement = "";
            // The concrete implementation exposes numeric strength and speed levels, shown as
            // Roman numerals. Any other IVampireCapability only reports whether each was chosen,
            // so no level appears.
            if (vampireData instanceof VampireCapabilityImpl impl) {
                if (impl.getStrengthLevel() > 0) {
                    enhancement += "✓ Strength " + toRoman(impl.getStrengthLevel()) + " ";
                }
                if (impl.getSpeedLevel() > 0) {
                    enhancement += "✓ Speed " + toRoman(impl.getSpeedLevel()) + " ";
                }
            } else {
                // Fallback for base interface
                if (vampireData.hasChosenStrength()) enhancement += "✓ Strength ";
                if (vampireData.hasChosenSpeed()) enhancement += "✓ Speed ";
            }
            // Each part ends with a space, so the text is trimmed; with strength 2 and speed 0 it
            // reads "✓ Strength II". Nothing is drawn when neither applies, but the row is still
            // advanced.
            if (!enhancement.isEmpty()) {
                graphics.drawString(this.font, enhancement.trim(), rightCol, yPos, 0x00FF00);
            }
            yPos += 12;
        }
        if (vampireData.getLevel() >= 4) {
            graphics.drawString(this.font, "✓ Create Ghouls", leftCol, yPos, 0x00FF00);
            yPos += 12;
        }
        if (vampireData.getLevel() >= 5) {
            graphics.drawString(this.font, "✓ Enhanced Abilities", leftCol, yPos, 0x00FF00);
            yPos += 12;
        }
        yPos += 10;
        
        // Current Status Information
        graphics.drawString(this.font, "Status:", leftCol, yPos, 0xFFFF00);
        yPos += 15;
        // Disguise status for levels 1+ or Perfect Disguise capstone
        boolean canDisguise = vampireData.getLevel() >= 1 || "perfect_disguise".equals(vampireData.getCapstone());
        if (canDisguise && vampireData.isDisguised()) {
            // This line is shown only while disguised, and its label tells the capstone-backed
            // disguise apart from the ordinary one.
            String disguiseType = "perfect_disguise".equals(vampireData.getCapstone()) ? "• Perfect Disguise" : "• Disguised";
            graphics.drawString(this.font, disguiseType, leftCol, yPos, 0x00FF00);
            yPos += 12;
        }
        
        if (vampireData.getMaster().isPresent()) {
            // The master UUID is resolved against players in the client's level. When no such
            // player is found there, an offline label replaces the name.
            Player masterPlayer = minecraft.player.level().getPlayerByUUID(vampireData.getMaster().get());
            String masterText = masterPlayer != null ? 
                "• Bound to: " + masterPlayer.getDisplayName().getString() : 
                "• Bound to Master (Offline)";
            graphics.drawString(this.font, masterText, leftCol, yPos, 0xFF6600);
            yPos += 12;
        }
        
        // Any non-empty capstone id gets a line, and getCapstoneDisplayName passes unknown ids
        // through as the raw id.
        if (!vampireData.getCapstone().isEmpty()) {
            graphics.drawString(this.font, "• " + getCapstoneDisplayName(vampireData.getCapstone()), leftCol, yPos, 0xFFFF00);
            yPos += 12;
        }
        yPos += 10;
        
        // Weaknesses
        graphics.drawString(this.font, "Weaknesses:", leftCol, yPos, 0xFF6666);
        yPos += 15;
        // Only an active disguise combined with the perfect_disguise capstone shortens the list;
        // the capstone alone still lists all four weaknesses.
        boolean isPerfectDisguise = "perfect_disguise".equals(vampireData.getCapstone()) && vampireData.isDisguised();
        if (!isPerfectDisguise) {
            graphics.drawString(this.font, "• Sunlight", leftCol, yPos, 0xFF6666);
            graphics.drawString(this.font, "• Garlic", rightCol, yPos, 0xFF6666);
            yPos += 12;
            graphics.drawString(this.font, "• Stakes", leftCol, yPos, 0xFF6666);
            graphics.drawString(this.font, "• Holy Water", rightCol, yPos, 0xFF6666);
        } else {
            // Perfect disguise protection message
            graphics.drawString(this.font, "• Stakes (Perfect Disguise protects from other weaknesses)", leftCol, yPos, 0xFF6666);
        }
    }
    
    /**
     * Covers 1 to 3; any other value, such as 4 or 0, is printed as a plain number.
     */
    private String toRoman(int number) {
        return switch (number) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            default -> String.valueOf(number);
        };
    }
    
    /**
     * Ghouls only see whether a master id is stored; the master is not looked up by name here.
     */
    private void renderGhoulStatus(GuiGraphics graphics, IVampireCapability vampireData, int leftCol, int rightCol, int startY) {
        int yPos = startY;
        
        // Basic Info
        graphics.drawString(this.font, "Status: Ghoul", leftCol, yPos, 0x996600);
        yPos += 20;
        
        // Ghoul status
        if (vampireData.getMaster().isPresent()) {
            graphics.drawString(this.font, "Bound to a Vampire Master", leftCol, yPos, 0xFF6600);
            yPos += 15;
            graphics.drawString(this.font, "You must obey your master's commands", leftCol, yPos, 0xCCCCCC);
        } else {
            graphics.drawString(this.font, "No longer bound to a master", leftCol, yPos, 0x00FF00);
        }
    }
    
    /**
     * Converts game ticks at 20 per second into the two largest units, dropping anything smaller.
     * For example, 1,728,000 ticks is 86,400 s, 1,440 min, 24 h and 1 day, giving "1d 0h", while
     * 1,300 ticks gives "1m 5s".
     */
    private String formatAge(long ticks) {
        long seconds = ticks / 20;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        
        if (days > 0) {
            return days + "d " + (hours % 24) + "h";
        } else if (hours > 0) {
            return hours + "h " + (minutes % 60) + "m";
        } else if (minutes > 0) {
            return minutes + "m " + (seconds % 60) + "s";
        } else {
            return seconds + "s";
        }
    }
    
    private String getCapstoneDisplayName(String capstone) {
        return switch (capstone) {
            case "perfect_disguise" -> "Perfect Disguise";
            case "supreme_predator" -> "Supreme Predator";
            case "sovereign_of_blood" -> "Sovereign of Blood";
            default -> capstone;
        };
    }
    
    /**
     * Returning false keeps the game running behind the screen in single player.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
