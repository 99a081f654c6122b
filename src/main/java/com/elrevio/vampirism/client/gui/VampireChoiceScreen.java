/*
 * Shows a non-pausing menu where the player picks one option for a pending vampire choice: either
 * Strength versus Speed, or one of three capstone abilities. The constructor fixes the choice type
 * and the level shown in the title. init lays out buttons for that type only, and each button
 * calls makeChoice with a lowercase option id. makeChoice sends the choice type's lowercase name
 * together with that id to the server in a VampireChoicePacket and then closes the screen, so one
 * click ends the menu.
 */
package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.common.network.packets.VampireChoicePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class VampireChoiceScreen extends Screen {

    /**
     * The two kinds of choice the screen can present; the constant name, lowercased, is what
     * travels in the packet.
     */
    public enum VampireChoiceType {
        STRENGTH_OR_SPEED,
        CAPSTONE;

        /**
         * Lowercases the constant name, so STRENGTH_OR_SPEED becomes "strength_or_speed";
         * fromString maps it back.
         */
        public String getSerializedName() {
            return this.name().toLowerCase();
        }

        public static VampireChoiceType fromString(String name) {
            // Uppercases before Enum.valueOf, so "capstone" maps to CAPSTONE; a name that matches
            // no constant makes valueOf throw IllegalArgumentException.
            return VampireChoiceType.valueOf(name.toUpperCase());
        }
    }

    private final VampireChoiceType choiceType;
    /**
     * Used only for display, in the title and to pick the level 5 subtitle.
     */
    private final int vampireLevel;

    public VampireChoiceScreen(VampireChoiceType choiceType, int vampireLevel) {
        super(Component.literal("Vampire Evolution"));
        this.choiceType = choiceType;
        this.vampireLevel = vampireLevel;
    }

    @Override
    protected void init() {
        super.init();

        // init works from the current width and height, so every button position is an offset from
        // the screen centre.
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        switch (choiceType) {
            case STRENGTH_OR_SPEED:
                // Strength option
                Button strengthButton = Button.builder(
                        Component.literal("Strength"),
                                button -> makeChoice("strength"))
                        .bounds(centerX - 100, centerY - 10, 80, 20)
                        .tooltip(Tooltip.create(Component.literal("Grants permanent Strength effect\nIncreases melee damage")))
                        .build();
                // The two 80-wide buttons span centerX-100 to centerX-20 and centerX+20 to
                // centerX+100, leaving a 40-pixel gap centred on the screen.
                addRenderableWidget(strengthButton);

                // Speed option
                Button speedButton = Button.builder(
                                Component.literal("Speed"),
                                button -> makeChoice("speed"))
                        .bounds(centerX + 20, centerY - 10, 80, 20)
                        .tooltip(Tooltip.create(Component.literal("Grants permanent Speed effect\nIncreases movement speed")))
                        .build();
                addRenderableWidget(speedButton);
                break;

            case CAPSTONE:
                // Perfect Disguise
                Button perfectDisguiseButton = Button.builder(
                                Component.literal("Perfect Disguise"),
                                button -> makeChoice("perfect_disguise"))
                        .bounds(centerX - 120, centerY - 30, 100, 20)
                        .tooltip(Tooltip.create(Component.literal("Use vampiric abilities while disguised\nImmune to drowning while disguised\nIgnored by undead while disguised")))
                        .build();
                // Capstone layout: two 100-wide buttons share the upper row (centerX-120 to -20
                // and centerX-10 to +90), and the third sits centred at centerX-65, 40 pixels
                // lower.
                addRenderableWidget(perfectDisguiseButton);

                // Supreme Predator
                Button supremePredatorButton = Button.builder(
                                Component.literal("Supreme Predator"),
                                button -> makeChoice("supreme_predator"))
                        .bounds(centerX - 10, centerY - 30, 100, 20)
                        .tooltip(Tooltip.create(Component.literal("Enhanced Strength and Speed effects\nAdditional natural armor\n+4 extra hearts")))
                        .build();
                addRenderableWidget(supremePredatorButton);

                // Sovereign of Blood
                Button sovereignButton = Button.builder(
                                Component.literal("Sovereign of Blood"),
                                button -> makeChoice("sovereign_of_blood"))
                        .bounds(centerX - 65, centerY + 10, 100, 20)
                        .tooltip(Tooltip.create(Component.literal("Ghouls gain permanent Strength and Speed\nInfection causes severe debuffs\nEnhanced ghoul creation")))
                        .build();
                addRenderableWidget(sovereignButton);
                break;
        }
    }

    private void makeChoice(String choice) {
        // The packet pairs the category name, e.g. "capstone", with the option id, e.g.
        // "supreme_predator"; the screen closes straight after sending.
        PacketDistributor.sendToServer(new VampireChoicePacket(choiceType.getSerializedName(), choice));
        this.onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The base render darkens the background and draws the buttons, so it goes under the text
        super.render(graphics, mouseX, mouseY, partialTick);

        // Title
        String title = switch (choiceType) {
            case STRENGTH_OR_SPEED -> "Choose Your Enhancement (Level " + vampireLevel + ")";
            case CAPSTONE -> "Choose Your Capstone Ability (Level " + vampireLevel + ")";
        };

        // The title sits 60 pixels above centre and the subtitle 45 above, both clear of the
        // highest button row, which starts at centerY-30.
        graphics.drawCenteredString(this.font, title, this.width / 2, this.height / 2 - 60, 0xFFFFFF);

        // Subtitle
        String subtitle = switch (choiceType) {
            // At vampire level 5 the Strength/Speed subtitle says this is the second enhancement;
            // any other level shows the hover hint.
            case STRENGTH_OR_SPEED -> vampireLevel == 5 ? "Choose your second enhancement" : "Hover over buttons for details";
            case CAPSTONE -> "Hover over buttons for details";
        };

        graphics.drawCenteredString(this.font, subtitle, this.width / 2, this.height / 2 - 45, 0xCCCCCC);
    }

    @Override
    public boolean isPauseScreen() {
        return false; // Don't pause the game
    }
}
